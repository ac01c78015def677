package app.handlers

import kotlin.jvm.internal.Ref

import org.json.JSONObject

import util.PrefsStore
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Posts [request] to the URL held in [urlRef] and sets the login state when the
 * response reports success.
 */
class FetchConfigLambda(

    val urlRef: Ref.ObjectRef<String>,
    val request: RequestBody,
) : () -> Unit {

    override operator fun invoke() {
        // Runs the request synchronously, so invoke must not be called on the main thread.
        val client = OkHttpClient()
        val req = Request.Builder().url(urlRef.element)
            .method("POST", request)
            .build()
        var json: JSONObject? = null
        try {
            val response = client.newCall(req).execute()
            val body = response.body
            val text = body?.string()
            if (text != null) {
                json = JSONObject(text)
            }
        } catch (e: Exception) {
            // A network failure or unparsable body is treated the same as an empty body: nothing
            // changes.
            json = null
        }
        if (json == null) return

        // Login state is set only when the field holds exactly "data_seccess"; any other value,
        // or none, leaves it unchanged.
        if (json.optString("data_seccess") == "data_seccess") {
            PrefsStore.loadFlag = 1
        }
    }
}
