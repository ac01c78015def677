package com.belvetec.v2m.ui

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import app.handlers.AppConfig
import com.belvetec.v2m.R
import com.belvetec.v2m.service.V2RayServiceManager
import com.belvetec.v2m.service.V2RayVpnService
import com.belvetec.v2m.util.MmkvManager
import com.tencent.mmkv.MMKV
import core.ProxyCore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.ConfigServer
import standin.PanelServer
import util.PrefsStore
import java.time.Duration
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var panel: PanelServer
    private val app get() = RuntimeEnvironment.getApplication() as Application
    private val main get() = MMKV.mmkvWithID(MmkvManager.ID_MAIN)

    @Before
    fun logIn() {
        panel = PanelServer.start(0)
        // The user counts as logged in through the panel's token in auth_data and the flag,
        // without the login screen.
        panel.addUser("a@example.com", "password1")
        AppConfig.baseUrl = panel.baseUrl()
        PrefsStore.putString(app, "auth_data", panel.userToken("a@example.com"))
        PrefsStore.putString(app, "global_login_successed", "true")
    }

    @After
    fun stop() = panel.stop()

    // Starts the main screen and waits for the panel's subscription in the list.
    private fun startWithServers(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // buttonE only asks first. The dialog's OK starts the fetch of the panel's subscription,
        // which holds three servers.
        activity.binding.buttonE.performClick()
        confirm()
        waitFor { activity.mainViewModel.serversCache.size == 3 }
        // Rows have holders only after measure and layout. 2000 px is tall enough for all three.
        activity.binding.recyclerView.measure(0, 0)
        activity.binding.recyclerView.layout(0, 0, 1080, 2000)
        return activity
    }

    // OK in the latest dialog.
    private fun confirm() =
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    private fun row(activity: MainActivity, position: Int) =
        (activity.binding.recyclerView.findViewHolderForAdapterPosition(position) as MainRecyclerAdapter.MainViewHolder).itemMainBinding

    @Test
    fun subscriptionFillsTheListWithNamesAndFlags() {
        val activity = startWithServers()
        // The leading spaces are part of the name as the row shows it.
        assertEquals("    Tokyo", row(activity, 0).lineName.text.toString())
        assertEquals(R.drawable.flag_jp, shadowOf(row(activity, 0).flg.background).createdFromResId)
        assertEquals(R.drawable.flag_us, shadowOf(row(activity, 1).flg.background).createdFromResId)
        // the first imported server is the selected one
        assertEquals(activity.mainViewModel.serversCache[0].guid, main.decodeString("SELECTED_SERVER"))
    }

    @Test
    fun notLoggedInLeavesTheListEmpty() {
        // With the flag false, the fetch still stores global_subscribe_base64_vip. Waiting on it
        // tells that the fetch ended.
        PrefsStore.putString(app, "global_login_successed", "false")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.binding.buttonE.performClick()
        confirm()
        waitFor { PrefsStore.getString(app, "global_subscribe_base64_vip") != null }
        assertEquals(0, activity.mainViewModel.serversCache.size)
    }

    @Test
    fun selectAndDelete() {
        val activity = startWithServers()
        val guids = activity.mainViewModel.serversCache.map { it.guid }
        row(activity, 1).imTag.performClick()
        assertEquals(guids[1], main.decodeString("SELECTED_SERVER"))

        // the selected server is never deleted; another one is, at once without the confirm setting
        row(activity, 1).imBack.performClick()
        row(activity, 0).imBack.performClick()
        // This runs the deletion the click posted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(guids.drop(1), MmkvManager.decodeServerList())

        // with the setting on, the delete waits for the confirmation
        MMKV.mmkvWithID(MmkvManager.ID_SETTING).encode("pref_confirm_remove", true)
        // A relayout after the list changed makes the holders match the new positions.
        activity.binding.recyclerView.layout(0, 0, 1080, 2000)
        row(activity, 1).imBack.performClick()
        // Nothing is deleted before OK.
        assertEquals(2, MmkvManager.decodeServerList().size)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(guids[1]), MmkvManager.decodeServerList())
    }

    @Test
    fun aSwipedAwayRowLeavesTheRowsBelowDeletingThemselves() {
        val activity = startWithServers()
        val guids = activity.mainViewModel.serversCache.map { it.guid }
        val lastName = row(activity, 2).lineName.text.toString()
        // Selecting the last server keeps it from deletion, so it is the one left.
        row(activity, 2).imTag.performClick()
        (activity.binding.recyclerView.adapter as MainRecyclerAdapter).onItemDismiss(0)
        activity.binding.recyclerView.layout(0, 0, 1080, 2000)
        // the row that moved up deletes its own server and its own row
        row(activity, 0).imBack.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.recyclerView.layout(0, 0, 1080, 2000)
        assertEquals(listOf(guids[2]), MmkvManager.decodeServerList())
        // The remaining row shows the last server, not a stale one.
        assertEquals(lastName, row(activity, 0).lineName.text.toString())
    }

    @Test
    fun longPressSharesTheRowToTheClipboard() {
        val activity = startWithServers()
        activity.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
        val clip = (activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager).primaryClip!!
        val json = org.json.JSONObject(String(android.util.Base64.decode(clip.getItemAt(0).text.toString().removePrefix("vmess://"), 0)))
        assertEquals("🇺🇸 Dallas", json.getString("ps"))
        assertEquals("node-us.example.com", json.getString("add"))
        assertEquals(activity.getString(R.string.toast_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun moveKeepsTheNewOrder() {
        val activity = startWithServers()
        val guids = activity.mainViewModel.serversCache.map { it.guid }
        val adapter = activity.binding.recyclerView.adapter as MainRecyclerAdapter
        // The new order is stored at once, without idling the looper.
        adapter.onItemMove(0, 1)
        assertEquals(listOf(guids[1], guids[0], guids[2]), MmkvManager.decodeServerList())
        assertEquals(guids[1], activity.mainViewModel.serversCache[0].guid)
    }

    @Test
    fun connectAndDisconnect() {
        val activity = startWithServers()
        activity.binding.imageD.performClick()
        val started = shadowOf(app).nextStartedService
        // The click only records the service intent. The service is built from it and started by
        // hand, with flags 0 and startId 1.
        val service = Robolectric.buildService(V2RayVpnService::class.java, started).create().startCommand(0, 1)
        assertTrue(activity.mainViewModel.isRunning.value!!)
        // The part after '#' is dropped from the core's server string before comparing.
        assertEquals("node-jp.example.org:443", ProxyCore.server().substringBefore("#"))
        assertEquals(activity.getString(R.string.connection_connected), activity.binding.textG.text.toString())

        activity.binding.imageD.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.mainViewModel.isRunning.value!!)
        assertNull(ProxyCore.server())
        // The service is destroyed so it does not outlive this test.
        service.destroy()
    }

    @Test
    fun speedLinesShowTheCoreTraffic() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ProxyCore.start("node-jp.example.org", 443, "id")
        V2RayServiceManager.isRunning.value = true
        // the device: about 100 MB/s down and 200 KB/s up
        thread(isDaemon = true) {
            // The loop ends once the core stops.
            while (ProxyCore.isRunning()) {
                // The first argument is up and the second is down, in bytes per round. At 100
                // rounds a second, 2048 B gives about 200 KB/s and 1 MiB gives about 100 MB/s.
                ProxyCore.record(2048, 1L shl 20)
                Thread.sleep(10)
            }
        }
        // The unit reads Mb/s only once the down rate is large enough.
        waitFor { activity.binding.textB.text == " Mb/s" }
        assertTrue(activity.binding.textA.text.toString().toInt() > 0)
        assertEquals(" Kb/s", activity.binding.textK.text.toString())
        assertEquals(activity.getColor(R.color.colorSpeedConnected), activity.binding.textA.currentTextColor)

        ProxyCore.stop()
        V2RayServiceManager.isRunning.value = false
        waitFor { activity.binding.textJ.currentTextColor == activity.getColor(R.color.colorSpeedDisconnected) }
    }

    @Test
    fun ipLineShowsTheLookupAndTheSloganWhenItFails() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the loops of earlier tests' screens may take the one-shot refresh flag: raise it until this screen's loop has
        waitFor { AppConfig.ipRefreshFlag = 1; activity.binding.textH.text == "ip: 127.0.0.1" }
        assertEquals("1.0", activity.binding.textM.text.toString())
        // With the panel gone the lookup fails, so the line falls back to the slogan.
        panel.stop()
        waitFor { AppConfig.ipRefreshFlag = 1; activity.binding.textH.text == "更快 更稳定 更安全" }
    }

    private fun countdownEnd(freelineSwitch: String): MainActivity {
        PrefsStore.putString(app, "freeline_switch", freelineSwitch)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(View.GONE, activity.binding.layoutB.visibility)
        // idleFor advances the looper clock by the 3 s countdown without sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.VISIBLE, activity.binding.layoutB.visibility)
        assertEquals(View.VISIBLE, activity.binding.imageG.visibility)
        assertEquals(activity.getString(R.string.free_line_open), activity.binding.textF.text.toString())
        return activity
    }

    @Test
    fun countdownEndShowsTheFreeLine() {
        assertEquals(View.VISIBLE, countdownEnd("开启").binding.buttonA.visibility)
    }

    @Test
    fun closedFreeLineSwitchKeepsTheFreeLineHidden() {
        // With 关闭, buttonA stays gone though the rest of the free line shows.
        assertEquals(View.GONE, countdownEnd("关闭").binding.buttonA.visibility)
    }

    @Test
    fun noticeComesFromThePanelPageAndFadesInAndOut() {
        panel.setNotice("今晚十点线路维护")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.binding.textE.text == "今晚十点线路维护" }
        assertEquals(View.VISIBLE, activity.binding.linearB.visibility)
        activity.binding.imageF.performClick()
        // An alpha of 1 means the fade-in is over.
        waitFor { activity.binding.layoutA.visibility == View.VISIBLE && activity.binding.layoutA.alpha == 1.0f }
        activity.binding.layoutA.performClick()
        waitFor { activity.binding.layoutA.visibility == View.GONE }
    }

    @Test
    fun bannerShowsTheConfigPicturesAndATapOpensTheAddress() {
        // A second config server on a free port only supplies the banner values. The pictures load
        // from it, so it stops only after the first is drawn.
        val config = ConfigServer.start(0, panel.baseUrl())
        for (i in 1..6) {
            // The banner reads the preferences, so they are seeded before the screen is built.
            for (key in listOf("mainbner${i}_pic", "mainbner${i}_address")) PrefsStore.putString(app, key, config.get(key))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val picture = activity.binding.banner.getChildAt(0) as ImageView
        waitFor { picture.drawable != null }
        config.stop()
        picture.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(config.get("mainbner1_address"), opened.dataString)
    }

    @Test
    fun startStoresThePaymentMethods() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waiting on the second method's icon, the test then checks the first name and the count
        // of two.
        waitFor { PrefsStore.getString(app, "pay_method_icon2") != null }
        assertEquals("扫码支付", PrefsStore.getString(app, "pay_method_name1"))
        assertEquals(2, AppConfig.orderCount)
        // the payment page counts its openings in counter: the fetch leaves it alone
        assertEquals(0, AppConfig.counter)
    }
}
