/*
 * Cancels an order by sending a POST with the saved authorization header, then logs the JSON
 * reply's message and errors fields, then posts a Message to the payment fragment's
 * CancelDoneHandler. OkHttp's execute() blocks, so invoke must run off the main thread. The URL is
 * read from the shared Ref when invoke runs, not when the action is built.
 */
package app.handlers

import android.app.Activity
import android.os.Message
import com.belvetec.v2m.payment
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import util.PrefsStore

class CancelOrderAction(private val payment: payment, private val urlRef: Ref.ObjectRef<String>, private val requestBody: RequestBody) : () -> Unit {
    override fun invoke() {
        val handler = payment.CancelDoneHandler()
        val msg = Message.obtain()
        val url = urlRef.element
        msg.obj = "我是小鱼人"

        val client = OkHttpClient()
        val builder = Request.Builder()
        builder.url(url)
        builder.method("POST", requestBody)
        // The string template turns a null setting into the literal text null, so the header is
        // always sent.
        builder.addHeader("authorization", "${PrefsStore.readSetting(payment.context as Activity, "auth_data")}")
        val request = builder.build()

        try {
            val response = client.newCall(request)
            val responseBody = response.execute().body?.string()
            // A null body skips parsing but still falls through to the handler message at the end.
            if (responseBody != null) {
                val json: JSONObject
                try {
                    json = JSONObject(responseBody)
                } catch (e: Exception) {
                    println("payment.Cancel_order通讯失败2")
                    // This return and the outer catch both leave before the handler is told, so
                    // CancelDoneHandler hears nothing when the call or JSON parsing fails.
                    return
                }
                try {
                    val message = json.getString("message")
                    println("message $message ")
                    if (message == "订单不存在") {
                        println("确实订单不存在，后续看怎么操作")
                    }
                    if (message == "只可以取消待支付订单") {
                        println("确实只可以取消待支付订单，后续看怎么操作")
                    }
                } catch (e: Exception) {
                    println("报错了1111")
                }
                // getString throws when the errors key is absent, so a reply without it lands in
                // the catch and only logs a fixed line.
                try {
                    val message = json.getString("errors")
                    if (message != null) {
                        println("报错了：$message")
                    }
                } catch (e: Exception) {
                    println("报错了222")
                }
                println("全部数据为 $json ")
            }
        } catch (e: Exception) {
            println("payment.Cancel_order通讯失败")
            return
        }

        msg.obj = AppConfig.footerText
        handler.sendMessage(msg)
    }
}
