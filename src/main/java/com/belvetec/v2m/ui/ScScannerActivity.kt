package com.belvetec.v2m.ui

import androidx.activity.result.ActivityResult
import ui.callbacks.PerAppProxyListener
import ui.callbacks.ScScannerPreferenceListener

// The scanner of the main screen's QR import (MainActivity.onImportScanResult): ScannerActivity's screen with its own callback objects.
class ScScannerActivity : ScannerActivity() {
    companion object {
        @JvmStatic
        fun onPictureResult(activity: ScScannerActivity, result: ActivityResult) = ScannerActivity.onPictureResult(activity, result)

        @JvmStatic
        fun onCameraPermissionResult(activity: ScScannerActivity, granted: Boolean?) = ScannerActivity.onCameraPermissionResult(activity, granted)
    }

    /**
     * These overrides run from the base class's property initializers, before this class's own
     * properties are set.
     */
    override fun pictureCallback(): Any = ScScannerPreferenceListener(this)

    override fun cameraCallback(): (Boolean) -> Unit = PerAppProxyListener(this)::onCameraPermissionResult
}
