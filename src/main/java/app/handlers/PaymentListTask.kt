/*
 * Fetches the plan list with a blocking GET request, copies each plan into numbered preference
 * slots, and signals payment's JumpDialogHandler. The handler gets one message before the request
 * and the end marker on each return path of invoke. Plans with a one-time price fill the OGp slots
 * counted by ocnt, and the others fill the MGp slots counted by mcnt, so readers of those keys see
 * the last fetch whose data array parsed.
 */
package app.handlers

import android.app.Activity
import android.os.Message
import com.belvetec.v2m.payment
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import util.PrefsStore

class PaymentListTask(private val payment: payment,
                      private val url: Ref.ObjectRef<String>) : () -> Unit {
    override fun invoke() {
        val handler = payment.JumpDialogHandler()
        // msg is replaced from Message.obtain() before every later send, because a Message already
        // passed to sendMessage belongs to the queue and must not be sent again.
        var msg = Message.obtain()
        // Sent before the request so the handler can react at once; the same end marker follows on
        // network failure, on a reply that is not JSON or on normal completion.
        msg.obj = "我是小鱼人"
        handler.sendMessage(msg)
        val client = OkHttpClient()
        val request = Request.Builder().apply {
            url(url.element)
            method("GET", null)
            // The token is read on every run, so a token stored after this task was built is still
            // used.
            val token = PrefsStore.get(payment.context as Activity, "auth_data")
            addHeader("authorization", "$token")
        }.build()
        var respText: String? = null
        try {
            respText = client.newCall(request).execute().body?.string()
        } catch (_: Exception) {
            println("payment.Get_payment_list通讯失败")
            msg = Message.obtain()
            msg.obj = "我不是小鱼人"
            handler.sendMessage(msg)
            return
        }
        if (respText != null) {
            val json = try { JSONObject(respText) } catch (_: Exception) {
                println("pyment.Get_payment_list通讯失败2")
                // Unparsable JSON sends the end marker too, as the network-failure path above does.
                msg = Message.obtain()
                msg.obj = "我不是小鱼人"
                handler.sendMessage(msg)
                return
            }
            try {
                // If data is missing or is not an array, getJSONArray throws before the clearing
                // loops, so slots from the previous fetch stay as they were.
                val arr = json.getJSONArray("data")
                println("数据长度： ${arr.length()} ")
                println("数据：jsonArray $arr ")
                // clear the stored periodic plan slots
                for (i in 1..4) {
                    PrefsStore.put(payment.context as Activity, "MGp${i}_name", "null")
                    PrefsStore.put(payment.context as Activity, "MGp${i}_sp_plan_id", "null")
                    PrefsStore.put(payment.context as Activity, "MGp${i}_sp_plan_ctent", "null")
                    PrefsStore.put(payment.context as Activity, "MGp${i}_sp_plan_mprice", "null")
                    PrefsStore.put(payment.context as Activity, "MGp${i}_sp_plan_qprice", "null")
                    PrefsStore.put(payment.context as Activity, "MGp${i}_sp_plan_hprice", "null")
                    PrefsStore.put(payment.context as Activity, "MGp${i}_sp_plan_yprice", "null")
                    // mcnt is reset inside the loop and so is written four times with the same
                    // value; it stays 0 unless a plan is stored in the MGp group below.
                    PrefsStore.put(payment.context as Activity, "mcnt", "0")
                }
                // clear the stored one-time plan slots
                for (i in 1..4) {
                    PrefsStore.put(payment.context as Activity, "OGp${i}_name", "null")
                    PrefsStore.put(payment.context as Activity, "OGp${i}_sp_plan_id", "null")
                    PrefsStore.put(payment.context as Activity, "OGp${i}_sp_plan_ctent", "null")
                    PrefsStore.put(payment.context as Activity, "OGp${i}_sp_plan_oprice", "null")
                    PrefsStore.put(payment.context as Activity, "ocnt", "0")
                }
                // Each counter is the 1-based slot of the last plan stored in its group; for
                // example, plans [A monthly, B one-time, C monthly] end with MGp1=A, MGp2=C,
                // OGp1=B, mcnt 2, ocnt 1.
                var cntmg = 0
                var cntog = 0
                for (i in 0 until arr.length()) {
                    val id = arr.getJSONObject(i).getString("id")
                    val onetimePrice = arr.getJSONObject(i).getString("onetime_price")
                    val monthPrice = arr.getJSONObject(i).getString("month_price")
                    val quarterPrice = arr.getJSONObject(i).getString("quarter_price")
                    val halfYearPrice = arr.getJSONObject(i).getString("half_year_price")
                    val yearPrice = arr.getJSONObject(i).getString("year_price")
                    val name = arr.getJSONObject(i).getString("name")
                    val content = arr.getJSONObject(i).getString("content")
                    println("数据id： $id ")
                    println("数据name： $name ")
                    println("数据onetime_price： $onetimePrice ")
                    println("数据month_price： $monthPrice ")
                    println("数据quarter_price： $quarterPrice ")
                    println("数据half_year_price： $halfYearPrice ")
                    println("数据year_price： $yearPrice ")
                    println("数据content： $content ")
                    // plans with a one-time price go to the OGp slots, the rest to the MGp slots
                    if (onetimePrice != "" && onetimePrice != null && onetimePrice != "null") {
                        // An empty onetime_price or the text "null" counts as none; any other
                        // value, even "0", puts the plan in the one-time group.
                        cntog++
                        PrefsStore.put(payment.context as Activity, "OGp${cntog}_name", name.toString())
                        PrefsStore.put(payment.context as Activity, "OGp${cntog}_sp_plan_id", id.toString())
                        PrefsStore.put(payment.context as Activity, "OGp${cntog}_sp_plan_ctent", content.toString())
                        PrefsStore.put(payment.context as Activity, "OGp${cntog}_sp_plan_oprice", onetimePrice)
                    } else {
                        println("0数据name： $name ")
                        // A plan here stores its month, quarter, half-year and year prices, and
                        // mcnt is updated with it so that it matches the last MGp slot written.
                        cntmg++
                        PrefsStore.put(payment.context as Activity, "MGp${cntmg}_name", name.toString())
                        PrefsStore.put(payment.context as Activity, "MGp${cntmg}_sp_plan_id", id.toString())
                        PrefsStore.put(payment.context as Activity, "MGp${cntmg}_sp_plan_ctent", content.toString())
                        PrefsStore.put(payment.context as Activity, "MGp${cntmg}_sp_plan_mprice", monthPrice.toString())
                        PrefsStore.put(payment.context as Activity, "MGp${cntmg}_sp_plan_qprice", quarterPrice.toString())
                        PrefsStore.put(payment.context as Activity, "MGp${cntmg}_sp_plan_hprice", halfYearPrice.toString())
                        PrefsStore.put(payment.context as Activity, "MGp${cntmg}_sp_plan_yprice", yearPrice.toString())
                        PrefsStore.put(payment.context as Activity, "mcnt", cntmg.toString())
                    }
                    // Both counts are saved after every plan, so if a later plan lacks a field and
                    // getString throws, they still match the slots already filled, and the rest
                    // are skipped.
                    PrefsStore.put(payment.context as Activity, "ocnt", cntog.toString())
                }
            } catch (_: Exception) {
                println("问题 ")
            }
            // errors is only logged; it changes neither the stored slots nor the messages sent.
            try { println("errors ${json.getString("errors")} ") } catch (_: Exception) {
            }
            println("全部数据为 $json ")
        }
        // This point is also reached for a reply without a body, so the handler gets the end
        // marker even when no plan data was read.
        msg = Message.obtain()
        msg.obj = "我不是小鱼人"
        handler.sendMessage(msg)
    }
}
