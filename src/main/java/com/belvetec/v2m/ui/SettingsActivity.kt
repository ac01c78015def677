package com.belvetec.v2m.ui

import android.content.Intent
import android.os.Bundle
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.belvetec.v2m.R
import ui.callbacks.DelayReportSubscriber
import ui.callbacks.SettingsFragmentListener
import java.io.Serializable

// The settings screen; the main screen opens it for a result (MainActivity.onSettingsResult).
class SettingsActivity : BaseActivity() {
    // The settings the app reads, kept in the MMKV settings store, and the entries of the other screens.
    class SettingsFragment : PreferenceFragmentCompat() {
        companion object {
            // The per-app entry opens the per-app list.
            @JvmStatic
            fun openPerAppProxy(fragment: SettingsFragment, preference: Preference): Boolean {
                fragment.startActivity(Intent(fragment.requireContext(), PerAppProxyActivity::class.java))
                // Returning true marks the click as handled.
                return true
            }

            // The asset entry opens the asset files screen.
            @JvmStatic
            fun openUserAsset(fragment: SettingsFragment, preference: Preference): Boolean {
                fragment.startActivity(Intent(fragment.requireContext(), UserAssetActivity::class.java))
                // Returning true marks the click as handled.
                return true
            }

            // A changed setting goes to the settings store under its key, where the app reads it.
            @JvmStatic
            fun onSettingChanged(fragment: SettingsFragment, preference: Preference, newValue: Serializable?): Boolean {
                // Here only the checkbox entry gets this change listener, so the value is a
                // Boolean. Returning true lets the checkbox take the new state.
                settingsStorage.value.encode(preference.key, newValue as Boolean)
                return true
            }
        }


        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            addPreferencesFromResource(R.xml.pref_settings)
            val listener = SettingsFragmentListener(this)
            findPreference<CheckBoxPreference>("pref_confirm_remove")!!.apply {
                // The state comes from the settings store rather than the default preferences. An
                // unset key reads as false.
                isChecked = settingsStorage.value.decodeBool(key)
                onPreferenceChangeListener = listener
            }
            findPreference<Preference>("per_app_proxy")!!.onPreferenceClickListener = listener
            findPreference<Preference>("user_asset")!!.onPreferenceClickListener = DelayReportSubscriber(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This replaces the content on every onCreate, including after recreation.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, SettingsFragment()).commit()
    }
}
