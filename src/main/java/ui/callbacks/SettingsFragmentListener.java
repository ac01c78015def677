/*
 * Binds one SettingsFragment to both preference listener interfaces, sending clicks to
 * openPerAppProxy and changes to onSettingChanged.
 */
package ui.callbacks;

import androidx.preference.Preference;

import com.belvetec.v2m.ui.SettingsActivity;

import java.io.Serializable;

public final class SettingsFragmentListener implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    /**
     * Typed as SettingsFragment, so unlike the Object-typed listeners no cast of the target can
     * fail here.
     */
    public final SettingsActivity.SettingsFragment fragment;

    public SettingsFragmentListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        return SettingsActivity.SettingsFragment.openPerAppProxy(fragment, preference);
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Only newValue is cast, so a non-Serializable value throws ClassCastException; the
        // returned boolean lets the preference library accept or reject the change.
        return SettingsActivity.SettingsFragment.onSettingChanged(fragment, preference, (Serializable) newValue);
    }
}
