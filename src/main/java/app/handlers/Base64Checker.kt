package app.handlers

import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import util.PrefsStore

/**
 * Posts the body and sets PrefsStore.loadFlag to 1 only when the reply's data_seccess equals its
 * own key name. Network or JSON failures return silently.
 */
class Base64Checker(
    private val urlRef: Ref.ObjectRef<String>,
    private val requestBody: RequestBody
) : () -> Unit {

    override fun invoke() {
        val client = OkHttpClient()
        val builder = Request.Builder()
        builder.url(urlRef.element)
        builder.method("POST", requestBody)
        val request = builder.build()
        val json: JSONObject = try {
            val respBody = client.newCall(request).execute().body?.string() ?: return
            JSONObject(respBody)
        } catch (e: Exception) {
            return
        }

        if (json.optString("data_seccess") == "data_seccess") {
            PrefsStore.loadFlag = 1
        }
    }
}
