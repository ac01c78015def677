/*
 * Handles clicks on a payment screen and a registration screen, choosing what to do from the
 * listenerType integer fixed at construction. Types 0 and 1 act on a payment fragment. Any other
 * value treats the fragment as RegistActivity and chooses between sending an e-mail code and
 * checking the address before navigating. That choice reads flags in AppConfig that
 * EmailVerifyFetcher writes, plus registToken, which this handler clears after use.
 */
package app.handlers

import android.app.Activity
import android.util.Patterns
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.belvetec.v2m.R
import com.belvetec.v2m.RegistActivity
import com.belvetec.v2m.payment
import util.PrefsStore

/**
 * The fragment must be the type that listenerType expects: payment for 0 and 1, RegistActivity
 * otherwise. Each branch casts it directly, so a mismatch throws ClassCastException on click.
 */
class ActionClickListener2(
    private val fragment: Fragment,
    private val listenerType: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (listenerType) {
            0 -> {
                val paymentFragment = fragment as payment
                // Clears radio buttons 1, 3 and 4; rbPayMethod2 is not touched here.
                paymentFragment.binding.rbPayMethod1.apply {
                    isChecked = false
                }

                paymentFragment.binding.rbPayMethod3.apply {
                    isChecked = false
                }

                paymentFragment.binding.rbPayMethod4.apply {
                    isChecked = false
                }
                // Save selected payment method
                AppConfig.deviceId = PrefsStore
                    .getString(paymentFragment.context as Activity, "pay_method_id2")
                // Both values come from preferences saved earlier under these keys; this branch
                // only copies them into AppConfig and writes nothing back.
                AppConfig.remark = PrefsStore
                    .getString(paymentFragment.context as Activity, "pay_method_payment2")
            }

            1 -> {
                val paymentFragment = fragment as payment
                println(null)
                paymentFragment.updatePaymentDetails()
            }

            else -> {
                val registActivity = fragment as RegistActivity
                val result = "我点击了获取验证码" + AppConfig.googleCodeEnabled
                println(result)
                // The flags are strings, so only the exact text "1" opens this branch. Null or any
                // other value, for instance before EmailVerifyFetcher has run, falls through to
                // sending the code directly.
                if (AppConfig.googleCodeEnabled == "1" || AppConfig.googleCaptchaEnabled == "1") {
                    if (AppConfig.registToken != null) {
                        registActivity.sendEmailCode { sent ->
                            if (sent) {
                                println("(send_code() == true")
                                // A zero delay still queues the countdown on the button's message
                                // queue, so it starts after this callback returns rather than
                                // inside it.
                                registActivity.binding!!.actionButton.postDelayed(registActivity.countdownRunnable, 0)
                            } else {
                                println("(send_code() == false")
                                Toast.makeText(
                                    registActivity.context as Activity,
                                    registActivity.getString(R.string.toast_code_error),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                        // This runs as soon as sendEmailCode returns, not when the callback fires,
                        // so the next click with the same flags goes to the e-mail check below.
                        AppConfig.registToken = null
                    } else {
                        // Validate the e-mail, store the credentials and navigate on
                        val email = registActivity.binding.emailInput.text.toString()
                        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                            println("邮箱格式错误")
                            Toast.makeText(
                                registActivity.context,
                                registActivity.getString(R.string.email_format_error),
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            PrefsStore.putString(registActivity.context as Activity, "regist_email", registActivity.binding.emailInput.text.toString())
                            PrefsStore.putSecret(registActivity.context as Activity, "regist_password", registActivity.binding.passwordInput.text.toString())
                            AppConfig.orderTotal = 1
                            PrefsStore.findNavController(registActivity).navigate(R.id.action_activity_regist_to_activity_robotcheck, null)
                        }
                    }
                } else {
                    registActivity.sendEmailCode { sent ->
                        if (sent) {
                            println("(send_code() == true")
                            registActivity.binding!!.actionButton.postDelayed(registActivity.countdownRunnable, 0)
                        } else {
                            println("(send_code() == false")
                            Toast.makeText(
                                registActivity.context as Activity,
                                registActivity.getString(R.string.toast_code_error),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
        }
    }
}
