/*
 * Fetches the payment-method list over HTTP, caches up to four entries in preferences and
 * AppConfig, and then queues view updates that match the entry count. invoke runs the whole path
 * on the calling thread. It builds an authorized GET from urlRef, reads the body and parses it as
 * JSON. It then stores the first four items of "data" under numbered keys, stores the total count,
 * and picks a branch of posted runnables by that count. The OkHttp call blocks, so invoke must run
 * off the Android main thread, while view changes go through View.post. Failures are printed
 * rather than thrown, except those raised while the request is being built.
 */
package app.handlers

import android.app.Activity
import util.PrefsStore
import com.belvetec.v2m.payment
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/** 获取支付方式列表（全局计划），保存到配置并根据数量更新界面。 */
class PaymentMethodFetcher(
    val payment: payment,
    val urlRef: Ref.ObjectRef<String>
) : () -> Unit {

override fun invoke() {
    // Each call creates its own OkHttpClient and re-reads urlRef, so a URL changed between calls
    // is picked up on the next invoke.
    val client = OkHttpClient()
    var url = urlRef.element

    val requestBuilder = Request.Builder()
    requestBuilder.url(url)
    requestBuilder.method("GET", null)
    // The header value is the stored auth_data preference in string form. The cast requires
    // payment.context to be an Activity, and this line sits outside any try, so a failure here
    // propagates to the caller.
    requestBuilder.addHeader("authorization", PrefsStore.getPref(payment.context as Activity, "auth_data").toString())
    val request = requestBuilder.build()

    var responseBody: String? = null

    try {
        // execute blocks until the response arrives. An absent body leaves responseBody null,
        // which skips all parsing below.
        val response = client.newCall(request).execute()
        responseBody = response.body?.string()
    } catch (e: Exception) {
        // A network or I/O failure ends invoke here after printing, before any preference or
        // AppConfig value is touched.
        val errText = "payment.getPaymentMethod通讯失败" + AppConfig.baseUrl
        println(errText)
        return
    }

    if (responseBody != null) {
        val jsonObject = try {
            JSONObject(responseBody)
        } catch (e: Exception) {
            // A body that is not a JSON object also returns early without storing anything.
            println("pyment.getPaymentMethod通讯失败2")
            return
        }

        // token only carries the full-response dump printed at the end.
        var token = ""

        try {
            val jsonArray = jsonObject.getJSONArray("data")

            println("数据长度： " + jsonArray.length() + " ")
            println("数据：jsonArray " + jsonArray + " ")

            // aaa keeps the array length solely for the closing print.
            val aaa = jsonArray.length()
            var iii = 0
            // Every item is read, but only indices 0 to 3 are stored, so items past the fourth are
            // parsed and then discarded. getString throws if any of the four fields is missing.
            // That jumps to the catch below, leaving earlier items stored and the count key
            // unwritten.
            while (iii < jsonArray.length()) {

                var uuu = jsonArray.getJSONObject(iii).getString("name")
                var vvv = jsonArray.getJSONObject(iii).getString("id")
                var zzz = jsonArray.getJSONObject(iii).getString("icon")
                var xxx = jsonArray.getJSONObject(iii).getString("payment")

                // Slot keys are 1-based: item iii goes to keys ending in iii + 1. orderCount
                // tracks the highest slot written, so a five-item list ends with orderCount 4.
                // Only the first item also sets deviceId and remark.
                if (iii == 0) {
                    AppConfig.orderCount = iii + 1
                    AppConfig.deviceId = vvv
                    AppConfig.remark = xxx
                    PrefsStore.putPref(payment.context as Activity, "pay_method_id1", vvv)
                    PrefsStore.putPref(payment.context as Activity, "pay_method_name1", uuu)
                    PrefsStore.putPref(payment.context as Activity, "pay_method_icon1", zzz)
                    PrefsStore.putPref(payment.context as Activity, "pay_method_payment1", xxx)
                }
                if (iii == 1) {
                    AppConfig.orderCount = iii + 1
                    PrefsStore.putPref(payment.context as Activity, "pay_method_id2", vvv)
                    PrefsStore.putPref(payment.context as Activity, "pay_method_name2", uuu)
                    PrefsStore.putPref(payment.context as Activity, "pay_method_icon2", zzz)
                    PrefsStore.putPref(payment.context as Activity, "pay_method_payment2", xxx)
                }
                if (iii == 2) {
                    AppConfig.orderCount = iii + 1
                    PrefsStore.putPref(payment.context as Activity, "pay_method_id3", vvv)
                    PrefsStore.putPref(payment.context as Activity, "pay_method_name3", uuu)
                    PrefsStore.putPref(payment.context as Activity, "pay_method_icon3", zzz)
                    PrefsStore.putPref(payment.context as Activity, "pay_method_payment3", xxx)
                }
                if (iii == 3) {
                    AppConfig.orderCount = iii + 1
                    PrefsStore.putPref(payment.context as Activity, "pay_method_id4", vvv)
                    PrefsStore.putPref(payment.context as Activity, "pay_method_name4", uuu)
                    PrefsStore.putPref(payment.context as Activity, "pay_method_icon4", zzz)
                    PrefsStore.putPref(payment.context as Activity, "pay_method_payment4", xxx)
                }

                iii++
            }

            // Both branches store the array length as a string, so an empty list stores "0".
            if (jsonArray.length() != 0){

                PrefsStore.putPref(payment.context as Activity, "global_plan_pay_method_cnt", jsonArray.length().toString())
            }
            else{
                PrefsStore.putPref(payment.context as Activity, "global_plan_pay_method_cnt", "0")
            }

            println("iiiia = " + jsonArray.length())


            // The count is read back from preferences and compared as a string. With 3 items the
            // stored value is "3", so only the third branch runs. Each branch posts runnables,
            // built from payment and an integer, onto the listed views, so they run later on the
            // UI thread rather than on this worker thread.
            if (PrefsStore.getPref(payment.context as Activity, "global_plan_pay_method_cnt").toString() == "1"){
                payment.binding.tvPayMethodTitle.post(PayMethodViewUpdater(payment,1))
                payment.binding.payMethodRow1.post(PaymentViewUpdater3(payment,2))
                payment.binding.payMethodRow2.post(PaymentUiTask(payment,3))
                payment.binding.payMethodRow3.post(PaymentUiUpdater(payment,4))
                payment.binding.payMethodRow4.post(PaymentVisibilityUpdater(payment,4))
                payment.binding.payMethodItem1.post(PaymentViewUpdater2(payment,7))
                payment.binding.payMethodItem2.post(PaymentUiTask(payment,7))
                payment.binding.payMethodItem3.post(PaymentViewTask(payment,7))
                payment.binding.payMethodName1.post(PaymentUiUpdater(payment,7))
                payment.binding.payMethodIcon1.post(PaymentViewUpdater(payment,6))

            }
            else if (PrefsStore.getPref(payment.context as Activity, "global_plan_pay_method_cnt").toString() == "2"){
                payment.binding.tvPayMethodTitle.post(PaymentViewUpdater2(payment,1))
                payment.binding.payMethodRow1.post(PaymentViewUpdater3(payment,1))
                payment.binding.payMethodRow2.post(PaymentUiUpdater2(payment,1))
                payment.binding.payMethodRow3.post(PaymentUiTask(payment,1))
                payment.binding.payMethodRow4.post(PaymentViewTask(payment,1))
                payment.binding.payMethodItem1.post(PaymentUiUpdater(payment,1))
                payment.binding.payMethodItem2.post(PaymentViewUpdater(payment,0))
                payment.binding.payMethodItem3.post(PaymentVisibilityUpdater(payment,0))
                payment.binding.payMethodName1.post(PayMethodViewUpdater(payment,2))
                payment.binding.payMethodIcon1.post(PaymentViewUpdater2(payment,2))
                payment.binding.payMethodName2.post(PaymentUiUpdater2(payment,2))
                payment.binding.payMethodIcon2.post(PaymentUiTask(payment,2))
            }
            else if (PrefsStore.getPref(payment.context as Activity, "global_plan_pay_method_cnt").toString() == "3"){
                payment.binding.tvPayMethodTitle.post(PaymentViewTask(payment,2))
                payment.binding.payMethodRow1.post(PaymentUiUpdater(payment,2))
                payment.binding.payMethodRow2.post(PaymentViewUpdater(payment,1))
                payment.binding.payMethodRow3.post(PaymentVisibilityUpdater(payment,1))
                payment.binding.payMethodRow4.post(PayMethodViewUpdater(payment,3))
                payment.binding.payMethodItem1.post(PaymentViewUpdater2(payment,3))
                payment.binding.payMethodItem2.post(PaymentViewUpdater3(payment,3))
                payment.binding.payMethodItem3.post(PaymentUiUpdater2(payment,3))
                payment.binding.payMethodName1.post(PaymentViewTask(payment,3))
                payment.binding.payMethodIcon1.post(PaymentUiUpdater(payment,3))
                payment.binding.payMethodName2.post(PaymentViewUpdater(payment,2))
                payment.binding.payMethodIcon2.post(PaymentVisibilityUpdater(payment,2))
                payment.binding.payMethodName3.post(PayMethodViewUpdater(payment,4))
                payment.binding.payMethodIcon3.post(PaymentViewUpdater2(payment,4))
            }
            else if (PrefsStore.getPref(payment.context as Activity, "global_plan_pay_method_cnt").toString() == "4"){
                // Four items add the fourth-row views. payMethodName3 and payMethodIcon3 each
                // receive two posted runnables in this branch.
                payment.binding.tvPayMethodTitle.post(PaymentViewUpdater3(payment,4))
                payment.binding.payMethodRow1.post(PaymentUiUpdater2(payment,4))
                payment.binding.payMethodRow2.post(PaymentUiTask(payment,4))
                payment.binding.payMethodRow3.post(PaymentViewTask(payment,4))
                payment.binding.payMethodRow4.post(PaymentViewUpdater(payment,3))
                payment.binding.payMethodItem1.post(PaymentVisibilityUpdater(payment,3))
                payment.binding.payMethodItem2.post(PayMethodViewUpdater(payment,5))
                payment.binding.payMethodItem3.post(PaymentViewUpdater2(payment,5))
                payment.binding.payMethodItem4.post(PaymentViewUpdater3(payment,5))
                payment.binding.payMethodName1.post(PaymentUiUpdater2(payment,5))
                payment.binding.payMethodIcon1.post(PaymentUiTask(payment,5))
                payment.binding.payMethodName2.post(PaymentViewTask(payment,5))
                payment.binding.payMethodIcon2.post(PaymentUiUpdater(payment,5))
                payment.binding.payMethodName3.post(PaymentViewUpdater(payment,4))
                payment.binding.payMethodIcon3.post(PayMethodViewUpdater(payment,6))
                payment.binding.payMethodName3.post(PaymentViewUpdater2(payment,6))
                payment.binding.payMethodIcon3.post(PaymentViewUpdater3(payment,6))
            }
            else{
                // Reached for "0" and for any count above 4, such as a six-item list stored as
                // "6".
                payment.binding.tvPayMethodTitle.post(PaymentUiUpdater2(payment,6))
                payment.binding.payMethodRow1.post(PaymentUiTask(payment,6))
                payment.binding.payMethodRow2.post(PaymentViewTask(payment,6))
                payment.binding.payMethodRow3.post(PaymentUiUpdater(payment,6))
                payment.binding.payMethodRow4.post(PaymentViewUpdater(payment,5))
                payment.binding.payMethodItem1.post(PaymentVisibilityUpdater(payment,5))
                payment.binding.payMethodItem2.post(PayMethodViewUpdater(payment,7))
                payment.binding.payMethodItem3.post(PaymentViewUpdater3(payment,7))
                payment.binding.payMethodItem4.post(PaymentUiUpdater2(payment,7))
            }

            println("iii = " + aaa)
        } catch (e: Exception) {
            // Any failure while reading "data", its items or the stored count lands here. The
            // errors and message prints below still run.
            println("问题 ")
        }

        // errors and message are optional fields. When one is absent, getString throws and its
        // print is skipped.
        try {
            println("errors " + jsonObject.getString("errors") + " ")
        } catch (e: Exception) {
        }

        try {
            println("message " + jsonObject.getString("message") + " ")
        } catch (e: Exception) {
        }

        token = "全部数据为 " + jsonObject + " "
        println(token)
    }

    // Printed whenever invoke does not return early, including when the body is null.
    println("获取支付渠道列表结束")
}
}
