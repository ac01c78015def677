/*
 * Sends a blocking POST with OkHttp and turns the JSON reply into login state, using auth_data
 * from prefs as the authorization header. execute() blocks, and Android forbids network calls on
 * the main thread, so invoke must run on a background thread. A failed call sets board_state to
 * "err", and any body that arrives sets it to "ok". The message, errors and data fields are each
 * read in their own try block, so a missing key skips only that field.
 */
package app.handlers

import android.app.Activity
import com.belvetec.v2m.payment
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import util.PrefsStore

/**
 * Runs a login check against the URL held in urlRef and writes the outcome into messageRef,
 * errorsRef, shared prefs and paymentPage.pendingPayload; it reads refs at call time, so they must
 * be filled before invoke.
 */
class PaymentLoginCheck(private val paymentPage: payment,
                        private val urlRef: Ref.ObjectRef<String>,
                        private val messageRef: Ref.ObjectRef<String>,
                        private val errorsRef: Ref.ObjectRef<String>,
                        private val requestBody: RequestBody
) : () -> Unit {
        override fun invoke() {
            val client = OkHttpClient()
            val requestBuilder = Request.Builder().apply {
                url(urlRef.element)
                // Calling toString() on a null pref gives the text "null", so the header is added
                // in every case.
                addHeader("authorization", PrefsStore.getPref(paymentPage.context as Activity,"auth_data").toString())
                method("POST", requestBody)
            }

            val request = requestBuilder.build()
            // Any exception from execute() or from reading the body goes to the catch, which
            // stores "err" and returns.
            val responseText_json = try {
                client.newCall(request).execute().body?.string()
            } catch (_: Exception) {
                try {
                    println("payment.Login_check:通讯失败")
                    PrefsStore.putPref(paymentPage.context as Activity,"board_state","err")
                } catch (_: Exception) {
                }
                return@invoke
            }
            // A null body returns without writing board_state, so the earlier value stays.
            if (responseText_json == null) { // 如果为空
               return@invoke
            }
            try {
                // "ok" is stored as soon as a body arrives, before the body is known to parse as
                // JSON.
                PrefsStore.putPref(paymentPage.context as Activity,"board_state","ok")
                //以下处理登录
                val responseJson: JSONObject
                try {
                    responseJson = JSONObject(responseText_json)
                } catch (_: Exception) {
                    println("pyment.Login_check通讯失败2")
                    return@invoke
                }

                try {//处理message
                    // getString throws when the key is absent, so login is marked false only when
                    // the reply contains message.
                    messageRef.element = responseJson.getString("message")//读取message内容
                    println("message ${messageRef.element} ")
                    if (messageRef.element != null) {
                        //标记为未登录
                        PrefsStore.putPref(paymentPage.context as Activity,"global_login_successed","false")
                    }
                } catch (_: Exception) {
                }
                try {//处理errors
                    // errors follows the same rule: only a reply that has the key clears the login
                    // flag.
                    errorsRef.element = responseJson.getString("errors")//读取errors内容
                    println("errors ${errorsRef.element} ")
                    if (errorsRef.element != null) {
                        PrefsStore.putPref(paymentPage.context as Activity,"global_login_successed","false")
                    }
                } catch (_: Exception) {
                }
                //读取临时token
                try {//处理data
                    val quickLoginUrl = responseJson.getString("data")//读取临时token内容
                    // If extractBetween returns abc, pendingPayload becomes baseUrl +
                    // "/#/login?verify=abc&redirect=dashboard"; if data is missing, pendingPayload
                    // is left unchanged.
                    paymentPage.pendingPayload = AppConfig.baseUrl + "/#/login?verify=" + paymentPage.run { quickLoginUrl.extractBetween(
                        "verify=", "&redirect="
                    ) } + "&redirect=dashboard"
                } catch (_: Exception) {
                }
            } catch (_: Exception) {
            }
        }
    }
