package com.belvetec.v2m

import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AngApplicationTest {
    @Test
    fun startStoresVersionAndOpensMmkv() {
        val app = RuntimeEnvironment.getApplication() as AngApplication
        assertEquals(502, PreferenceManager.getDefaultSharedPreferences(app).getInt("pref_last_version", 0))

        MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE)!!.encode("pref_confirm_remove", true)
        MMKV.initialize(app)
        assertEquals(true, MMKV.mmkvWithID("SETTING")!!.decodeBool("pref_confirm_remove"))
    }
}
