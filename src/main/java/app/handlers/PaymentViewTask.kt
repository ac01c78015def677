/*
 * Applies one change to the payment screen, picked by kind, as a Runnable: it sets traffic or
 * expiry text, shows or hides payment-method rows and the title, or fills method names from stored
 * preferences. Any kind outside 0 to 8 instead runs the scheduled task of the VPN service passed
 * as the target.
 */
package app.handlers

import android.app.Activity
import android.content.ComponentCallbacks
import android.view.View

import com.belvetec.v2m.payment
import com.belvetec.v2m.service.V2RayVpnService

import util.PrefsStore

class PaymentViewTask(val target: ComponentCallbacks, val kind: Int) : Runnable {

    override fun run() {
        // Kinds 0 to 8 cast the target to the payment screen and throw if it is anything else.
        when (kind) {
            0 -> {
                val p = target as payment
                p.binding.tvProcess.text = "0MB/"
            }
            1 -> {
                val p = target as payment
                p.binding.payMethodRow4.visibility = View.GONE
            }
            2 -> {
                val p = target as payment
                p.binding.tvPayMethodTitle.visibility = View.VISIBLE
            }
            3 -> {
                val p = target as payment
                p.binding!!.payMethodName1.text =
                    PrefsStore.getString(p.context as Activity, "pay_method_name1")
            }
            4 -> {
                val p = target as payment
                p.binding.payMethodRow3.visibility = View.VISIBLE
            }
            5 -> {
                val p = target as payment
                // An empty or missing stored name keeps the previous label, whereas kind 3 sets
                // whatever is stored.
                val name = PrefsStore.getString(p.context as Activity, "pay_method_name2")
                if (name != "" && name != null) {
                    p.binding!!.payMethodName2.text = name
                }
            }
            6 -> {
                val p = target as payment
                p.binding.payMethodRow2.visibility = View.GONE
            }
            7 -> {
                val p = target as payment
                p.binding.payMethodItem3.visibility = View.GONE
            }
            8 -> {
                val p = target as payment
                p.binding.tvExpiry.text = "长期有效"
                // Along with the fixed expiry label, this stores the literal string "null" under
                // expired_at instead of removing the key.
                PrefsStore.putString(p.context as Activity, "expired_at", "null")
            }
            else -> V2RayVpnService.runScheduledTask(target as V2RayVpnService)
        }
    }
}
