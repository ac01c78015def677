/*
 * A Lazy that opens the MMKV store with ID "MAIN" the first time value is read.
 */
package com.belvetec.v2m.ui

import com.tencent.mmkv.MMKV

val mainStorage = lazy { MMKV.mmkvWithID("MAIN") }
