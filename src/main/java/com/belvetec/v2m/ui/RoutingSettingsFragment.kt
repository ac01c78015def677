package com.belvetec.v2m.ui

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.belvetec.v2m.R
import com.belvetec.v2m.util.AngConfigManager
import ui.callbacks.DelayReportSubscriber

// The routing entry of the settings: scans a QR code, whose servers go into the list.
class RoutingSettingsFragment : Fragment() {
    companion object {
        // A scan result: imports the servers of the code's text.
        @JvmStatic
        fun onScanResult(fragment: RoutingSettingsFragment, result: ActivityResult) {
            // Any code but RESULT_OK, such as a cancelled scan, imports nothing. The returned
            // count is not used.
            if (result.resultCode == RESULT_OK) AngConfigManager.importBatchConfig(result.data!!.getStringExtra("SCAN_RESULT")!!)
        }
    }

    /**
     * Registration sits in a property initializer because it has to happen while the fragment is
     * being created, before it starts. The cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    private val scanQrCode = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), DelayReportSubscriber(this) as ActivityResultCallback<ActivityResult>)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        Button(requireContext()).apply {
            setText(R.string.scan_qr)
            // ScannerActivity puts the code's text under SCAN_RESULT, which onScanResult reads.
            setOnClickListener { scanQrCode.launch(Intent(requireContext(), ScannerActivity::class.java)) }
        }
}
