/*
 * Click handler for the payment page: kind 0 expands the detail panel, and any other kind marks
 * the login as coming from "pay" and navigates to login.
 */
package app.handlers

import android.app.Activity
import com.belvetec.v2m.R
import com.belvetec.v2m.payment
import android.view.View
import util.PrefsStore

class PaymentFormClickListener(private val paymentPage: payment, private val kind: Int) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (kind == 0) {
                paymentPage.binding!!.detailPanel.visibility = View.VISIBLE
                paymentPage.binding!!.detailContent.visibility = View.VISIBLE
                paymentPage.binding!!.detailToggle.visibility = View.GONE
            } else {
                // Written before navigate so the value is already in prefs when the login
                // destination opens.
                PrefsStore.putPref(paymentPage.context as Activity, "jump_login_form", "pay")
                PrefsStore.findNavController(paymentPage).navigate(R.id.action_activity_payment_to_activity_login2, null)
            }
        }
    }
