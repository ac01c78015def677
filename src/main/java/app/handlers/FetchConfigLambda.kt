package app.handlers

import kotlin.jvm.internal.Lambda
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
) : Lambda<Unit>(0), Function0<Unit> {

    override operator fun invoke() {
        // Runs the request synchronously, so invoke must not be called on the main thread.
        val client = OkHttpClient()
        val req = Request.Builder().url(urlRef.element)
            .method("POST", request)
            .build()
        var error: JSONObject? = null
        try {
            val response = client.newCall(req).execute()
            val body = response.body
            val text = body?.string()
            if (text != null) {
                error = JSONObject(text)
            }
        } catch (e: Exception) {
            // A network failure or unparsable body is treated the same as an empty body: nothing
            // changes.
            error = null
        }
        if (error == null) return

        // A missing field reads as "".
        val base64 = error.optString("base64")
        val mbkl1 = error.optString("mbkl1")
        val mbkl2 = error.optString("mbkl2")
        val mbkl3 = error.optString("mbkl3")
        val mbkl4 = error.optString("mbkl4")
        val mbkl5 = error.optString("mbkl5")
        // Login state is set only when the field holds exactly "data_seccess"; any other value,
        // or none, leaves it unchanged.
        if (error.optString("data_seccess") == "data_seccess") {
            PrefsStore.loginState = 1
        }
    }
}
