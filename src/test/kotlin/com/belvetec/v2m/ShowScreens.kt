package com.belvetec.v2m

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.appcompat.app.AlertDialog
import app.handlers.AppConfig
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.ConfigServer
import standin.PanelServer
import java.io.File
import java.util.concurrent.TimeUnit
import com.belvetec.v2m.ui.MainActivity
import com.belvetec.v2m.ui.PerAppProxyActivity
import com.belvetec.v2m.ui.ScannerActivity
import com.belvetec.v2m.ui.SettingsActivity
import com.belvetec.v2m.ui.SubEditActivity
import com.belvetec.v2m.ui.installKeyStore
import org.robolectric.Shadows.shadowOf
import util.PrefsStore

/**
 * The README's start command: starts the app under Robolectric at its launcher, the start page, with the panel and config
 * stand-ins of stubs/ running, then the other screens; prints each screen's text and writes target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class ShowScreens {
    @Test
    fun start() {
        installKeyStore()
        val panel = PanelServer.start(0)
        val port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.config_host)).port
        val config = ConfigServer.start(port, panel.baseUrl())
        val page = Robolectric.buildActivity(start_ad_page::class.java).setup().get()
        val ad = page.findViewById<ImageView>(R.id.First_AD)!!
        repeat(250) {
            if (ad.drawable == null) Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        show("start_ad_page", page)

        // skip into the main screen, logged in as a user of the panel, and update the subscription
        panel.addUser("user@example.com", "password1")
        PrefsStore.putString(page, "auth_data", panel.userToken("user@example.com"))
        PrefsStore.putString(page, "global_login_successed", "true")
        page.findViewById<View>(R.id.skip_ad)!!.performClick()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        main.binding.buttonE.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val banner = main.binding.banner.getChildAt(0) as ImageView
        repeat(250) {
            if (main.mainViewModel.serversCache.isEmpty() || main.binding.textH.text.isEmpty() || banner.drawable == null) Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        // on to the end of the free-line countdown
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        show("main", main)
        show("mine", Robolectric.buildActivity(mine::class.java).setup().get())
        show("nav_bottom_control", Robolectric.buildActivity(nav_bottom_control::class.java).setup().get())
        val bottom = Robolectric.buildActivity(main_bottom_activity::class.java).setup().get()
        show("main_bottom", bottom)
        for ((name, id) in listOf("discover" to R.id.SecondFragment, "login" to R.id.activity_login, "regist" to R.id.activity_regist)) {
            Navigation.findNavController(bottom, R.id.nav_host_fragment_activity_main).navigate(id)
            show(name, bottom)
        }

        // the account page as after a fresh login: it shows the panel's plans and pay methods once they are in
        PrefsStore.putString(page, "username", "user@example.com")
        PrefsStore.putSecret(page, "password", "password1")
        AppConfig.lastError = "jump"
        Navigation.findNavController(bottom, R.id.nav_host_fragment_activity_main).navigate(R.id.activity_payment)
        repeat(250) {
            if (AppConfig.lastError != "") Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        show("payment", bottom)
        config.stop()
        panel.stop()
        show("settings", Robolectric.buildActivity(SettingsActivity::class.java).setup().get())
        show("scanner", Robolectric.buildActivity(ScannerActivity::class.java).setup().get())
        show("sub_edit", Robolectric.buildActivity(SubEditActivity::class.java).setup().get())
        show("per_app_proxy", Robolectric.buildActivity(PerAppProxyActivity::class.java).setup().get())
    }

    private fun show(name: String, activity: Activity) {
        ShadowLooper.idleMainLooper()
        val root = activity.window.decorView
        println("== $name: ${texts(root).joinToString(" | ")}")
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val dir = File("target/screens").apply { mkdirs() }
        File(dir, "$name.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
