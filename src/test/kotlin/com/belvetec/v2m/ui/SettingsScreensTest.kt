package com.belvetec.v2m.ui

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.belvetec.v2m.R
import com.belvetec.v2m.util.AngConfigManager
import com.belvetec.v2m.util.MmkvManager
import com.tencent.mmkv.MMKV
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun link(name: String) = "vmess://" + Base64.encodeToString(
        JSONObject().put("ps", name).put("add", "$name.example.org").put("port", 443).put("id", "u").toString().toByteArray(), Base64.NO_WRAP)

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The idle runs the work the OK posted.
        shadowOf(Looper.getMainLooper()).idle()
    }

    // The main screen's settings, its fragment shown.
    private fun openSettings(main: MainActivity): PreferenceFragmentCompat {
        main.binding.navigationView.menu.performIdentifierAction(R.id.settings, 0)
        // peek leaves the intent queued, so a later nextStartedActivity on main still finds it.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main).peekNextStartedActivity()).setup().get()
        // This fails if the settings show more than one fragment.
        return settings.supportFragmentManager.fragments.single() as PreferenceFragmentCompat
    }

    @Test
    fun changedSettingReachesTheServerListsDelete() {
        // importBatchConfig takes one link per line.
        AngConfigManager.importBatchConfig(link("a") + "\n" + link("b"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The click turns on the stored pref_confirm_remove, which the list's delete reads.
        openSettings(main).findPreference<Preference>("pref_confirm_remove")!!.performClick()
        main.binding.recyclerView.measure(0, 0)
        main.binding.recyclerView.layout(0, 0, 1080, 2000)
        (main.binding.recyclerView.findViewHolderForAdapterPosition(1) as MainRecyclerAdapter.MainViewHolder).itemMainBinding.imBack.performClick()
        assertEquals(2, MmkvManager.decodeServerList().size)
        confirm()
        assertEquals(1, MmkvManager.decodeServerList().size)
    }

    @Test
    fun routingScanImportsAServerThatTheMainScreenShowsOnReturn() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = openSettings(main)
        val settings = fragment.requireActivity()
        fragment.findPreference<Preference>("routing")!!.performClick()
        // The idle commits the fragment transaction the click started.
        shadowOf(Looper.getMainLooper()).idle()
        val routing = (settings as SettingsActivity).supportFragmentManager.fragments.single() as RoutingSettingsFragment
        (routing.view as Button).performClick()
        val toScanner = shadowOf(settings).nextStartedActivity
        // The scanned text comes back in the SCAN_RESULT extra.
        shadowOf(settings).receiveResult(toScanner, RESULT_OK, Intent().putExtra("SCAN_RESULT", link("c")))
        // Settings returns RESULT_OK without data. The main screen reloads the list on that
        // return.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivity, RESULT_OK, null)
        assertEquals("c", main.mainViewModel.serversCache.single().config.remarks)
    }

    @Test
    fun subscriptionEditedAndDeleted() {
        val sub = MMKV.mmkvWithID(MmkvManager.ID_SUB)
        val edit = Robolectric.buildActivity(SubEditActivity::class.java).setup().get()
        edit.binding.firstEdit.setText("mine")
        edit.binding.secondEdit.setText("https://sub.example.org/s")
        // The URL is stored under url in the subscription store.
        shadowOf(edit).clickMenuItem(R.id.save_config)
        assertEquals("https://sub.example.org/s", sub.decodeString("url"))

        // A new editor opened without an intent shows the saved remarks.
        val again = Robolectric.buildActivity(SubEditActivity::class.java).setup().get()
        assertEquals("mine", again.binding.firstEdit.text.toString())
        shadowOf(again).clickMenuItem(R.id.del_config)
        confirm()
        assertNull(sub.decodeString("remarks"))
        assertTrue(again.isFinishing)
    }

    @Test
    fun perAppListMarksTheChosenApps() {
        for (name in listOf("org.example.chosen", "org.example.other")) {
            // Two installed packages give the per-app list exactly these apps.
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                applicationInfo = ApplicationInfo().apply { packageName = name }
            })
        }
        MMKV.mmkvWithID(MmkvManager.ID_SETTING).putStringSet("pref_per_app_proxy_set", setOf("org.example.chosen"))
        val activity = Robolectric.buildActivity(PerAppProxyActivity::class.java).setup().get()
        // The adapter is set only after the apps are loaded in the background.
        waitFor { activity.binding.recyclerView.adapter != null }
        val apps = (activity.binding.recyclerView.adapter as PerAppProxyActivity.AppAdapter).apps
        assertEquals(listOf("org.example.chosen"), apps.filter { it.isSelected }.map { it.packageName })

        // ticking another app adds it to the stored set
        activity.binding.recyclerView.measure(0, 0)
        activity.binding.recyclerView.layout(0, 0, 1080, 2000)
        // The position comes from the apps list, so the adapter's order does not matter.
        activity.binding.recyclerView.findViewHolderForAdapterPosition(apps.indexOfFirst { it.packageName == "org.example.other" })!!.itemView.performClick()
        assertEquals(setOf("org.example.chosen", "org.example.other"),
            MMKV.mmkvWithID(MmkvManager.ID_SETTING).getStringSet("pref_per_app_proxy_set", null))
    }

    @Test
    fun pickedAssetIsCopiedIntoTheAppsFiles() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val picked = File(app.cacheDir, "geoip.dat").apply { writeText("rules") }
        val activity = Robolectric.buildActivity(UserAssetActivity::class.java).setup().get()
        (activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as Button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The file is copied under the picked file's name into the app's files.
        assertEquals("rules", File(activity.filesDir, "geoip.dat").readText())
    }
}
