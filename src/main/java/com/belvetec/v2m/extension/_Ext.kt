package com.belvetec.v2m.extension

import android.content.Context
import android.widget.Toast

/**
 * message is a string resource id, not text.
 */
fun Context.toast(message: Int) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
