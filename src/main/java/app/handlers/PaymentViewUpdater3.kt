/*
 * Each action either shows one payment-method view, sets tvUserEmail to the app name, or loads the
 * stored pay_method_icon4 string into payMethodIcon4 with Glide.
 */
package app.handlers

import android.app.Activity
import android.view.View
import com.belvetec.v2m.R
import com.belvetec.v2m.payment
import com.bumptech.glide.Glide
import util.PrefsStore

/**
 * Runs one fixed view change on the owner's binding, chosen by action. Any action outside 0 to 6
 * hides payMethodItem3.
 */
class PaymentViewUpdater3(private val owner: payment, private val action: Int) : Runnable {
    /**
     * Every branch changes views through owner.binding, so run has to execute on the thread that
     * owns those views, for example through View.post.
     */
    override fun run() {
        when (action) {
            0 -> {
                owner.binding.tvUserEmail.text = owner.getString(R.string.app_name)

            }
            1 -> {
                owner.binding.payMethodRow1.visibility = View.VISIBLE

            }
            // Actions 1 and 2 have the same effect: both show payMethodRow1.
            2 -> {
                owner.binding.payMethodRow1.visibility = View.VISIBLE
            }
            3 -> {

                owner.binding.payMethodItem2.visibility = View.VISIBLE
            }

            4 -> {
                owner.binding.tvPayMethodTitle.visibility = View.VISIBLE
            }
            5 -> {
                owner.binding.payMethodItem4.visibility = View.VISIBLE
            }
            6 -> {
                val obj = PrefsStore.getString(owner.context as Activity, "pay_method_icon4")

                // An empty or null stored value starts no Glide load, so payMethodIcon4 keeps what
                // it already shows.
                if (obj != "" && obj != null) {
                    Glide.with(owner)
                        .load(obj)
                        .into(owner.binding.payMethodIcon4)
                }
            }
            else -> owner.binding.payMethodItem3.visibility = View.GONE

        }
    }
}
