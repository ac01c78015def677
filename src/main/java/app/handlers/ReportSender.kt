package app.handlers

import com.belvetec.v2m.start_ad_page
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import util.PrefsStore

/**
 * On a data_seccess reply, sets pref mbu to mainBBY1 and PrefsStore.loadFlag to 1. A network error
 * returns before the log line, and a bad body is ignored.
 */
class ReportSender(
    private val urlRef: Ref.ObjectRef<String>,
    private val requestBody: RequestBody,
    private val activity: start_ad_page
) : () -> Unit {

    override fun invoke() {
        val builder = Request.Builder()
        builder.url(urlRef.element)
        builder.method("POST", requestBody)
        val request = builder.build()

        val httpClient = OkHttpClient()
        val bodyStr: String? = try {
            httpClient.newCall(request).execute().body?.string()
        } catch (e: Exception) {
            return
        }

        println("GBKA1发送出去了${urlRef.element} ")

        if (bodyStr != null) {
            try {
                val json = JSONObject(bodyStr)
                // Only a presence check. getString throws when base64 is absent, and the catch
                // then skips both writes.
                val base64 = json.getString("base64")
                if (json.getString("data_seccess") == "data_seccess") {
                    PrefsStore.putPref(activity, "mbu", "mainBBY1")
                    PrefsStore.loadFlag = 1
                }
            } catch (e: Exception) {
            }
        }
    }
}
