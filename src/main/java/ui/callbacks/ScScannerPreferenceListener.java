package ui.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.preference.Preference;

import com.belvetec.v2m.ui.ScScannerActivity;
import com.belvetec.v2m.ui.SettingsActivity;

import java.io.Serializable;

import e.a_2;

/**
 * The target must match the interface in use: a ScScannerActivity for a() and a SettingsFragment
 * for c(). Otherwise the cast throws ClassCastException.
 */
public final class ScScannerPreferenceListener implements a_2, Preference.c_2 {
    public final Object target;

    public ScScannerPreferenceListener(Object target) {
        this.target = target;
    }

    @Override
    public final void a(Object o) {
        ScScannerActivity.g(((ScScannerActivity) target), (ActivityResult) o);
    }

    @Override
    public final boolean c(Preference preference, Serializable serializable) {
        return SettingsActivity.SettingsFragment.e(((SettingsActivity.SettingsFragment) target), preference, serializable);
    }
}
