package com.belvetec.v2m.util

import android.content.Context
import android.content.Intent
import com.belvetec.v2m.service.V2RayVpnService

object Utils {
    fun stopVService(context: Context) {
        // setPackage keeps the broadcast inside this app.
        context.sendBroadcast(Intent(V2RayVpnService.ACTION_STOP).setPackage(context.packageName))
    }
}
