package com.belvetec.v2m

import android.net.Uri
import android.view.View
import app.handlers.AppConfig
import app.handlers.Base64Checker
import app.handlers.ConfigLoader
import app.handlers.FetchConfigLambda
import kotlin.jvm.internal.Ref
import okhttp3.RequestBody.Companion.toRequestBody
import com.belvetec.v2m.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.ConfigServer
import standin.PanelServer
import util.PrefsStore

@RunWith(RobolectricTestRunner::class)
class StartAdPageTest {
    private lateinit var panel: PanelServer
    private lateinit var config: ConfigServer

    @Before
    fun startServers() {
        panel = PanelServer.start(0)
        // The config server listens on the port of the app's config_host string, so the page's
        // fetches reach it, and it hands out the panel's address.
        val port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.config_host)).port
        config = ConfigServer.start(port, panel.baseUrl())
    }

    @After
    fun stopServers() {
        config.stop()
        panel.stop()
    }

    // Starts the launcher and waits until its config fetches are over and it offers the skip.
    private fun start(): start_ad_page {
        val page = Robolectric.buildActivity(start_ad_page::class.java).setup().get()
        val skip = page.findViewById<View>(R.id.skip_ad)!!
        // Up to 500 rounds of 20 ms, about 10 s. Once the skip shows, the sleeps stop but the
        // looper still runs each round and drains work posted after it.
        repeat(500) {
            if (skip.visibility != View.VISIBLE) Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        // This fails here if the fetches did not end within the rounds.
        assertEquals(View.VISIBLE, skip.visibility)
        return page
    }

    @Test
    fun startStoresTheConfigKeys() {
        val page = start()
        assertEquals(panel.baseUrl(), AppConfig.baseUrl)
        for (key in listOf("customer_service", "freeline_switch", "Gp3_shoplan_peri2", "office_2_3_address", "frend_1_4_address")) {
            assertEquals(key, config.get(key), PrefsStore.getString(page, key))
        }
    }

    @Test
    fun failingBackendsLeaveTheAnsweringOnesWork() {
        config.setMode("YSI", "error")
        config.setMode("BBY1", "bad")
        config.setMode("BBY2", "bad")
        val page = start()
        // With YSI erroring and BBY1 and BBY2 answering badly, BBY3 is the stored backend and its
        // config still lands.
        assertEquals("BBY3", PrefsStore.getString(page, "backstage_use"))
        assertEquals(config.get("first_pg_ad_pic"), PrefsStore.getString(page, "first_pg_ad_pic"))
    }

    @Test
    fun handshakeRepliesWithoutTheirFieldsEndTheCallsQuietly() {
        val page = start()
        val postAk = PrefsStore.getString(page, "post_ak")
        // the panel's answer to an unknown path is JSON that holds only a message
        val notFound = Ref.ObjectRef<String>().apply { element = panel.baseUrl() + "/none" }
        val body = "{}".toRequestBody()
        for (call in listOf(ConfigLoader(notFound, body, page), Base64Checker(notFound, body), FetchConfigLambda(notFound, body))) call()
        // None of the three calls throws, and post_ak keeps what start stored.
        assertEquals(postAk, PrefsStore.getString(page, "post_ak"))
    }

    @Test
    fun skipGoesToTheMainScreen() {
        val page = start()
        page.findViewById<View>(R.id.skip_ad)!!.performClick()
        // The page finishes, so going back does not return to it.
        assertEquals(MainActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertTrue(page.isFinishing)
    }
}
