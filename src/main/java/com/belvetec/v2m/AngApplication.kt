/*
 * Sets up process-wide state at start: stores a fixed version code in the default shared
 * preferences, then initializes MMKV storage.
 */
package com.belvetec.v2m

import androidx.multidex.MultiDexApplication
import androidx.preference.PreferenceManager
import com.tencent.mmkv.MMKV

class AngApplication : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()

        val ret = PreferenceManager.getDefaultSharedPreferences(this)
        val lastVersionCode = ret.getInt("pref_last_version", 0)

        // The value is written only when it differs, so later launches skip the write.
        if (lastVersionCode != 502) {
            ret.edit().putInt("pref_last_version", 502).apply()

        }
        MMKV.initialize(this)

    }
}
