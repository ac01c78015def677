package app.handlers

import android.app.Activity
import com.belvetec.v2m.payment
import android.view.View
import util.PrefsStore

/**
 * kind 0 expands the detail section; any other kind records that the login form was opened from
 * pay before navigating.
 */
class PaymentFormClickListener(private val paymentPage: payment, private val kind: Int) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (kind == 0) {
                paymentPage.binding!!.detailPanel.visibility = View.VISIBLE
                paymentPage.binding!!.detailContent.visibility = View.VISIBLE
                paymentPage.binding!!.detailToggle.visibility = View.GONE
            } else {
                PrefsStore.putPref(paymentPage.context as Activity, "jump_login_form", "pay")
                // The destination is a raw resource id, so it must match the navigation graph of
                // the current build.
                PrefsStore.findNavController(paymentPage).navigate(2131296339, null)
            }
        }
    }
