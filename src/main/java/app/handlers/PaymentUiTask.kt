/*
 * Runs one UI change on the payment screen, chosen by the integer kind fixed at construction, so
 * the change can be handed to anything that runs a Runnable. Kinds 0 to 7 cast the target to the
 * payment screen and then hide a payment-method row or item, set a fixed traffic total, or load a
 * stored icon URL with Glide.
 */
package app.handlers

import android.app.Activity
import android.view.View

import androidx.activity.ComponentActivity

import com.belvetec.v2m.payment

import util.PrefsStore
import com.bumptech.glide.Glide

class PaymentUiTask(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        // Kinds 0 to 7 throw if the target is not the payment screen; any other kind casts the
        // target to ComponentActivity and invalidates its menu.
        when (kind) {
            0 -> {
                val p = target as payment
                p.binding.tvProcessTotal.text = "0GB"
            }
            1 -> {
                val p = target as payment
                p.binding.payMethodRow3.visibility = View.GONE
            }
            2 -> {
                val p = target as payment
                // If no URL is stored, or it is empty, the icon is not loaded and the current
                // image stays.
                var url = PrefsStore.getString(p.context as Activity, "pay_method_icon2")
                if (url != "" && url != null) {
                    Glide.with(p).load(url).into(p.binding.payMethodIcon2)
                }
            }
            3 -> {
                val p = target as payment
                p.binding.payMethodRow2.visibility = View.GONE
            }
            4 -> {
                val p = target as payment
                p.binding.payMethodRow2.visibility = View.VISIBLE
            }
            5 -> {
                val p = target as payment
                val url = PrefsStore.getString(p.context as Activity, "pay_method_icon1")
                if (url != "" && url != null) {
                    Glide.with(p).load(url).into(p.binding.payMethodIcon1)
                }
            }
            6 -> {
                val p = target as payment
                p.binding.payMethodRow1.visibility = View.GONE
            }
            7 -> {
                val p = target as payment
                p.binding.payMethodItem2.visibility = View.GONE
            }
            else -> (target as ComponentActivity).invalidateMenu()
        }
    }
}
