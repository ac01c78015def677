package com.belvetec.v2m.ui

import android.os.Looper
import org.robolectric.Shadows.shadowOf

// Runs the main looper, to which background work posts, until the condition holds; fails after about 10 s.
fun waitFor(condition: () -> Boolean) {
    // 400 rounds, 25 ms apart, with the condition checked after each idle.
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(25)
    }
    throw AssertionError("timed out")
}
