package com.belvetec.v2m

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.Navigation
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The README's start command: starts the app under Robolectric, prints each screen's text and writes target/screens/NAME.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class ShowScreens {
    @Test
    fun start() {
        show("mine", Robolectric.buildActivity(mine::class.java).setup().get())
        show("nav_bottom_control", Robolectric.buildActivity(nav_bottom_control::class.java).setup().get())
        val bottom = Robolectric.buildActivity(main_bottom_activity::class.java).setup().get()
        show("main_bottom", bottom)
        for ((name, id) in listOf("discover" to R.id.SecondFragment, "login" to R.id.activity_login, "regist" to R.id.activity_regist)) {
            Navigation.findNavController(bottom, R.id.nav_host_fragment_activity_main).navigate(id)
            show(name, bottom)
        }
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
