package com.belvetec.v2m.ui

import androidx.activity.result.ActivityResult
import ui.callbacks.PerAppProxyListener
import ui.callbacks.ScScannerPreferenceListener

// The scanner of the main screen's QR import (MainActivity.q): ScannerActivity's screen with its own callback objects.
class ScScannerActivity : ScannerActivity() {
    companion object {
        @JvmStatic
        fun g(activity: ScScannerActivity, result: ActivityResult) = ScannerActivity.g(activity, result)

        @JvmStatic
        fun h(activity: ScScannerActivity, granted: Boolean?) = ScannerActivity.h(activity, granted)
    }

    override fun pictureCallback(): Any = ScScannerPreferenceListener(this)

    override fun cameraCallback(): (Boolean) -> Unit = PerAppProxyListener(this)::call_2
}
