package ui.callbacks;

import androidx.preference.Preference;

import com.belvetec.v2m.ui.SettingsActivity;

import java.io.Serializable;

/**
 * Click and change events for one fragment. Both methods return the fragment handler's result
 * unchanged.
 */
public final class SettingsFragmentListener implements Preference.d_2, Preference.c_2 {
    public final SettingsActivity.SettingsFragment fragment;

    public SettingsFragmentListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean b(Preference preference) {
        return SettingsActivity.SettingsFragment.b(fragment, preference);
    }

    @Override
    public final boolean c(Preference preference, Serializable serializable) {
        return SettingsActivity.SettingsFragment.d(fragment, preference, serializable);
    }
}
