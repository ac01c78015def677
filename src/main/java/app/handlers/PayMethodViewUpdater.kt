/*
 * Runnable that makes one payment-method view change on the payment page, chosen by kind. It
 * touches views, so it has to run on the UI thread. Text and icon branches read their values from
 * prefs when run executes, not when the runnable is built.
 */
package app.handlers

import android.app.Activity
import android.view.View
import com.bumptech.glide.Glide
import com.belvetec.v2m.payment
import util.PrefsStore

class PayMethodViewUpdater(private val paymentPage: payment,private val kind: Int) : Runnable {
        override fun run() {
            // Kinds 0 to 6 each make one change; any other value hides payMethodItem2, undoing
            // kind 5.
            when (kind) {
                0 -> {
                    paymentPage.binding.btnPrimary.visibility = View.VISIBLE
                }

                1 -> {
                    paymentPage.binding.tvPayMethodTitle.visibility = View.VISIBLE
                }

                2 -> {
                    paymentPage.binding.payMethodName1.text = PrefsStore.getPref(paymentPage.context as Activity, "pay_method_name1")
                }

                3 -> {
                    paymentPage.binding.payMethodRow4.visibility = View.GONE
                }

                4 -> {
                    paymentPage.binding.payMethodName3.text = PrefsStore.getPref(paymentPage.context as Activity, "pay_method_name3")
                }

                5 -> {
                    paymentPage.binding.payMethodItem2.visibility = View.VISIBLE
                }

                6 -> {
                    val iconUrl = PrefsStore.getPref(paymentPage.context as Activity, "pay_method_icon3")
                    // The icon is loaded only when the stored URL is non-null and non-empty;
                    // otherwise the image view keeps what it already shows.
                    if (iconUrl != "" && iconUrl != null) {
                        // Passing the page to Glide.with ties the load to that page's lifecycle.
                        Glide.with(paymentPage)
                            .load(iconUrl)
                            .into(paymentPage.binding!!.payMethodIcon3)
                    }
                }

                else -> {
                    paymentPage.binding.payMethodItem2.visibility = View.GONE
                }
            }
        }
    }
