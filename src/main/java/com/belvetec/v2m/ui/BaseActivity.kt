package com.belvetec.v2m.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of MainActivity; it adds nothing to AppCompatActivity.
 */
abstract class BaseActivity : AppCompatActivity()
