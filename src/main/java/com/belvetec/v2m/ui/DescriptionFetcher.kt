/*
 * Downloads the page named by the shared URL holder with a blocking OkHttp call and cuts out the
 * text between "description: '" and "',". It then posts that text to the UI thread, which fills
 * textE and shows linearB. As a Function0, it can be handed off as a task; invoke just runs fetch.
 */
package com.belvetec.v2m.ui

import android.view.View
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import okhttp3.Request

class DescriptionFetcher(
    private val url: Ref.ObjectRef<String>,
    private val activity: MainActivity
) : Function0<Unit> {

    override fun invoke() {
        fetch()
    }

    fun fetch() {
        val client = OkHttpClient()
        // The URL is read from the holder only when fetch runs, so a value set before then is the
        // one used.
        val request = Request.Builder().url(url.element).build()
        var page: String? = null
        try {
            client.newCall(
                request
            ).execute().body?.string().also { page = it }
        } catch (e: Exception) {
            println("读取页面失败")
            // A network or read failure leaves the views unchanged.
            return
        }
        try {
            if (page != null) {
                println("jsonObject =" + page)
                // Pull the description text out of the fetched page
                val description = Ref.ObjectRef<String>().apply {
                    element = activity.substring(page!!, "description: '", "',")
                }
                println("jsonObject12 =" + description.element)
                // fetch blocks on the network, so view updates are posted to textE's thread rather
                // than made here.
                activity.binding.textE.post { updateDescription(activity, description) }
            }
        } catch (e: Exception) {
            // An exception from substring is swallowed, and the views keep their old state.
            return
        }
    }

    companion object {
        @JvmStatic
        fun updateDescription(activity: MainActivity, ref: Ref.ObjectRef<String>) {
            updateViews(activity, ref)
        }

        @JvmStatic
        private fun updateViews(activity: MainActivity, ref: Ref.ObjectRef<String>) {
            activity.binding.apply {
                textE.setText(ref.element)
                linearB.visibility = View.VISIBLE
            }
        }
    }
}
