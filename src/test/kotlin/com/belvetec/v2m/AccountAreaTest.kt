package com.belvetec.v2m

import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.Navigation
import app.handlers.AppConfig
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import com.belvetec.v2m.ui.installKeyStore
import com.belvetec.v2m.ui.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.PanelServer
import util.PrefsStore

/** The account area in main_bottom_activity's nav host, against the panel stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class AccountAreaTest {
    private lateinit var panel: PanelServer
    private lateinit var activity: main_bottom_activity
    private val nav get() = Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main)
    private val at get() = nav.currentDestination?.id

    @Before
    fun start() {
        installKeyStore()
        panel = PanelServer.start(0)
        AppConfig.baseUrl = panel.baseUrl()
        activity = Robolectric.buildActivity(main_bottom_activity::class.java).setup().get()
    }

    @After
    fun stop() = panel.stop()

    private fun open(id: Int) = nav.navigate(id).also { ShadowLooper.idleMainLooper() }
    private fun type(id: Int, text: String) = activity.findViewById<TextView>(id)!!.setText(text)
    private fun text(id: Int) = activity.findViewById<TextView>(id)!!.text.toString()
    private fun click(id: Int) = activity.findViewById<View>(id)!!.performClick().also { ShadowLooper.idleMainLooper() }
    private fun pref(key: String) = PrefsStore.getString(activity, key)

    // The password is stored encrypted, and reads back as typed.
    private fun assertStoredEncrypted(key: String, password: String) {
        assertNotEquals(password, pref(key))
        assertEquals(password, PrefsStore.getSecret(activity, key))
    }

    private fun logIn(password: String) {
        panel.addUser("a@b.cn", "password1")
        PrefsStore.putString(activity, "jump_login_form", "main")
        open(R.id.activity_login)
        type(R.id.first_input, "a@b.cn")
        type(R.id.second_input, password)
        click(R.id.left_button)
    }

    @Test
    fun loginStoresTheLoginWhereTheAppReadsItAndGoesWhereJumpLoginFormSays() {
        logIn("password1")
        waitFor { at == R.id.FirstFragment }
        assertEquals("true", pref("global_login_successed"))
        assertEquals("a@b.cn", pref("username"))
        assertStoredEncrypted("password", "password1")
        assertTrue(pref("auth_data")!!.isNotEmpty())
    }

    @Test
    fun aWrongPasswordIsRefused() {
        logIn("password2")
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.login_refused) }
        assertEquals(R.id.activity_login, at)
        assertNull(pref("global_login_successed"))
    }

    @Test
    fun aBadEmailOrAShortPasswordIsNotSent() {
        logIn("short")
        assertEquals(activity.getString(R.string.password_too_short), ShadowToast.getTextOfLatestToast())
        type(R.id.first_input, "not-an-email")
        type(R.id.second_input, "password1")
        click(R.id.left_button)
        assertEquals(2, ShadowToast.shownToastCount())
        assertNull(pref("username"))
    }

    @Test
    fun registrationSendsTheCodeRefusesAWrongOneAndLogsTheNewUserIn() {
        PrefsStore.putString(activity, "jump_login_form", "main")
        open(R.id.activity_login)
        waitFor { AppConfig.sessionKey == "1" && AppConfig.googleCaptchaEnabled == "0" }
        click(R.id.hint_text)
        assertEquals(R.id.activity_regist, at)
        click(R.id.go_webrigist)
        assertEquals(Uri.parse(panel.baseUrl() + "/index.html"), shadowOf(activity).nextStartedActivity.data)
        type(R.id.email_addr, "new@b.cn")
        // the code button does not wait for the panel: its answer shows once it is in
        activity.findViewById<View>(R.id.checkcode_get)!!.performClick()
        assertEquals(0, ShadowToast.shownToastCount())
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.toast_code_success) }
        val code = panel.lastEmailCode("new@b.cn")!!
        type(R.id.editText_password, "password1")
        type(R.id.editText_password2, "password1")
        click(R.id.regist)
        assertEquals(activity.getString(R.string.code_empty), ShadowToast.getTextOfLatestToast())
        type(R.id.email_checkcode, code + "0")
        click(R.id.regist)
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.register_wrong_code) }
        assertFalse(panel.hasUser("new@b.cn"))

        type(R.id.email_checkcode, code)
        click(R.id.regist)
        waitFor { at == R.id.FirstFragment }
        assertTrue(panel.hasUser("new@b.cn"))
        assertEquals("true", pref("global_login_successed"))
        assertEquals("new@b.cn", pref("username"))
        assertStoredEncrypted("password", "password1")
    }

    @Test
    fun withACaptchaRegistrationGoesByTheCaptchaPageAndSendsItsToken() {
        panel.setRecaptcha(true)
        panel.setEmailVerify(false)
        open(R.id.activity_login)
        waitFor { AppConfig.googleCaptchaEnabled == "1" && AppConfig.sessionKey == "0" }
        click(R.id.hint_text)
        assertEquals(Uri.parse(panel.baseUrl() + "/#/register"), shadowOf(activity).nextStartedActivity.data)

        open(R.id.activity_regist)
        type(R.id.email_addr, "cap@b.cn")
        type(R.id.editText_password, "password1")
        type(R.id.editText_password2, "password1")
        click(R.id.regist)
        assertEquals(R.id.activity_robotcheck, at)
        assertStoredEncrypted("regist_password", "password1")
        click(R.id.robotcheck_button_go_back_mine)
        assertEquals(R.id.activity_regist, at)
        assertEquals("cap@b.cn", text(R.id.email_addr))
        click(R.id.regist)
        waitFor { pref("global_login_successed") == "true" }
        assertTrue(panel.hasUser("cap@b.cn"))
    }

    @Test
    fun aTileOpensItsStoredAddressAndTheBannerWithoutOneDoesNothing() {
        PrefsStore.putString(activity, "office_1_1_name", "文档")
        PrefsStore.putString(activity, "office_1_1_pic", panel.baseUrl() + "/icon/1.png")
        PrefsStore.putString(activity, "office_1_1_address", "https://docs.example.org/")
        open(R.id.SecondFragment)
        assertEquals("文档", text(R.id.discover_text_1_1))
        click(R.id.discover_img_1_1)
        assertEquals(Uri.parse("https://docs.example.org/"), shadowOf(activity).nextStartedActivity.data)
        click(R.id.discover_banner)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun theBottomBarOpensItsTabAndUpComesBack() {
        val bar = activity.findViewById<BottomNavigationView>(R.id.nav_view_botom)!!
        bar.selectedItemId = R.id.SecondFragment
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.SecondFragment, at)
        assertTrue(activity.onSupportNavigateUp())
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.FirstFragment, at)
        assertEquals(R.id.FirstFragment, bar.selectedItemId)
    }

    @Test
    fun theCustomerServiceTabShowsTheConfiguredPage() {
        PrefsStore.putString(activity, "customer_service", "https://help.example.org/")
        activity.findViewById<BottomNavigationView>(R.id.nav_view_botom)!!.selectedItemId = R.id.activity_customerservice
        ShadowLooper.idleMainLooper()
        assertEquals("https://help.example.org/", shadowOf(activity.findViewById<WebView>(R.id.web)).lastLoadedUrl)
    }
}
