/*
 * Sends a POST with the given body to url.element, using the stored auth_data value as the
 * authorization header, and passes the reply's data field to payment's PayResultHandler. invoke
 * blocks on the network call. result is a Ref shared with the caller, so a value it already holds
 * is what gets sent when the reply has no usable data.
 */
package app.handlers

import android.app.Activity
import android.os.Message
import com.belvetec.v2m.payment
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import util.PrefsStore

/**
 * Runs on a background thread; posts its result to payment's PayResultHandler through a Message
 * whose obj is result.element.
 */
class CheckoutOrderTask(
    private val payment: payment,
    private val url: Ref.ObjectRef<String>,
    private val body: RequestBody,
    private val result: Ref.ObjectRef<String>
) : () -> Unit {
    override fun invoke() {
        val handler = payment.PayResultHandler()
        val msg = Message.obtain()
        val client = OkHttpClient()
        val request = Request.Builder().apply {
            url(url.element)
            method("POST", body)
            val token = PrefsStore.get(payment.context as Activity, "auth_data")
            addHeader("authorization", "$token")
        }.build()
        var respText: String? = null
        try {
            respText = client.newCall(request).execute().body?.string()
        } catch (_: Exception) {
            println("pyment.Checkout_order通讯失败")
            // Returning here sends no message, and so does the unparsable-JSON return below, so
            // PayResultHandler hears nothing on those failures.
            return
        }
        // A reply with no body skips parsing but still reaches the send at the end, carrying
        // result.element unchanged.
        if (respText != null) {
            val json = try { JSONObject(respText) } catch (_: Exception) {
                println("pyment.Checkout_order通讯失败2")
                return
            }
            try {
                println("全部数据为 $json ")
                val message = json.getString("message")
                println("message $message ")
                // These message checks only log; neither stops data from being read nor the
                // message from being sent.
                if (message == "openssl_sign(): supplied key param cannot be coerced into a private key") {
                    println("服务端报错：openssl_sign(): supplied key param cannot be coerced into a private key")
                }
                if (message == "只可以取消待支付订单") {
                    println("确实只可以取消待支付订单，后续看怎么操作")
                }
            } catch (_: Exception) { println("报错了1111") }
            try { result.element = json.getString("data") } catch (_: Exception) { println("报错了222") }
            try { json.getString("errors")?.let { println("报错了：$it") } } catch (_: Exception) { println("报错了333") }
        }
        msg.obj = result.element
        handler.sendMessage(msg)
    }
}
