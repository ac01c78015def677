/*
 * Fetches the subscription record, downloads the text at its subscribe_url, and stores that text
 * in AppConfig.appName and PrefsStore. When logged in, it posts a UI refresh that either shows a
 * download icon or clears all servers and imports the text. Both network calls block the calling
 * thread. A failed first request or a non-JSON reply ends the task silently, and later failures
 * are swallowed.
 */
package com.belvetec.v2m.ui

import android.view.View
import com.belvetec.v2m.R
import com.belvetec.v2m.util.MmkvManager
import app.handlers.AppConfig
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import util.PrefsStore

class SubscribeTask(
    private val url: Ref.ObjectRef<String>,
    private val activity: MainActivity
) : () -> Unit {  // 实现Function0接口

    companion object {
        /**
         * This runs on the UI thread, reached from invoke through imageI.post. Text under five
         * characters counts as no subscription; a null appName becomes the four-letter text null
         * and also shows the icon.
         */
        fun updateLoadingState(activity: MainActivity) {
            if ("${AppConfig.appName}".length < 5) {
                com.bumptech.glide.Glide.with(activity).load(R.drawable.ic_baseline_cloud_download).into(activity.binding.imageI)
                activity.binding.imageI.visibility = View.VISIBLE
            } else {
                MmkvManager.removeAllServer()
                activity.mainViewModel.reloadServerList()
                activity.binding.imageI.visibility = View.GONE
                activity.import_list("${AppConfig.appName}")
            }
        }
    }

    override fun invoke() {  // 实现invoke方法
        // 创建OkHttp客户端
        val client = OkHttpClient()

        // 创建请求，使用url（已经是完整的URL）
        val request = Request.Builder().apply {
            url(url.element)  // 直接使用已经拼接好的完整URL

            addHeader("authorization", "${PrefsStore.get(activity, "auth_data")}")  // 添加authorization请求头
        }.build()

        // A network error and a null body both become null, and the elvis return then ends the
        // task with nothing printed.
        val responseString = try {
            // 执行请求
            val response = client.newCall(request).execute()
            // 获取响应内容
            response.body?.string()
        } catch (e: Exception) {
            // 出错时，responseString 为 null
            null
        } ?: return  // 如果 responseString 为 null，终止任务

        // 解析JSON数据
        val jSONObj: JSONObject = try {
            org.json.JSONObject(responseString)
        } catch (e: Exception) {
            println("getSubscribe通讯失败2")
            return  // 如果 JSON 解析失败，终止任务
        }
        try {
            val message = jSONObj.getString("message")
            println("message ${message} ")
            // 检查是否是特定的错误消息
            if (message == "openssl_sign(): supplied key param cannot be coerced into a private key") {
                println("服务端报错：openssl_sign(): supplied key param cannot be coerced into a private key")
            }
            if (message == "只可以取消待支付订单") {
                println("确实只可以取消待支付订单，后续看怎么操作")
            }
            if (message == "未登录或登陆已过期") {
                println("确实未登录或登陆已过期")
            }
        } catch (e: Exception) {
            // 捕获异常，并忽略
        }
        try {
            val errorsMessage = jSONObj.getString("errors")
            if (errorsMessage != null) {
                println("报错了：" + errorsMessage)
            }
        } catch (e: Exception) {
            // 捕获异常，并忽略
        }
        try {
            // jSONObj.getString("data") 是databject
            val data = jSONObj.getString("data")
            val databject = JSONObject(data)
            println("订阅的databject："+databject)

            val subscribeUrl = databject.getString("subscribe_url")
            if(subscribeUrl!=null) {
                println("订阅的base64为subscribe_url："+subscribeUrl)
                // 使用 substring 检查 URL 前缀，并拼接 https:// 前缀
                val prefix = subscribeUrl.substring(0, 4)
                val url =
                    if (prefix != "http") "https://$subscribeUrl"
                    else subscribeUrl

                // 创建 HTTP 连接
                val urlConnection = URL(url).openConnection() as HttpURLConnection

                try {
                    val response = urlConnection.inputStream.bufferedReader().readText()
                    // appName is set before the post, so the posted updateLoadingState sees the
                    // new text.
                    AppConfig.appName = response
                    PrefsStore.put(activity, "global_subscribe_base64_vip", response)
                    // Only a stored value of exactly true triggers the refresh; otherwise the text
                    // is just stored.
                    if (PrefsStore.get(activity, "global_login_successed")=="true"){
                        // 登录状态下刷新订阅列表
                        activity.binding.imageI.post {
                            updateLoadingState(activity)
                        }
                    }
                    val content = AppConfig.appName
                    println("订阅的网页内容为text："+content)
                    if(content!=null&&content.length<=5){
                        println("正确访问了，但是返回来的的base64是空值："+content)
                    }
                } finally {
                    // disconnect runs even when the read throws, which skips the storage above and
                    // expired_at below.
                    urlConnection.disconnect()
                }

            }
            else{
                PrefsStore.put(activity, "global_subscribe_base64_vip", "")

            }
            var expired_at = databject.getString("expired_at")
            if(expired_at!=null) {
                println("到期时间：" + expired_at)
                // expired_at is treated as epoch seconds, and multiplying by 1000 gives the
                // milliseconds SimpleDateFormat expects. Non-numeric text throws into the catch,
                // and the formatted date is only printed.
                val millT = expired_at.toLong()
                println("到期时间：" + SimpleDateFormat("yyyy-MM-dd").format(millT * 1000).toString())
            }
        }
        catch (e: Exception) {
            // 捕获异常，并忽略
        }

        println("全部数据为 ${jSONObj} ")
    }
}
