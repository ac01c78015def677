/*
 * Fetches the payment-method list with a blocking GET and saves up to four entries into PrefsStore
 * slots 1 to 4, also updating AppConfig.orderCount and AppConfig.deviceId. The request sends the
 * stored auth_data value as its authorization header. A network error or unparsable JSON ends the
 * task with only a printed message and nothing stored. The errors and message fields are only
 * printed.
 */
package com.belvetec.v2m.ui

import app.handlers.AppConfig
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class PaymentMethodTask(
    private val url: Ref.ObjectRef<String>,
    private val activity: MainActivity
) : () -> Unit {  // 实现Function0接口
    override fun invoke() {
        // 创建OkHttp客户端
        val client = okhttp3.OkHttpClient()

        // 创建请求，使用url（已经是完整的URL）
        val request = okhttp3.Request.Builder().apply {
            url(url.element)  // 直接使用已经拼接好的完整URL
            method("GET", null)
            addHeader("authorization", "${util.PrefsStore.get(activity, "auth_data")}")  // 添加authorization请求头
        }.build()

        var responseString: String? = null
        try {
            // 执行请求
            val response = client.newCall(request).execute()

            // 获取响应内容
            responseString = response.body?.string()
        } catch (e: Exception) {
            // 出错时打印失败信息并结束任务
            val errorDescription = "MainActivity.getPaymentMethod通讯失败${AppConfig.baseUrl}"
            println(errorDescription)
            return
        }

        // A null body skips all parsing, so only the closing message prints.
        responseString?.let { json ->
            // 解析JSON数据
            val jSONObj: JSONObject = try {
                JSONObject(json)
            } catch (e: Exception) {
                println("MainActivity.getPaymentMethod通讯失败2")
                return
            }
            try {
                // jSONObj.getString("data") 是jsonarray
                var jsonArray = jSONObj.getJSONArray("data")
                println("数据长度： ${jsonArray.length()} ")
                println("数据：jsonArray ${jsonArray} ")
                // 遍历JSON数组
                for (i in 0 until jsonArray.length()) {
                    val name =  jsonArray.getJSONObject(i).getString("name")
                    val id = jsonArray.getJSONObject(i).getString("id")
                    val icon = jsonArray.getJSONObject(i).getString("icon")
                    // Only indexes 0 to 3 are stored, so orderCount ends at the stored count, capped
                    // at 4. Slots beyond the current count are not cleared, so values from an
                    // earlier, longer list remain. Only the first id goes to AppConfig.deviceId.
                    if (i == 0) {
                        // The slot number is the index plus one, so index 0 writes the keys ending
                        // in 1.
                        AppConfig.orderCount = 1
                        AppConfig.deviceId = id
                        util.PrefsStore.put(activity, "pay_method_id1",id)
                        util.PrefsStore.put(activity, "pay_method_name1",name)
                        util.PrefsStore.put(activity, "pay_method_icon1",icon)
                    }
                    if (i == 1) {
                        AppConfig.orderCount = 2
                        util.PrefsStore.put(activity, "pay_method_id2",id)
                        util.PrefsStore.put(activity, "pay_method_name2",name)
                        util.PrefsStore.put(activity, "pay_method_icon2",icon)
                    }
                    if (i == 2) {
                        AppConfig.orderCount = 3
                        util.PrefsStore.put(activity, "pay_method_id3",id)
                        util.PrefsStore.put(activity, "pay_method_name3",name)
                        util.PrefsStore.put(activity, "pay_method_icon3",icon)
                    }
                    if (i == 3) {
                        AppConfig.orderCount = 4
                        util.PrefsStore.put(activity, "pay_method_id4",id)
                        util.PrefsStore.put(activity, "pay_method_name4",name)
                        util.PrefsStore.put(activity, "pay_method_icon4",icon)
                    }
                }

            } catch (e: Exception) {
                println("问题 ")
            }
            try {
                // getString throws when the key is absent, and the empty catch makes both this
                // field and message optional.
                val errorsMessage = jSONObj.getString("errors")
                println("errors ${errorsMessage} ")
            } catch (e: Exception) {
            }
            try {
                val message = jSONObj.getString("message")
                println("message ${message} ")
            } catch (e: Exception) {
            }
            // This prints whether or not the data loop finished.
            println("全部数据为 ${jSONObj} ")
        }

        println("获取订单列表线程结束")
    }  // 结束invoke方法中的代码块
}
