package com.belvetec.v2m.ui

import com.tencent.mmkv.MMKV

/**
 * Opened lazily on first use; the "SETTING" ID keeps it apart from the other stores.
 */
val settingsStorage = lazy { MMKV.mmkvWithID("SETTING") }
