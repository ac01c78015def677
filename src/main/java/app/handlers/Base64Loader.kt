package app.handlers

import com.belvetec.v2m.start_ad_page
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import util.PrefsStore

/**
 * Like Base64Checker, but it also stores the reply's base64 field under the "base64" pref.
 */
class Base64Loader(
    private val urlRef: Ref.ObjectRef<String>,
    private val requestBody: RequestBody,
    private val activity: start_ad_page
) : () -> Unit {

    override fun invoke() {
        val client = OkHttpClient()
        val builder = Request.Builder()
        builder.url(urlRef.element)
        builder.method("POST", requestBody)
        val request = builder.build()
        try {
            val response = client.newCall(request).execute().body?.string()
            if (response != null) {
                val json = JSONObject(response)
                // getString throws when base64 is missing. Such a reply sets neither the flag nor
                // the pref, even when data_seccess matches.
                val base64 = json.getString("base64")
                if (json.getString("data_seccess") == "data_seccess") {
                    PrefsStore.loadFlag = 1
                    PrefsStore.putPref(activity, "base64", base64.toString())
                }
            }
        } catch (e: Exception) {
        }
    }
}
