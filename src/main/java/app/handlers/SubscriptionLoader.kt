/*
 * Loads the subscription record with a blocking OkHttp GET and logs server messages the way
 * ExpiryFetcher does. It converts the byte counters to whole MB and keeps them in AppConfig:
 * pageSize for the total, retryCount for upload plus download, and loginState for the percentage.
 * It writes prefs and posts Runnables to the usage, total, reset-day and progress-bar views. Last,
 * it reads the subscribe_url page into AppConfig.appName. All data steps share one try block, so
 * the first failure skips everything after it.
 */
package app.handlers

import android.app.Activity
import com.belvetec.v2m.payment
import common.TaskRunnable
import util.PrefsStore
import java.net.HttpURLConnection
import java.net.URL
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class SubscriptionLoader(private val owner: payment, private val urlRef: Ref.ObjectRef<String>) : () -> Unit {

    override fun invoke() {
        val client = okhttp3.OkHttpClient()
        val request = okhttp3.Request.Builder().apply {
            // urlRef.element is read at this point. The request also carries
            // CacheControl.FORCE_NETWORK, so OkHttp never answers it from a cache.
            url(urlRef.element)
            // Cache-Control 为空时移除该请求头，否则设置
            cacheControl(okhttp3.CacheControl.FORCE_NETWORK)
            addHeader("authorization", PrefsStore.getString(owner.context as Activity, "auth_data").toString())
        }.build()

        val responseData = try {
            // A network exception returns after a log line, and a missing body skips the let
            // block, so in both cases nothing is stored or posted.
            client.newCall(request).execute().body?.string()
        } catch (e: Exception) {
            println("payment.getSubscribe通讯失败")
            return
        }

        println("getSubscribe responseData:$responseData ")

        responseData?.let { data ->
            var jsonObjectForError1 : JSONObject? = null
            try {
                jsonObjectForError1 = JSONObject(data)
            } catch (e: Exception) {
                println("pyment.getSubscribe通讯失败2")
                return
            }
            try {
                // A missing message or errors key makes getString throw. Each of these two try
                // blocks swallows that, so the data step still runs.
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
                // From here a single catch covers everything. getString throws on a missing
                // transfer_enable, u, d, reset_day or subscribe_url, which ends the step there.
                val dataJSONArray = jsonObjectForError1?.getString("data")
                val subscriptionDataJSONObject = dataJSONArray?.let { JSONObject(it) }
                println("订阅的databject："+ subscriptionDataJSONObject)

                val dataTransferEnable = subscriptionDataJSONObject?.getString("transfer_enable")
                if (dataTransferEnable != null ){
                    println("总流量："+ dataTransferEnable)
                    // Two integer divisions by 1024 turn bytes into whole MB; for example,
                    // 10737418240 becomes 10240.
                    val totalMb = dataTransferEnable.toLong() / 1024 / 1024
                    AppConfig.pageSize = totalMb.toInt()
                    println("套餐一共这么多Mb："+ totalMb)
                    println("套餐一共这么多Mb："+ AppConfig.pageSize)
                }

                // retryCount is reset before summing so repeated loads do not pile up. Upload and
                // download are each truncated to MB first, so 1572864 bytes each gives 1 + 1 = 2
                // rather than 3.
                AppConfig.retryCount = 0
                val ubytes = subscriptionDataJSONObject?.getString("u")
                if (ubytes != null ){
                    val u = (ubytes.toLong() / 1024 /1024.toInt())
                    println("一共用了上行流量Mb："+ u)
                    AppConfig.retryCount += (u.toInt())
                }
                val d = subscriptionDataJSONObject?.getString("d")
                if (d != null ){
                    val d = (d.toLong() / 1024 /1024.toInt())
                    println("一共用了下行流量Mb："+ d)
                    AppConfig.retryCount += (d.toInt())
                }
                val resetday = subscriptionDataJSONObject?.getString("reset_day")
                if (resetday != null ){
                    println("重置时间："+ resetday)
                }

                val usedDataAmount = Ref.IntRef()
                usedDataAmount.element = AppConfig.retryCount
                val totalDataAmount = Ref.IntRef()
                totalDataAmount.element = AppConfig.pageSize
                val textUsedDataAmount = Ref.ObjectRef<String>()
                textUsedDataAmount.element = "MB"
                val textTotalDataAmount = Ref.ObjectRef<String>()
                textTotalDataAmount.element = "MB"

                // Only values above 1024 switch to GB, by integer division: 2560 MB shows as 2 GB,
                // while exactly 1024 stays 1024 MB.
                if (usedDataAmount.element > 1024 ){
                    usedDataAmount.element /= 1024
                    textUsedDataAmount.element = "GB"
                }

                if (totalDataAmount.element > 1024){
                    totalDataAmount.element /= 1024
                    textTotalDataAmount.element = "GB"
                }

                if (resetday == null){
                    // Without a reset day the shown usage is forced to 0, but the percentage below
                    // still uses AppConfig.retryCount.
                    usedDataAmount.element = 0
                }

                owner.binding.tvProcess.post(ProcessTextUpdater(owner, usedDataAmount, textUsedDataAmount))
                owner.binding.tvProcessTotal.post(ProcessTotalTextUpdater(owner, totalDataAmount, textTotalDataAmount))

                if(resetday == null || resetday == "" || resetday == "null"){
                    owner.binding.tvLastDay.post(PaymentViewUpdater2(owner, 8))
                    // textViewLastday is stored as "0" when reset_day is null, empty or the text
                    // null; otherwise it holds the raw reset_day string.
                    PrefsStore.putString(owner.context as Activity, "textViewLastday", "0")
                }
                else{
                    owner.binding.tvLastDay.post(TaskRunnable(1, owner, resetday))
                    PrefsStore.putString(owner.context as Activity, "textViewLastday", resetday)
                }

                var  used = AppConfig.retryCount.toString()
                var  total = AppConfig.pageSize.toString()
                // 检查 total 是否不为0
                if (total.toInt() != 0) {
                    println("used："+ used)
                    // 计算用户已使用流量的百分比
                    val percent = used.toFloat() / total.toFloat()
                    // 将百分比转换为整数格式并显示
                    println("进度百分比："+ percent)
                    // MB used over MB total, for example 512 / 2048 = 0.25, gives 25. The result
                    // is not capped, so usage above the total goes past 100. A total of 0 skips
                    // this and stores show_processbar as false.
                    AppConfig.loginState = (percent * 100).toInt()
                    val progress = Ref.IntRef()
                    progress.element = AppConfig.loginState
                    println("进度："+ progress.element)
                    owner.binding.processBar.post(ProgressBarUpdater(owner, progress))
                    println("total不为0，则显示")
                    PrefsStore.putString(owner.context as Activity, "show_processbar", "true")
                } else {
                    println("total为0，则隐藏")
                    PrefsStore.putString(owner.context as Activity, "show_processbar", "false")
                }

                // 读取订阅链接的内容
                var subscribeUrl = subscriptionDataJSONObject?.getString("subscribe_url")
                if (subscribeUrl != null ){
                    println("订阅的base64为subscribe_url："+ subscribeUrl)
                    // The whole page is read as UTF-8 into AppConfig.appName, and disconnect runs
                    // in finally. A failed read is swallowed by the outer catch after the earlier
                    // posts are already queued.
                    val conn = URL(subscribeUrl).openConnection() as HttpURLConnection
                    try {
                        AppConfig.appName = conn.inputStream.bufferedReader().readText()
                        println("订阅的网页内容为text："+ AppConfig.appName)

                    } finally {
                        conn.disconnect()
                    }
                }
            } catch (e: Exception) {
            }

            println("全部数据为 $jsonObjectForError1 " )
        }
    }
}
