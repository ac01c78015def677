/*
 * Decrements the count once a second on the Handler. When the count reaches zero it shows layoutB
 * and imageG, sets textF's text, and shows buttonA unless the freeline_switch pref equals a fixed
 * string.
 */
package com.belvetec.v2m.ui

import android.os.Handler
import android.view.View
import com.belvetec.v2m.R
import util.PrefsStore

class CountDownRunnable(
    private val handler: Handler,
    private var time: Int,
    private val activity: MainActivity,
) : Runnable {

    override fun run() {
        // It reposts itself before the check, so it keeps running every second even after zero.
        // The views are set only on the step that reaches zero, and never if the count starts at
        // 0.
        handler.postDelayed(this, 1000L)
        if (time > 0) {
            time--
            println("aaaaaaaa=  $time")
            if (time == 0) {
                activity.binding.layoutB.setVisibility(View.VISIBLE)
                val freeSwitch = PrefsStore.readPref(activity, "freeline_switch")
                if (freeSwitch != "关闭") {
                    activity.binding.buttonA.setVisibility(View.VISIBLE)
                }
                activity.binding.imageG.setVisibility(View.VISIBLE)
                activity.binding.textF.setText(activity.getString(R.string.free_line_open))
            }
        }
    }
}
