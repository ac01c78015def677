/*
 * Runnable whose kind picks either one view update on a payment page or a list load. Any kind
 * outside 0 to 8 casts the target to ListPoster, runs its loader and posts the result back through
 * its handler. Every branch casts the untyped target, so the caller must pass the object that
 * matches kind.
 */
package app.handlers

import android.app.Activity
import android.view.View
import com.bumptech.glide.Glide
import com.belvetec.v2m.payment
import listing.ListPoster
import listing.ListPostRunnable
import util.PrefsStore

class PaymentViewUpdater2(private val target: Any, private val kind: Int) : Runnable {
        override fun run() {
            // Kinds 3 and 7 do the same thing: both show payMethodItem1.
            when (kind) {
                0 -> {
                    val payment = target as payment
                    payment.binding.btnSecondary.visibility = View.GONE
                }

                1 -> {
                    val payment = target as payment
                    payment.binding.tvPayMethodTitle.visibility = View.VISIBLE
                }

                2 -> {
                    val payment = target as payment
                    val iconUrl = PrefsStore.getPref(payment.context as Activity, "pay_method_icon1")
                    // Only a non-null, non-empty URL starts a Glide load; kind 4 does the same for
                    // icon3.
                    if (iconUrl != "" && iconUrl != null) {
                        Glide.with(payment)
                            .load(iconUrl)
                            .into(payment.binding!!.payMethodIcon1)
                    }
                }

                3 -> {
                    val payment = target as payment
                    payment.binding.payMethodItem1.visibility = View.VISIBLE
                }

                4 -> {
                    val payment = target as payment
                    val iconUrl = PrefsStore.getPref(payment.context as Activity, "pay_method_icon3")
                    if (iconUrl != "" && iconUrl != null) {
                        Glide.with(payment)
                            .load(iconUrl)
                            .into(payment.binding!!.payMethodIcon3)
                    }
                }

                5 -> {
                    val payment = target as payment
                    payment.binding.payMethodItem3.visibility = View.VISIBLE
                }

                6 -> {
                    val payment = target as payment
                    // An empty name keeps the current text.
                    val name = PrefsStore.getPref(payment.context as Activity, "pay_method_name4")
                    if (name != "" && name != null) {
                        payment.binding.payMethodName4.text = name
                    }
                }

                7 -> {
                    val payment = target as payment
                    payment.binding.payMethodItem1.visibility = View.VISIBLE
                }

                8 -> {
                    val payment = target as payment
                    // The text is set to the literal "0", not to a computed day count.
                    payment.binding.tvLastDay.text = "0"
                }

                else -> {
                    // 加载列表并投递结果
                    val projectionPoster = target as ListPoster
                    // loader() runs on whichever thread runs this runnable, and only the result is
                    // posted, with code 0, so ListPostRunnable runs on the handler's looper
                    // thread.
                    val result = projectionPoster.loader()
                    projectionPoster.handler.post(
                        ListPostRunnable(
                            0,
                            projectionPoster,
                            result
                        )
                    )
                }
            }
        }
    }
