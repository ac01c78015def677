/*
 * Runs one blocking POST of the request body to the URL in urlRef and turns the reply into
 * preference values: board_state records whether a reply arrived, while global_login_successed and
 * auth_data record the login outcome. The message and errors fields of the reply are written into
 * their shared references. Because execute blocks until the server answers, invoke has to run off
 * the main thread.
 */
package app.handlers

import android.app.Activity
import util.PrefsStore
import com.belvetec.v2m.payment
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * Posts the body to the URL held in urlRef and records the outcome in prefs; message and errors
 * are written back through their refs for the caller.
 */
class LoginCheckTask(
    val payment: payment,
    val urlRef: Ref.ObjectRef<String>,
    val message: Ref.ObjectRef<String>,
    val errors: Ref.ObjectRef<String>,
    val body: RequestBody
) : () -> Unit {

    override fun invoke() {
        val client = OkHttpClient()
        val builder = Request.Builder()

        builder.url(urlRef.element)
        builder.method("POST", body)
        val request = builder.build()
        // A network failure sets board_state to err and returns; a response with no body returns
        // without touching board_state.
        val data = try {
            val response = client.newCall(request).execute()
            response.body?.string()
        } catch (e: Exception) {
            try {
                println("payment.Login_check:通讯失败")
                PrefsStore.putString(payment.context as Activity, "board_state", "err")
            } catch (e: Exception) {
            }
            return
        }
        if (data == null) return

        try {
            // board_state becomes ok before parsing, so a reply that is not valid JSON still
            // counts as reached.
            PrefsStore.putString(payment.context as Activity, "board_state", "ok")

            val jsonObject2: JSONObject = try {
                JSONObject(data)
            } catch (e: Exception) {
                println("pyment.Login_check通讯失败2")
                return
            }

            try{
                // getString throws when the key is absent, which skips this block and leaves the
                // flag untouched.
                message.element = jsonObject2.getString("message")
                println("message " + message.element + " ")
                if(message.element != null){
                    // the results of these comparisons are not used
                    message.element == "message The given data was invalid"
                    message.element == "邮箱或密码错误"
                    PrefsStore.putString(payment.context as Activity, "global_login_successed", "false")
                }
            } catch (e: Exception) {
            }

            try{
                errors.element = jsonObject2.getString("errors")
                println("errors " + errors.element + " ")
                if(errors.element != null){
                    PrefsStore.putString(payment.context as Activity, "global_login_successed", "false")
                }
            } catch (e: Exception) {
            }

            try{
                val jsonObject4: JSONObject = JSONObject(jsonObject2.getString("data"))

                var auth_data = jsonObject4.getString("auth_data")
                var token = jsonObject4.getString("token")

                PrefsStore.putString(payment.context as Activity, "auth_data", auth_data)
                // This write comes last, so it wins: a reply with both a message and a data object
                // holding auth_data and token ends with the flag true, while a reply lacking
                // either data key leaves it false.
                PrefsStore.putString(payment.context as Activity, "global_login_successed", "true")
                println("登录成功")

            } catch (e: Exception) {

            }
        } catch (e: Exception) {
        }
    }
}
