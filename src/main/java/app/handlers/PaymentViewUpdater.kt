/*
 * Applies a single change, chosen by kind, to the payment screen's view binding; since it touches
 * views, it has to run on the main thread.
 */
package app.handlers

import android.app.Activity
import android.view.View
import util.PrefsStore
import com.belvetec.v2m.payment
import com.bumptech.glide.Glide

class PaymentViewUpdater(
    val payment: payment,
    val kind: Int
) : Runnable {
    override fun run() {
        // 0 shows payMethodItem2, 1 payMethodRow2, 2 sets payMethodName2, 3 shows and 5 hides
        // payMethodRow4, 4 sets payMethodName3, others load pay_method_icon1.
        when (kind) {
            // Each branch dereferences binding with !!, so running while binding is null throws a
            // NullPointerException.
            0 -> {
                val binding = payment.binding!!
                binding.payMethodItem2.setVisibility(View.VISIBLE)
            }
            1 -> {
                val binding = payment.binding!!
                binding.payMethodRow2.setVisibility(View.VISIBLE)
            }
            2 -> {
                val binding = payment.binding!!
                binding.payMethodName2.setText(PrefsStore.getString(payment.context as Activity, "pay_method_name2"))
            }
            3 -> {
                val binding = payment.binding!!
                binding.payMethodRow4.setVisibility(View.VISIBLE)
            }
            4 -> {
                // An empty or missing name leaves the previous text in place rather than blanking
                // it.
                val text = PrefsStore.getString(payment.context as Activity, "pay_method_name3")
                if (text == "" || text == null) {
                } else {
                    val binding = payment.binding!!
                    binding.payMethodName3.setText(text)
                }
            }
            5 -> {
                val binding = payment.binding!!
                binding.payMethodRow4.setVisibility(View.GONE)
            }
            else -> {
                // Any kind other than 0 to 5, such as 6 or -1, lands here; Glide ties the image
                // load to the payment screen passed to with.
                val text = PrefsStore.getString(payment.context as Activity, "pay_method_icon1")
                if (text == "" || text == null) {
                } else {
                    Glide.with(payment).load(text).into(payment.binding.payMethodIcon1)
                }
            }
        }
    }
}
