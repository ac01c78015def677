/*
 * Applies one fixed change to a payment screen, chosen by action: it shows a pay-method row, item
 * or title, puts the submit_text string into tvExpiry, or copies a stored method name into a
 * label.
 */
package app.handlers

import android.app.Activity
import android.view.View
import com.belvetec.v2m.R
import com.belvetec.v2m.payment
import util.PrefsStore

/**
 * owner is typed Any, yet every branch casts it to payment, so any other object throws
 * ClassCastException when run is called.
 */
class PaymentUiUpdater2(private val owner: Any, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                (owner as payment).run {
                    binding.tvExpiry.text = getString(R.string.submit_text)
                }
            }
            1 -> {
                (owner as payment).run {
                    binding.payMethodRow2.visibility = View.VISIBLE
                }
            }
            2 -> {
                (owner as payment).run {
                    // Unlike action 5, the stored pay_method_name2 is assigned here without a null
                    // or empty check.
                    binding!!.payMethodName2.text = PrefsStore.getString(context as Activity, "pay_method_name2")
                }
            }
            3 -> {
                (owner as payment).run {
                    binding.payMethodItem3.visibility = View.VISIBLE
                }
            }
            4 -> {
                (owner as payment).run {
                    binding.payMethodRow1.visibility = View.VISIBLE
                }
            }
            5 -> {
                (owner as payment).run {
                    val obj = PrefsStore.getString(context as Activity, "pay_method_name1")

                    // An empty or null pay_method_name1 leaves payMethodName1 with its current
                    // text.
                    if (obj != "" && obj != null) {
                        binding!!.payMethodName1.text = obj
                    }
                }
            }
            6 -> {
                (owner as payment).run {
                    binding.tvPayMethodTitle.visibility = View.VISIBLE
                }
            }
            else -> {
                (owner as payment).run {

                    // Any action outside 0 to 6 hides payMethodItem4.
                    binding.payMethodItem4.visibility = View.GONE
                }
            }
        }
    }
}
