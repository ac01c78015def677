package app.handlers

import android.app.Activity
import android.os.Message
import com.belvetec.v2m.payment
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import util.PrefsStore

/**
 * Runs on a background thread; fetches the order list and posts one trade number to
 * CancelOrderHandler.
 */
class OrderListTask(private val payment: payment,
                    private val url: Ref.ObjectRef<String>) : () -> Unit {
    override fun invoke() {
        val handler = payment.CancelOrderHandler()
        val msg = Message.obtain()
        val client = OkHttpClient()
        val request = Request.Builder().apply {
            url(url.element)
            method("GET", null)
            val token = PrefsStore.get(payment.context as Activity, "auth_data")
            addHeader("authorization", "$token")
        }.build()
        var respText: String? = null
        try {
            // A network failure returns before any message, so CancelOrderHandler gets nothing.
            respText = client.newCall(request).execute().body?.string()
        } catch (_: Exception) {
            println("payment.Get_order_list通讯失败")
            return
        }
        if (respText != null) {
            val json = try { JSONObject(respText) } catch (_: Exception) {
                println("pyment.Get_order_list通讯失败2")
                return
            }
            // Only an order pending in this fetch is offered for cancelling, so the trade number
            // an earlier fetch found is dropped first.
            AppConfig.footerText = null
            try {
                val arr = json.getJSONArray("data")
                println("数据长度： ${arr.length()} ")
                println("数据：jsonArray $arr ")
                // Scans every order; the last one with status "0" wins, since each match
                // overwrites footerText.
                for (i in 0 until arr.length()) {
                    // getString throws when plan_id is missing, which aborts the loop for that
                    // order and all later ones.
                    arr.getJSONObject(i).getString("plan_id")
                    val status = arr.getJSONObject(i).getString("status")
                    val tradeNo = arr.getJSONObject(i).getString("trade_no")
                    if (status == "0") AppConfig.footerText = tradeNo
                }
            } catch (_: Exception) { println("问题 ") }

            try { println("errors ${json.getString("errors")} ") } catch (_: Exception) {}
            try { println("message ${json.getString("message")} ") } catch (_: Exception) {}
            println("全部数据为 $json ")
        }
        println("获取订单列表线程结束 Global_para_Data.global_cancel_trade_no:${AppConfig.footerText}")
        val orderStatus = AppConfig.footerText
        // footerText is null when this fetch found no pending order; otherwise the handler gets a
        // trade number.
        if (orderStatus != null) {
            msg.obj = orderStatus
            handler.sendMessage(msg)
        } else {
            // The handler receives this fixed text instead of a trade number when none is known.
            msg.obj = "no oerderlist can cancel"
            handler.sendMessage(msg)
            println("获取订单线程内：没有订单可以取消")
        }
    }
}
