package com.belvetec.v2m.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import com.belvetec.v2m.R
import ui.callbacks.MixedCallbackListener
import ui.callbacks.ScannerSettingsListener
import java.io.File

// The user asset files: a picked file is copied into the app's files.
class UserAssetActivity : BaseActivity() {
    companion object {
        // The storage-permission answer: with it, the file chooser opens.
        @JvmStatic
        fun onStoragePermissionResult(activity: UserAssetActivity, granted: Boolean?) {
            // The chooser opens only after the permission is granted.
            if (granted == true) activity.chooseFile.launch(Intent(Intent.ACTION_GET_CONTENT).setType("*/*"))
        }

        // A picked file: copied into the app's files under its own name.
        @JvmStatic
        fun onFileResult(activity: UserAssetActivity, result: ActivityResult) {
            if (result.resultCode != RESULT_OK) return
            val uri = result.data!!.data!!
            activity.contentResolver.openInputStream(uri)!!.use { input ->
                File(activity.filesDir, uri.lastPathSegment!!.substringAfterLast('/')).outputStream().use { input.copyTo(it) }
            }
        }
    }

    /**
     * Registered at construction, before the activity starts.
     */
    @Suppress("UNCHECKED_CAST")
    private val chooseFile = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), MixedCallbackListener(this, 1) as ActivityResultCallback<ActivityResult>)
    private val requestStorage = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), ActivityResultCallback(ScannerSettingsListener(this)::call))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Button(this).apply {
            setText(R.string.add_asset)
            // Each tap asks again. An already granted permission is answered with true.
            setOnClickListener { requestStorage.launch(Manifest.permission.READ_EXTERNAL_STORAGE) }
        })
    }
}
