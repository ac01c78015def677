/*
 * Posts the login form with a blocking OkHttp call and records the outcome in preferences and in
 * activity.loginResult. It then posts a Message to a new LoginHandler so the activity can react. A
 * failed call reports a network error and notifies at once, while a reply with no body ends the
 * task with no notification and no board_state write. Otherwise the message, errors and data
 * sections are parsed in that order, each in its own try, so later sections overwrite the result
 * set by earlier ones.
 */
package app.handlers

import android.app.Activity
import com.belvetec.v2m.LoginActivity
import com.belvetec.v2m.R
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import util.PrefsStore
import kotlin.jvm.internal.Ref

/**
 * url, message, errors, username and password are shared holders. The task writes the parsed
 * message and errors into their element fields and reads the credentials from them only when login
 * data arrives.
 */
class LoginTask(
    private val url: Ref.ObjectRef<String>,
    private val body: RequestBody,
    private val activity: LoginActivity,
    private val message: Ref.ObjectRef<String?>,
    private val errors: Ref.ObjectRef<String?>,
    private val username: Ref.ObjectRef<String?>,
    private val password: Ref.ObjectRef<String?>
) : () -> Unit {

    override fun invoke() {
        val httpClient = OkHttpClient()
        val requestBuilder = Request.Builder()
        requestBuilder.url(url.element)
        requestBuilder.method("POST", body)
        val request = requestBuilder.build()

        val response: Response
        val responseText: String?

        try {
            response = httpClient.newCall(request).execute()
            responseText = response.body?.string()
        } catch (e: Exception) {
            // Request failed
            PrefsStore.putString(activity.getContext() as Activity, "board_state", "err")
            // board_state becomes "err" before the activity is notified, so whatever the handler
            // does can already read it.
            println("UserLogin 获取数据失败 通讯失败 请重试")
            activity.loginResult = activity.getString(R.string.login_network_error)

            val handler = activity.LoginHandler()
            val msg = android.os.Message.obtain().apply {
                obj = "我是小鱼人"
            }
            handler.sendMessage(msg)
            return
        }

        // No response body: nothing to do
        if (responseText == null) {
            return
        }

        // Request succeeded
        PrefsStore.putString(activity.getContext() as Activity, "board_state", "ok")

        // board_state is already "ok" at this point, so a reply that is not JSON still counts as
        // reachable.
        var json: JSONObject?
        try {
            json = JSONObject(responseText)
        } catch (e: Exception) {
            val sb = StringBuilder()
            sb.append(" UserLogin 返回的不是json数据 ")
            sb.append(responseText)
            println(sb.toString())
            json = null
        }

        // =========================================================================
        // PARSE "message"
        // =========================================================================
        try {
            // When json is null, each !! throws inside its own try and is swallowed. A non-JSON
            // reply therefore leaves loginResult as it was, and only the handler message below
            // goes out.
            message.element = json!!.getString("message")
            val sb2 = StringBuilder()
            sb2.append("message ")
            sb2.append(message.element)
            sb2.append(" ")
            println(sb2.toString())
            if (message.element != null) {
                message.element == "message The given data was invalid."
                message.element == "邮箱或密码错误"
                // Any message value, whatever its text, sets the refused result here.
                activity.loginResult = activity.getString(R.string.login_refused)
            }
        } catch (e: Exception) {
        }

        // =========================================================================
        // PARSE "errors"
        // =========================================================================
        try {
            errors.element = json!!.getString("errors")
            val sb3 = StringBuilder()
            sb3.append("errors ")
            sb3.append(errors.element)
            sb3.append(" ")
            println(sb3.toString())
            if (errors.element != null) {
                // Example: a reply with both message and errors but no data ends with
                // login_errors, since this assignment runs after the refused one.
                activity.loginResult = activity.getString(R.string.login_errors)
            }
        } catch (e: Exception) {
        }

        // =========================================================================
        // PARSE "data"
        // =========================================================================
        try {
            val data = json!!.getString("data")
            val dataJson = JSONObject(data)
            val auth_data = dataJson.getString("auth_data")
            // Both auth_data and token must be present; if either is missing, getString throws and
            // none of the values below are stored.
            val token = dataJson.getString("token")

            val sb4 = StringBuilder()
            sb4.append("auth_data [redacted] ")
            println(sb4.toString())

            val sb5 = StringBuilder()
            sb5.append("token [redacted] ")
            println(sb5.toString())

            PrefsStore.putString(activity.getContext() as Activity, "username", username.element)
            PrefsStore.putSecret(activity.getContext() as Activity, "password", password.element)
            PrefsStore.putString(activity.getContext() as Activity, "auth_data", auth_data)

            PrefsStore.putString(activity.getContext() as Activity, "global_login_successed", "true")
            AppConfig.counter = 0
            // This overwrites any refused or error result from the sections above, so a reply
            // carrying data counts as a success.
            activity.loginResult = activity.getString(R.string.login_success)
            AppConfig.lastError = "jump"
            PrefsStore.putString(activity.getContext() as Activity, "global_jump", "jump")
            println("登录成功11")
        } catch (e: Exception) {
        }

        // Notify the activity whatever the parse outcome
        val handler2 = activity.LoginHandler()
        // This notification is sent whether or not the body parsed, but not when the body was
        // null.
        val msg = android.os.Message.obtain().apply {
            obj = "我是小鱼人"
        }
        handler2.sendMessage(msg)

        val sb6 = StringBuilder()
        sb6.append("全部数据为 ")
        sb6.append(json?.let { "[redacted]" })
        sb6.append(" ")
        println(sb6.toString())
    }
}
