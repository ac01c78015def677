package com.belvetec.v2m

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.handlers.ActionClickListener
import app.handlers.AppConfig
import app.handlers.Base64Checker
import app.handlers.Base64Loader
import app.handlers.ConfigLoader
import app.handlers.ReportSender
import com.belvetec.v2m.ui.MainActivity
import com.bumptech.glide.Glide
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import util.PrefsStore

// 启动页：拉取远程配置（四个后台各一个线程）并握手，配置拉完后显示开屏广告和跳过按钮，跳过进入主页
class start_ad_page : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start_ad_page)
        // Set before any urlRef call, because fetchConfigHost reads appContext and a lateinit read
        // before assignment throws.
        appContext = applicationContext

        val fetches = listOf<() -> Unit>(
            ConfigFetchTask(urlRef("/config/YSI"), this),
            StartAdPageConfigFetcher(urlRef("/config/BBY1"), this),
            StartAdPageConfigTask(urlRef("/config/BBY2"), this),
            StartAdPageFetch(urlRef("/config/BBY3"), this),
        ).map { thread(block = it) }
        // Waits until all four config threads have ended, whether or not they succeeded, then
        // shows the ad on the UI thread, the only thread that may touch views.
        thread {
            fetches.forEach { it.join() }
            runOnUiThread { showAd() }
        }

        val body = JSONObject().put("channel_name", AppConfig.channelName).toString()
            .toRequestBody("application/json".toMediaType())
        // The handshake and base64 threads are not waited for, so the ad can show before they
        // finish.
        thread(block = ConfigLoader(urlRef("/handshake"), body, this))
        thread(block = Base64Checker(urlRef("/base64"), body))
        thread(block = Base64Loader(urlRef("/base64"), body, this))
        thread(block = ReportSender(urlRef("/base64"), body, this))
    }

    private fun urlRef(path: String) = Ref.ObjectRef<String>().apply { element = fetchConfigHost() + path }

    // 开屏广告：first_pg_ad_pic 的图片，点击打开 first_pg_ad_address
    private fun showAd() {
        val first_pg_ad_pic = PrefsStore.getString(this, "first_pg_ad_pic")
        val first_pg_ad_address = PrefsStore.getString(this, "first_pg_ad_address")
        // With no picture stored the ad stays hidden, but the skip button below still appears.
        if (first_pg_ad_pic != "" && first_pg_ad_pic != null) {
            val ad = findViewById<ImageView>(R.id.First_AD)!!
            Glide.with(this).load(first_pg_ad_pic).into(ad)
            ad.setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(first_pg_ad_address))) }
        }
        val skip = findViewById<View>(R.id.skip_ad)!!
        skip.visibility = View.VISIBLE
        skip.setOnClickListener(ActionClickListener(this, 1))
    }

    // 跳过广告，进入主页
    fun skipAd() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    companion object {
        private lateinit var appContext: Context

        // 配置服务的地址：config_host 设置
        fun fetchConfigHost(): String = appContext.getString(R.string.config_host)

        // value is stored encoded with key; it is not decoded here and is returned as it is.
        fun resolveBaseUrl(value: String, key: String) = value
    }
}
