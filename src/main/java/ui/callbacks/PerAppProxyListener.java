package ui.callbacks;

import androidx.preference.Preference;

import com.belvetec.v2m.ui.PerAppProxyActivity;
import com.belvetec.v2m.ui.ScScannerActivity;
import com.belvetec.v2m.ui.SettingsActivity;

import rx.functions.Func1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

/**
 * call() treats target as a Set and returns markChosen's result. onPreferenceChange needs a SettingsFragment target
 * and onCameraPermissionResult a ScScannerActivity. Func1 and Action1 both declare call(Object), with other return
 * types, so this class implements Func1 alone and ScScannerActivity registers onCameraPermissionResult by reference.
 */
public final class PerAppProxyListener implements Func1, Preference.OnPreferenceChangeListener {
    public final Object target;

    public PerAppProxyListener(Object target) {
        this.target = target;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        return SettingsActivity.SettingsFragment.onSettingChanged(((SettingsActivity.SettingsFragment) target), preference, (Serializable) newValue);
    }

    @Override
    public final Object call(Object o) {
        // The raw Set and ArrayList casts check no element types.
        return PerAppProxyActivity.markChosen(((Set) target), (ArrayList) o);
    }

    public final void onCameraPermissionResult(Object o) {
        ScScannerActivity.onCameraPermissionResult(((ScScannerActivity) target), (Boolean) o);
    }
}
