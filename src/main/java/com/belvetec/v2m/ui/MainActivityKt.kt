package com.belvetec.v2m.ui

/**
 * Top-level mutable state shared across the package, with no synchronization.
 */
var gmode_init_flg = 0

var button_flg = 0

var button_float = 0.0f
