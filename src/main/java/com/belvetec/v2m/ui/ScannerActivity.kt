package com.belvetec.v2m.ui

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import camera.CameraScanView
import com.belvetec.v2m.R
import com.belvetec.v2m.extension.toast
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import ui.callbacks.MixedCallbackListener
import ui.callbacks.ScannerSettingsListener

// The QR scanner: the camera (once permitted) or a picked picture; the code's text goes back as the result (SCAN_RESULT).
open class ScannerActivity : BaseActivity() {
    companion object {
        // A picked picture: the QR code in it goes back; a picture without one shows the failure toast.
        @JvmStatic
        fun onPictureResult(activity: ScannerActivity, result: ActivityResult) {
            // A cancelled pick does nothing.
            if (result.resultCode != RESULT_OK) return
            val bitmap = activity.contentResolver.openInputStream(result.data!!.data!!).use { BitmapFactory.decodeStream(it) }
            // This holds one ARGB int per pixel, row stride = width. A 640x480 picture takes
            // 307200 ints.
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            try {
                // HybridBinarizer turns the luminance into black and white. A picture without a
                // readable QR code throws ReaderException.
                activity.scanned(QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text)
            } catch (e: ReaderException) {
                activity.toast(R.string.toast_failure)
            }
        }

        // The camera-permission answer: with it, the camera looks for a code.
        @JvmStatic
        fun onCameraPermissionResult(activity: ScannerActivity, granted: Boolean?) {
            // A null or false answer (denied or dismissed) leaves the camera off. Picking a
            // picture still works.
            if (granted == true) activity.findViewById<CameraScanView>(R.id.zxing_barcode_scanner)!!.decodeSingle { activity.scanned(it) }
        }
    }

    /**
     * Both launchers are registered at construction, and they call the open callback methods
     * there. A subclass's overrides therefore run before its own fields exist.
     */
    @Suppress("UNCHECKED_CAST")
    private val choosePicture = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), pictureCallback() as ActivityResultCallback<ActivityResult>)
    /**
     * RequestPermission answers with a Boolean, which is handed to cameraCallback's function.
     */
    private val requestCamera = registerForActivityResult(ActivityResultContracts.RequestPermission(), ActivityResultCallback(cameraCallback()))

    // The callback objects of the picture and the permission answer; ScScannerActivity has its own.
    protected open fun pictureCallback(): Any = ScannerSettingsListener(this)

    protected open fun cameraCallback(): (Boolean) -> Unit = MixedCallbackListener(this, 0)::call

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scanner)
        findViewById<View>(R.id.select_photo)!!.setOnClickListener {
            choosePicture.launch(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"))
        }
        // The permission is asked each time the screen is created.
        requestCamera.launch(Manifest.permission.CAMERA)
    }

    private fun scanned(text: String) {
        // Only the first code found goes back, because the screen finishes right after.
        setResult(RESULT_OK, Intent().putExtra("SCAN_RESULT", text))
        finish()
    }
}
