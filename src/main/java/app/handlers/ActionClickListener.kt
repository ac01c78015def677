/*
 * Handles taps on two screens, and `kind` picks which one. With `kind` 0 it checks the login
 * form's email and password length. It then shows a progress dialog the user cannot dismiss,
 * builds a JSON body with the email and password, and starts `LoginTask` on a new thread.
 * `LoginTask` shares `Ref` cells with this method for the URL, message, errors and credentials.
 * Any other `kind` treats the target as the ad page and skips the ad.
 */
package app.handlers

import android.app.Activity
import android.app.AlertDialog
import android.util.Patterns
import android.view.View
import android.widget.Toast
import com.belvetec.v2m.LoginActivity
import com.belvetec.v2m.R
import com.belvetec.v2m.start_ad_page
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import util.PrefsStore

/**
 * `target` must be a `LoginActivity` when `kind` is 0 and a `start_ad_page` for any other value,
 * or the cast in the chosen branch throws `ClassCastException`.
 */
class ActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val loginPage = target as LoginActivity
                val email = loginPage.binding.firstInput.text.toString()
                // The email is checked first, and the password length only after the email
                // matches, so each tap shows at most one error toast.
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    println("邮箱格式错误")
                    Toast.makeText(loginPage.context, loginPage.getString(R.string.login_em_error), Toast.LENGTH_SHORT).show()
                } else {
                    // A null text gives a null length, which falls to the too-short branch. For
                    // example, 7 characters shows the toast and 8 proceeds to the request.
                    val length = loginPage.binding.secondInput.text?.length
                    if (length != null && length >= 8) {
                        val dialogBuilder = AlertDialog.Builder(loginPage.context)
                        // The dialog cannot be cancelled by the user. It is kept in the activity's
                        // `dialog_a` field, where other code can reach it after the request
                        // starts.
                        dialogBuilder.setCancelable(false)
                        dialogBuilder.setView(R.layout.zx_pad)
                        loginPage.dialog_a = dialogBuilder.create()
                        loginPage.dialog_a.show()
                        val username = loginPage.binding.firstInput.text
                        val password = loginPage.binding.secondInput.text
                        println("username $username")
                        val requestType = "login"
                        // These `Ref.ObjectRef` cells are passed into `LoginTask`, so the worker
                        // thread and this code share the same mutable slots. `errorsRef` and
                        // `messageRef` start out null.
                        val usernameRef = Ref.ObjectRef<String?>().apply { element = "" }
                        val passwordRef = Ref.ObjectRef<String?>().apply { element = "" }
                        val errorsRef = Ref.ObjectRef<String?>()
                        val messageRef = Ref.ObjectRef<String?>()
                        println("111111111111111111111 $username")
                        val url = Ref.ObjectRef<String>().apply {
                            element = "${AppConfig.baseUrl}/api/v1/passport/auth/login"
                        }
                        println("面板地址为${AppConfig.baseUrl}")
                        val json = JSONObject()
                        if (requestType == "login") {
                            json.put("email", username)
                            json.put("password", password)
                            usernameRef.element = username.toString()
                            passwordRef.element = password.toString()
                        }
                        if (requestType == "check") {
                            val contextActivity = loginPage.context as Activity
                            val checkUsername = PrefsStore.readString(contextActivity, "username")
                            val checkPassword = PrefsStore.getSecret(contextActivity, "password")
                            json.put("email", checkUsername)
                            json.put("password", checkPassword)
                            usernameRef.element = checkUsername.toString()
                            passwordRef.element = checkPassword.toString()
                        }
                        // The JSON object is serialized once here and sent with an
                        // "application/json" media type.
                        val payload = json.toString()
                        val contentType = "application/json".toMediaType()
                        val requestBody = payload.toRequestBody(contentType)
                        // `thread` starts the task at once, and `onClick` returns immediately
                        // while the dialog stays on screen.
                        thread(block = LoginTask(url, requestBody, loginPage, messageRef, errorsRef, usernameRef, passwordRef))
                    } else {
                        val mess = "密码不能小于8位: $length "
                        println(mess)
                        Toast.makeText(loginPage.context, loginPage.getString(R.string.password_too_short), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else -> {
                // Every `kind` other than 0 ends up here.
                val adPage = target as start_ad_page
                adPage.skipAd()
                val counter = AppConfig.counter
            }
        }
    }
}
