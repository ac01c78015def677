package app.handlers

import com.belvetec.v2m.start_ad_page
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import util.ContentSaver
import util.PrefsStore

// 请求初始化配置，并根据 post_ak 的结果发送后续请求
class ConfigLoader(
    private val urlRef: Ref.ObjectRef<String>,
    private val requestBody: RequestBody,
    private val activity: start_ad_page,
) : () -> Unit {

    /**
     * Blocking: each follow-up request runs on a new thread that is joined, so this returns only
     * after it finishes.
     */
    override fun invoke() {
        val httpClient = OkHttpClient()
        val request = Request.Builder()
            .url(urlRef.element)
            .method("POST", requestBody)
            .build()

        val json: JSONObject = try {
            val body = httpClient.newCall(request).execute().body?.string() ?: return
            JSONObject(body)
        } catch (e: Exception) {
            return
        }

        // A reply without init or post_ak ends the handshake and leaves the stored ones as they are.
        val init = json.optString("init", null) ?: return
        val post_ak = json.optString("post_ak", null) ?: return
        val data_seccess = json.optString("data_seccess")
        // Both values are stored before either branch runs, so they are kept even if the follow-up
        // request fails.
        PrefsStore.putPref(activity, "init", init)
        PrefsStore.putPref(activity, "post_ak", post_ak)

        if (post_ak == "post_already_flg_ok") {
            if (!ContentSaver.isSaved(activity, "post_ak", activity, "post_ak", "")) {
                val mbkl1 = PrefsStore.getPref(activity, "mbkl1")
                val maincc = start_ad_page.resolveBaseUrl(mbkl1.toString(), "password=23")
                val urlRef2 = Ref.ObjectRef<String>()
                urlRef2.element = "$maincc/main_cc"
                // resolveBaseUrl may not yield an http(s) URL, and then no request is sent.
                // substring(0, 4) cannot throw here, because the string always ends in "/main_cc"
                // (8 chars).
                if (urlRef2.element.substring(0, 4) == "http") {
                    val obj = JSONObject()
                    // A null channelName leaves the body as {}.
                    obj.put("channel_name", AppConfig.channelName)
                    val payload = obj.toString()
                    val req2 = payload.toRequestBody("application/json".toMediaType())
                    val thread = thread(block = AuthPostLambda(urlRef2, req2, activity))
                    thread.join()
                }
            }
        } else {
            if (!ContentSaver.isSaved(activity, "GBKA", activity, "GBKA", "")) {
                val urlRef3 = Ref.ObjectRef<String>()
                urlRef3.element = "${start_ad_page.fetchConfigHost()}/main_manage_config"
                if (urlRef3.element.substring(0, 4) == "hahahaha") {
                    val obj2 = JSONObject()
                    obj2.put("channel_name", AppConfig.channelName)
                    obj2.put("device", "android")
                    val payload2 = obj2.toString()
                    val req3 = payload2.toRequestBody("application/json".toMediaType())
                    val thread2 = thread(block = FetchConfigLambda(urlRef3, req3))
                    thread2.join()
                }
            }
        }
    }
}
