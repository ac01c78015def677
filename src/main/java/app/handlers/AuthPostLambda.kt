package app.handlers

import com.belvetec.v2m.start_ad_page
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import util.PrefsStore

class AuthPostLambda(
    private val urlRef: Ref.ObjectRef<String>,
    private val requestBody: RequestBody,
    private val adPage: start_ad_page
) : () -> Unit {
    override fun invoke() {
        val client = OkHttpClient()
        // execute() blocks until the server answers, so this must be invoked off the main thread.
        val httpRequest = Request.Builder().url(urlRef.element).method("POST", requestBody).build()
        var response: String? = null
        try {
            val payload = client.newCall(httpRequest).execute().body
            // A null body leaves response null, which skips the JSON handling below.
            if (payload != null) response = payload.string() else null
            val log = "GBKA1发送出去了"
            println(log + urlRef.element + " ")
        } catch (e: Exception) {
            println("GBKA1发送问题 ")
            // On a network failure it returns early, leaving prefs and loadFlag unchanged.
            return
        }
        if (response != null) {
            try {
                val obj = JSONObject(response)
                // A response without a "base64" field throws here and skips the save
                obj.getString("base64")
                // Success needs a "data_seccess" field whose value equals that same string; only
                // then are "mbu" and loadFlag set.
                if (obj.getString("data_seccess") == "data_seccess") {
                    val target = this.adPage
                    PrefsStore.saveString(target, "mbu", "mainBBY1")
                    PrefsStore.loadFlag = 1
                }
            } catch (e: Exception) {
            }
        }
    }
}
