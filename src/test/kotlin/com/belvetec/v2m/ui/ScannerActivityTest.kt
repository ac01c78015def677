package com.belvetec.v2m.ui

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.util.Base64
import com.belvetec.v2m.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScannerActivityTest {
    // A PNG of the QR code of text, or a blank one for null.
    private fun picture(text: String?): Uri {
        // A 200×200 matrix. Null text gives no matrix and an all-white picture.
        val matrix = text?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, 200, 200) }
        val bmp = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        for (x in 0 until 200) for (y in 0 until 200) bmp.setPixel(x, y, if (matrix?.get(x, y) == true) Color.BLACK else Color.WHITE)
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "qr.png")
        // PNG is lossless, and the quality argument is ignored for it.
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    // Opens the scanner from the main screen's menu and picks the picture (the camera stand-in finds nothing).
    private fun pick(main: MainActivity, picture: Uri): ScannerActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        main.binding.navigationView.menu.performIdentifierAction(R.id.scan_qr, 0)
        // peek leaves the intent queued, so the main screen's result can still be matched to it
        // later.
        val scanner = Robolectric.buildActivity(ScannerActivity::class.java, shadowOf(main).peekNextStartedActivity()).setup().get()
        scanner.findViewById<View>(R.id.select_photo)!!.performClick()
        // select_photo starts a picker, whose result is given by hand with the file's URI.
        shadowOf(scanner).receiveResult(shadowOf(scanner).nextStartedActivity, RESULT_OK, Intent().setData(picture))
        return scanner
    }

    @Test
    fun qrPictureImportedOnTheMainScreenBecomesAServer() {
        val server = JSONObject().put("ps", "Tokyo").put("add", "node.example.org").put("port", 443).put("id", "u1")
        val link = "vmess://" + Base64.encodeToString(server.toString().toByteArray(), Base64.NO_WRAP)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val scanner = pick(main, picture(link))
        // Robolectric routes no results, so the scanner's result is handed back to the main screen
        // by hand.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivity, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        assertEquals("Tokyo", main.mainViewModel.serversCache.single().config.remarks)
    }

    @Test
    fun pictureWithoutACodeKeepsTheScannerOpen() {
        val scanner = pick(Robolectric.buildActivity(MainActivity::class.java).setup().get(), picture(null))
        // A picture without a code keeps the scanner open and shows the failure toast.
        assertFalse(scanner.isFinishing)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_failure), ShadowToast.getTextOfLatestToast())
    }
}
