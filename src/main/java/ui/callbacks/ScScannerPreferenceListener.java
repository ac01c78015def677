package ui.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.preference.Preference;

import com.belvetec.v2m.ui.ScScannerActivity;
import com.belvetec.v2m.ui.SettingsActivity;

import java.io.Serializable;

import androidx.activity.result.ActivityResultCallback;

/**
 * The target must match the interface in use: a ScScannerActivity for onActivityResult and a SettingsFragment
 * for onPreferenceChange. Otherwise the cast throws ClassCastException.
 */
public final class ScScannerPreferenceListener implements ActivityResultCallback, Preference.OnPreferenceChangeListener {
    public final Object target;

    public ScScannerPreferenceListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object o) {
        ScScannerActivity.onPictureResult(((ScScannerActivity) target), (ActivityResult) o);
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        return SettingsActivity.SettingsFragment.onSettingChanged(((SettingsActivity.SettingsFragment) target), preference, (Serializable) newValue);
    }
}
