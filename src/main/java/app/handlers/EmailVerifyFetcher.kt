/*
 * Fetches a verification-settings reply with a blocking OkHttp GET to the address held in url. It
 * copies four flags from the reply's data object into AppConfig, where the registration click
 * handler reads googleCodeEnabled and googleCaptchaEnabled. A network failure, an empty body or a
 * reply without a parsable data object returns early and leaves AppConfig unchanged.
 */
package app.handlers

import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

class EmailVerifyFetcher(private val url: Ref.ObjectRef<String>) : () -> Unit {

    override fun invoke() {
        val httpClient = OkHttpClient()
        val requestBuilder = Request.Builder()
        // The address is read from the holder when invoke runs, not when the object is built.
        requestBuilder.url(url.element)
        val request = requestBuilder.build()

        val response: Response
        val responseStr: String?

        try {
            response = httpClient.newCall(request).execute()
            responseStr = response.body?.string()
        } catch (e: Exception) {
            // Exception → nothing
            return
        }

        if (responseStr == null) {
            return
        }

        // Success scenario
        var jsonResponse: JSONObject? = null

        try {
            jsonResponse = JSONObject(responseStr)
        } catch (e: Exception) {
            val sb = StringBuilder()
            sb.append("返回的不是json数据")
            println(sb.toString())
        }

        var dataJson: JSONObject? = null
        try {
            // If the body was not JSON, jsonResponse is still null here and the !! throws inside
            // this try, so that case also returns early.
            val dataString = jsonResponse!!.getString("data")
            dataJson = JSONObject(dataString)
        } catch (e: Exception) {
            // A reply without a data object leaves the stored flags as they are.
            return
        }

        var sessionKey: String? = null
        var googleCaptchaEnabled: String? = null
        var googleCodeKey: String? = null
        var googleCodeEnabled: String? = null

        // isEmailVerify comes first, then is_email_verify
        try {
            sessionKey = dataJson!!.getString("isEmailVerify")
        } catch (e: Exception) {
        }

        try {
            googleCodeKey = dataJson?.getString("is_email_verify")
        } catch (e: Exception) {
        }

        try {
            googleCodeEnabled = dataJson?.getString("isRecaptcha")
        } catch (e: Exception) {
        }

        try {
            googleCaptchaEnabled = dataJson?.getString("is_recaptcha")
        } catch (e: Exception) {
        }

        // All four fields are overwritten together, so a key missing from data sets its field to
        // null; a null googleCodeEnabled then counts as off in the click handler.
        AppConfig.sessionKey = sessionKey
        AppConfig.googleCodeKey = googleCodeKey
        AppConfig.googleCodeEnabled = googleCodeEnabled
        AppConfig.googleCaptchaEnabled = googleCaptchaEnabled

        println("全部数据为 $jsonResponse ")
    }
}
