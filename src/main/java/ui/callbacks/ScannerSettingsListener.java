package ui.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.preference.Preference;

import com.belvetec.v2m.ui.ScannerActivity;
import com.belvetec.v2m.ui.SettingsActivity;
import com.belvetec.v2m.ui.UserAssetActivity;

import java.io.Serializable;

import e.a_2;
import f8.b_2;

/**
 * One target serves three interfaces, and each method casts it to a different class. An instance
 * works only through the method whose cast matches it: ScannerActivity, SettingsFragment or
 * UserAssetActivity.
 */
public final class ScannerSettingsListener implements a_2, Preference.c_2, b_2 {
    public final Object target;

    public ScannerSettingsListener(Object target) {
        this.target = target;
    }

    @Override
    public final void a(Object o) {
        ScannerActivity.g(((ScannerActivity) target), (ActivityResult) o);
    }

    @Override
    public final boolean c(Preference preference, Serializable serializable) {
        return SettingsActivity.SettingsFragment.g(((SettingsActivity.SettingsFragment) target), preference, serializable);
    }

    @Override
    public final void call_2(Object o) {
        UserAssetActivity.g(((UserAssetActivity) target), (Boolean) o);
    }
}
