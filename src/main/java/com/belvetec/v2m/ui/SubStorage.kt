/*
 * A Lazy that opens the MMKV store with ID "SUB" the first time value is read.
 */
package com.belvetec.v2m.ui

import com.tencent.mmkv.MMKV

val subStorage = lazy { MMKV.mmkvWithID("SUB") }
