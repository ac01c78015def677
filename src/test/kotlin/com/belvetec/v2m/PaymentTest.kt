package com.belvetec.v2m

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import app.handlers.AppConfig
import app.handlers.PaymentListTask
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import com.belvetec.v2m.ui.installKeyStore
import com.belvetec.v2m.ui.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.PanelServer
import util.PrefsStore

/** The account page (payment, the "mine" destination) against the panel stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    private lateinit var panel: PanelServer
    private lateinit var activity: main_bottom_activity
    private val nav get() = Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main)
    private val page get() = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as payment
    private val b get() = page.binding

    @Before
    fun start() {
        installKeyStore()
        panel = PanelServer.start(0)
        panel.addUser("a@b.cn", "password1")
        AppConfig.baseUrl = panel.baseUrl()
        AppConfig.counter = 0
        AppConfig.footerText = null
        activity = Robolectric.buildActivity(main_bottom_activity::class.java).setup().get()
    }

    @After
    fun stop() = panel.stop()

    // Opens the page logged in, as after a fresh login (lastError "jump"), and waits for the plans and pay methods.
    private fun openLoggedIn() {
        for ((k, v) in listOf("global_login_successed" to "true", "username" to "a@b.cn",
                "auth_data" to panel.userToken("a@b.cn"))) PrefsStore.putString(activity, k, v)
        PrefsStore.putSecret(activity, "password", "password1")
        AppConfig.lastError = "jump"
        open()
        waitFor { AppConfig.lastError == "" && b.payMethodRow2.visibility == View.VISIBLE && pref("auth_data")!!.startsWith("Bearer") }
    }

    private fun open() = nav.navigate(R.id.activity_payment).also { ShadowLooper.idleMainLooper() }

    private fun pref(key: String) = PrefsStore.getString(activity, key)

    private fun payNow() {
        b.btnPayNow.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun visible(vararg views: View) = views.map { it.visibility == View.VISIBLE }

    @Test
    fun plansAndMethodsFromThePanelFillTheTabsCardsAndMethodRows() {
        openLoggedIn()
        assertEquals(listOf("基础版", "高级版", "流量包"), listOf(b.planName1, b.planName2, b.planName3).map { it.text.toString() })
        assertEquals(listOf("15元", "40元", "75元", "140元"), listOf(b.plan1Price, b.plan2Price, b.plan3Price, b.plan4Price).map { it.text.toString() })
        assertEquals("0.4元/天", b.plan1Daily.text.toString())
        assertEquals(listOf("扫码支付", "网页支付"), listOf(b.payMethodName1, b.payMethodName2).map { it.text.toString() })
        assertEquals(listOf(true, true, false, false), visible(b.payMethodRow1, b.payMethodRow2, b.payMethodRow3, b.payMethodRow4))

        // tab 2 is the second periodic plan, which has no half-year price; tab 3 the one-time plans
        b.planName2.performClick()
        assertEquals(listOf(true, true, false, true), visible(b.plan1Container, b.plan2Container, b.plan3Container, b.plan4Container))
        assertEquals("300元", b.plan4Price.text.toString())
        b.planName3.performClick()
        assertEquals("流量包 100G", b.plan1Title.text.toString())
        assertEquals("onetime_price", AppConfig.cacheKey)

        // a plan list that is not JSON (here the panel's web page) still ends the wait, and the plans stay
        AppConfig.lastError = "jump"
        thread(block = PaymentListTask(page, Ref.ObjectRef<String>().apply { element = panel.baseUrl() + "/" }))
        waitFor { AppConfig.lastError == "" }
        assertEquals("基础版", b.planName1.text.toString())
    }

    @Test
    fun aLoginFromTheGuestPageBringsThePlansBack() {
        open()
        b.btnSecondary.performClick()
        ShadowLooper.idleMainLooper()
        activity.findViewById<TextView>(R.id.first_input)!!.setText("a@b.cn")
        activity.findViewById<TextView>(R.id.second_input)!!.setText("password1")
        activity.findViewById<View>(R.id.left_button)!!.performClick()
        waitFor { nav.currentDestination?.id == R.id.activity_payment && b.planName1.text.toString() == "基础版" }
        assertEquals(listOf("高级版", "流量包"), listOf(b.planName2, b.planName3).map { it.text.toString() })
    }

    @Test
    fun theChosenCardAndMethodAreWhatCheckoutSendsAndThePayAddressOpens() {
        panel.addPaymentMethod("银行卡", "Epay")
        openLoggedIn()
        waitFor { b.payMethodRow3.visibility == View.VISIBLE }
        b.ivFooterIcon.performClick()
        b.rbPayMethod3.performClick()
        payNow()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val order = panel.orders().single()
        assertEquals(listOf("1", "half_year_price", "3"), listOf("plan_id", "period", "method").map { order.getString(it) })
        assertEquals(panel.baseUrl() + "/pay/" + order.getString("trade_no"), shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun payNowCancelsThePendingOrderAndShowsTheQrCodeOfTheNewOne() {
        val save = Request.Builder().url(panel.baseUrl() + "/api/v1/user/order/save")
            .post("""{"plan_id":"2","period":"month_price"}""".toRequestBody("application/json".toMediaType()))
            .header("authorization", panel.userToken("a@b.cn")).build()
        OkHttpClient().newCall(save).execute().close()
        openLoggedIn()
        payNow()
        waitFor { b.ivQrCode.drawable != null }
        assertEquals(listOf(2, 0), panel.orders().map { it.getInt("status") })
        assertEquals(listOf("1", "month_price", "1"), listOf("plan_id", "period", "method").map { panel.orders()[1].getString(it) })
        assertEquals(View.VISIBLE, b.qrContainer.visibility)
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        // once the new order is paid, the next pay now finds nothing to cancel
        panel.markPaid(panel.orders()[1].getString("trade_no"))
        payNow()
        waitFor { panel.orders().size == 3 }
        assertEquals(null, AppConfig.footerText)
    }

    @Test
    fun payNowSendsALoggedOutUserToLogin() {
        open()
        b.btnPayNow.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.message_login_required), ShadowToast.getTextOfLatestToast())
        assertEquals("pay", pref("jump_login_form"))
        assertEquals(R.id.activity_login, nav.currentDestination!!.id)
    }

    @Test
    fun logoutShowsTheGuestPageWhoseLoginButtonOpensLogin() {
        openLoggedIn()
        b.btnPrimary.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("false", pref("global_login_successed"))
        assertEquals(activity.getString(R.string.Charges_information1), b.planName1.text.toString())
        assertEquals(listOf(false, true), visible(b.btnPrimary, b.btnSecondary))
        b.btnSecondary.performClick()
        assertEquals(R.id.activity_login, nav.currentDestination!!.id)
    }

    @Test
    fun theWebAccountButtonOpensTheQuickLoginAddress() {
        openLoggedIn()
        b.btnOther.performClick()
        // the click does not wait for the panel's answer: the address opens once it is in
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val opened = shadowOf(activity).nextStartedActivity.data.toString()
        assert(opened.startsWith(panel.baseUrl() + "/#/login?verify=") && opened.endsWith("&redirect=dashboard")) { opened }
    }
}
