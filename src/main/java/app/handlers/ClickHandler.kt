package app.handlers

import android.app.Activity
import android.util.Patterns
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.belvetec.v2m.CustomerserviceActivity
import com.belvetec.v2m.R
import com.belvetec.v2m.RegistActivity
import util.PrefsStore

// kind 为 0 时处理客服页的点击，否则处理注册页的提交
class ClickHandler(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    /**
     * Any kind other than 0 means the registration page. The fragment must then be a
     * RegistActivity, and for kind 0 a CustomerserviceActivity, or the cast throws
     * ClassCastException.
     */
    override fun onClick(view: View) {
        if (kind == 0) {
            onCustomerServiceClick(fragment)
        } else {
            onRegistClick(fragment)
        }
    }

    private fun onCustomerServiceClick(fragment: Fragment) {
        val activity = fragment as CustomerserviceActivity
        PrefsStore.findNavController(activity).navigate(R.id.nav_share, null)
    }

    /**
     * Checks run in order: code, email format, password length, match. Only the first failure
     * shows a toast, and the later fields are not read.
     */
    private fun onRegistClick(fragment: Fragment) {
        val activity = fragment as RegistActivity

        val email_registcodeET = activity.binding.emailCodeInput
        val email_registcodeETText = email_registcodeET.getText()

        // 邮箱验证码是否为空 (the code is asked for only where its field is shown)
        if (email_registcodeETText.isNullOrEmpty() && activity.binding.panelLayout.visibility == View.VISIBLE) {
            // With the panel hidden, an empty code passes, and it is later saved as "".
            println("验证码不能为空")
            Toast.makeText(
                activity.getContext(),
                activity.getString(R.string.code_empty),
                Toast.LENGTH_LONG
            )
                .show()
        } else {
            var email_registET = activity.binding.emailInput
            var email_registET_text = email_registET.getText().toString()

            //邮箱地址验证
            if (!Patterns.EMAIL_ADDRESS.matcher(email_registET_text).matches()) {
                // matches() needs the whole text to fit the pattern, so leading or trailing spaces
                // fail.
                println("邮箱格式错误")
                Toast.makeText(
                    activity.getContext(),
                    activity.getString(R.string.email_format_error),
                    Toast.LENGTH_LONG
                )
                    .show()
            } else {
                // 密码是否小于8位
                var password1ET = activity.binding.passwordInput
                var password1ET_text = password1ET.getText()
                val password1ET_text_length = password1ET_text?.length
                // A null text is reported as too short, the same as fewer than 8 characters.
                if (password1ET_text_length != null) {
                    // Length counts UTF-16 chars. For example, "abcd1234" is 8 and passes, and
                    // "abc1234" is 7 and fails.
                    if (password1ET_text_length < 8) {
                        println("密码不能小于8位: " + password1ET_text_length + " ")
                        Toast.makeText(
                            activity.getContext(),
                            activity.getString(R.string.password_too_short),
                            Toast.LENGTH_LONG
                        )
                            .show()
                    } else {
                        // 两次输入的密码是否一致
                        val password2ET = activity.binding.passwordConfirmInput
                        val password2ET_text_str = password2ET.getText().toString()
                        // The comparison is exact and case-sensitive, with no trimming.
                        val password1ET_text_str =
                            activity.binding.passwordInput.getText().toString()

                        if (password2ET_text_str != password1ET_text_str) {
                            println("两次输入的密码不一致")
                            Toast.makeText(
                                activity.getContext(),
                                activity.getString(R.string.password_mismatch),
                                Toast.LENGTH_LONG
                            )
                                .show()
                        } else {
                            println("1111111")

                            // 未开启谷歌验证码时直接注册
                            if (AppConfig.googleCodeEnabled != "1"
                                && AppConfig.googleCaptchaEnabled != "1"
                            ) {
                                println("1111111没有设置谷歌验证码：发送注册函数2")
                                activity.showRegisterDialog()
                            } else {
                                //判断是否没有获取到token,获取到了直接注册
                                if (AppConfig.registToken == null) {
                                    //存入缓存
                                    PrefsStore.putPref(
                                        activity.context as Activity,
                                        "regist_email",
                                        activity.binding.emailInput.getText().toString()
                                    )
                                    // The password goes through putSecret, while the email and
                                    // code use putPref. The saved form uses the keys regist_email,
                                    // regist_password and emailCheckcode.
                                    PrefsStore.putSecret(
                                        activity.context as Activity,
                                        "regist_password",
                                        activity.binding.passwordInput.getText().toString()
                                    )
                                    PrefsStore.putPref(
                                        activity.context as Activity,
                                        "emailCheckcode",
                                        activity.binding.emailCodeInput.getText().toString()
                                    )
                                    PrefsStore.findNavController(activity).navigate(R.id.nav_regist, null)
                                }

                                // This is a separate check, not an else. With no token, the click
                                // only saves the form and navigates.
                                if (AppConfig.registToken != null) {
                                    println("发送注册函数")

                                    activity.showRegisterDialog()
                                }
                            }
                        }
                    }
                } else {
                    println("密码不能小于8位: " + password1ET_text_length + " ")
                    Toast.makeText(
                        activity.getContext(),
                        activity.getString(R.string.password_too_short),
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }
        }
    }
}
