/*
 * Performs one blocking OkHttp GET, parses the reply as a JSON object and handles it in three
 * independent steps. A known server message is logged, and one of them sets global_login_successed
 * to "false" and calls checkLoginStatus("forcejump"). An errors field is logged, and
 * data.expired_at is handed to tvExpiry. Views change only through Runnables posted to tvExpiry,
 * so the blocking call can run on a worker thread.
 */
package app.handlers

import android.app.Activity
import com.belvetec.v2m.payment
import util.PrefsStore
import java.text.SimpleDateFormat
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Fetches the account info for the URL in urlRef and posts the expiry date to tvExpiry. Unlike
 * the subscription fetch, no Cache-Control header is set.
 */
class ExpiryFetcher(private val owner: payment, private val urlRef: Ref.ObjectRef<String>) : () -> Unit {
    override fun invoke() {
        val client = okhttp3.OkHttpClient()
        val request = okhttp3.Request.Builder().apply {
            url(urlRef.element)
            addHeader("authorization", PrefsStore.getString(owner.context as Activity, "auth_data").toString())
        }.build()

        // A network exception ends invoke after one log line. A reply without a body gives null
        // and the let block below is skipped, so in both cases tvExpiry keeps what it shows.
        val responseData = try {
            client.newCall(request).execute().body?.string()
        } catch (e: Exception) {
            println("payment.getinfo通讯失败")
            return
        }

        println("responseData:$responseData ")

        responseData?.let { data ->
            var jsonObjectForError1 : JSONObject? = null
            try {
                jsonObjectForError1 = JSONObject(data)
            } catch (e: Exception) {
                println("pyment.getinfo通讯失败2")
                return
            }
            // getString throws when message or errors is missing. Each of the three try blocks
            // swallows its own exception, so that failure does not stop the expiry step.
            try {
                val errorMessage = jsonObjectForError1?.getString("message")
                println("message " + errorMessage + " ")

                if (errorMessage == "openssl_sign(): supplied key param cannot be coerced into a private key") {
                    println("服务端报错：openssl_sign(): supplied key param cannot be coerced into a private key")
                } else if (errorMessage == "只可以取消待支付订单") {
                    println("确实只可以取消待支付订单，后续看怎么操作")
                } else if (errorMessage == "未登录或登陆已过期") {
                    println("确实未登录或登陆已过期")
                    PrefsStore.putString(owner.context as Activity, "global_login_successed", "false")
                    owner.checkLoginStatus("forcejump")
                }
            } catch (e: Exception) {
            }
            try {
                val errors = jsonObjectForError1?.getString("errors")
                if (errors != null ){
                    println("报错了："+ errors)
                }
            } catch (e: Exception) {
            }
            try {
                // data is taken in string form and parsed again as an object. If it is missing or
                // not an object, this throws and tvExpiry is left untouched.
                val dataJSONArray = jsonObjectForError1?.getString("data")
                val subscriptionDataJSONObject = dataJSONArray?.let { JSONObject(it) }
                var expired_at = subscriptionDataJSONObject?.getString("expired_at")
                if (expired_at == null || expired_at == "null"){
                    owner.binding!!.tvExpiry.post(PaymentViewTask(owner, 8))
                }else{
                    println("到期时间："+ expired_at)
                    // expired_at holds seconds, and times 1000 gives the milliseconds
                    // SimpleDateFormat formats in the default time zone. A non-numeric value
                    // throws here and nothing is posted. "0" also takes this branch, and
                    // ExpiryTextUpdater then shows its fixed label.
                    val timestamp = expired_at.toLong()
                    var sdf = SimpleDateFormat("yyyy-MM-dd")
                    val date = Ref.ObjectRef<String>()
                    date.element = sdf.format(timestamp * 1000)
                    println("到期时间："+ date.element)
                    println("到期时间expired_at："+ expired_at)
                    println("到期时间timestamp："+ timestamp)
                    owner.binding!!.tvExpiry.post(ExpiryTextUpdater(expired_at, owner, date))
                }
            } catch (e: Exception) {
            }

            println("全部数据为 $jsonObjectForError1 " )
        }
    }
}
