/*
 * Applies one visibility or image change chosen by kind, with target cast to whatever that kind
 * needs: the payment screen for kinds 0 to 5, a ContentLoadingProgressBar otherwise.
 */
package app.handlers

import android.app.Activity
import android.view.View
import androidx.core.widget.ContentLoadingProgressBar
import util.PrefsStore
import com.belvetec.v2m.payment
import com.bumptech.glide.Glide

class PaymentVisibilityUpdater(
    val target: Any,
    val kind: Int
) : Runnable {
    override fun run() {
        // 0 hides payMethodItem3, 1 shows payMethodRow3, 2 loads pay_method_icon2, 3 shows and 5
        // hides payMethodItem1, 4 hides payMethodRow4.
        when (kind) {
            0 -> {
                // A target of the wrong type for its kind throws ClassCastException here, which
                // run does not catch.
                val paymentView = target as payment
                val binding = paymentView.binding!!
                binding.payMethodItem3.setVisibility(View.GONE)
            }
            1 -> {
                val paymentView = target as payment
                val binding = paymentView.binding!!
                binding.payMethodRow3.setVisibility(View.VISIBLE)
            }
            2 -> {
                val paymentView = target as payment
                // An empty or missing URL skips the Glide load, keeping whatever icon is already
                // shown.
                val text = PrefsStore.getString(paymentView.context as Activity, "pay_method_icon2")
                if (text == "" || text == null) {
                } else {
                    Glide.with(paymentView).load(text).into(paymentView.binding.payMethodIcon2)
                }
            }
            3 -> {
                val paymentView = target as payment
                val binding = paymentView.binding!!
                binding.payMethodItem1.setVisibility(View.VISIBLE)
            }
            4 -> {
                val paymentView = target as payment
                val binding = paymentView.binding!!
                binding.payMethodRow4.setVisibility(View.GONE)
            }
            5 -> {
                // Kinds 3 and 5 toggle the same item, so whichever runs last decides whether
                // payMethodItem1 is visible.
                val paymentView = target as payment
                val binding = paymentView.binding!!
                binding.payMethodItem1.setVisibility(View.GONE)
            }
            else -> {
                // Any kind outside 0 to 5 treats target as a progress bar and shows it directly
                // with setVisibility.
                val view = target as ContentLoadingProgressBar
                System.currentTimeMillis()
                view.setVisibility(View.VISIBLE)
            }
        }
    }
}
