/*
 * Both the object and the lazy top-level value open the MMKV instance with ID "SETTING".
 */
package com.belvetec.v2m.ui

import com.tencent.mmkv.MMKV

object SettingsStorage : () -> MMKV {
    override fun invoke(): MMKV {
        return MMKV.mmkvWithID("SETTING")
    }
}

val settingsStorage = lazy { MMKV.mmkvWithID("SETTING") }
