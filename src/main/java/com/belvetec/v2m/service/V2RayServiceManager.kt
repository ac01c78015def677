package com.belvetec.v2m.service

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData

object V2RayServiceManager {
    // Whether the VPN service runs the core; the service sets it, the main screen follows it.
    val isRunning = MutableLiveData(false)

    /**
     * Only starts the service; the service reads the selected server itself and sets isRunning.
     */
    fun startV2Ray(context: Context) {
        context.startService(Intent(context, V2RayVpnService::class.java))
    }
}
