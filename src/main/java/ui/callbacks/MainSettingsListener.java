package ui.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.preference.Preference;

import com.belvetec.v2m.ui.MainActivity;
import com.belvetec.v2m.ui.SettingsActivity;

import java.io.Serializable;

import androidx.activity.result.ActivityResultCallback;

/**
 * onActivityResult needs a MainActivity target and onPreferenceChange a SettingsFragment. An instance built for one throws
 * ClassCastException when called through the other.
 */
public final class MainSettingsListener implements ActivityResultCallback, Preference.OnPreferenceChangeListener {
    public final Object target;

    public MainSettingsListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object o) {
        MainActivity.onSettingsResult(((MainActivity) target), (ActivityResult) o);
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        return SettingsActivity.SettingsFragment.onSettingChanged(((SettingsActivity.SettingsFragment) target), preference, (Serializable) newValue);
    }
}
