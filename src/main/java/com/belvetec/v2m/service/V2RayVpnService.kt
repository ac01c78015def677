package com.belvetec.v2m.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.VpnService
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.belvetec.v2m.util.MmkvManager
import com.tencent.mmkv.MMKV
import core.ProxyCore

// Runs the selected server through the proxy core until Utils.stopVService asks it to stop.
class V2RayVpnService : VpnService() {
    companion object {
        const val ACTION_STOP = "com.belvetec.v2m.action.STOP_V2RAY"

        // Checks every second that the core still runs; when it has stopped, the service stops too.
        @JvmStatic
        fun runScheduledTask(service: V2RayVpnService) {
            if (ProxyCore.isRunning()) {
                service.handler.postDelayed({ runScheduledTask(service) }, 1000)
            } else {
                service.stopV2Ray()
            }
        }
    }

    /**
     * Main-looper handler, so the check loop, like onStartCommand and onReceive, writes
     * isRunning.value on the main thread, as LiveData's setValue requires.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val stopReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = stopV2Ray()
    }

    override fun onCreate() {
        super.onCreate()
        // Not exported, so only broadcasts sent from this app reach the stop receiver.
        ContextCompat.registerReceiver(this, stopReceiver, IntentFilter(ACTION_STOP), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val guid = MMKV.mmkvWithID(MmkvManager.ID_MAIN, MMKV.MULTI_PROCESS_MODE).decodeString("SELECTED_SERVER")
        val outbound = guid?.let { MmkvManager.decodeServerConfig(it) }?.proxyOutbound
        // With no selected server, or one with no outbound, the service stops and asks not to be
        // restarted.
        if (outbound == null) {
            stopV2Ray()
            return START_NOT_STICKY
        }
        ProxyCore.start(outbound.serverAddress, outbound.serverPort, outbound.id)
        V2RayServiceManager.isRunning.value = true
        runScheduledTask(this)
        return START_STICKY
    }

    fun stopV2Ray() {
        // Dropping pending checks ends the one-second loop before the core is stopped.
        handler.removeCallbacksAndMessages(null)
        ProxyCore.stop()
        V2RayServiceManager.isRunning.value = false
        stopSelf()
    }

    override fun onDestroy() {
        unregisterReceiver(stopReceiver)
        stopV2Ray()
        super.onDestroy()
    }
}
