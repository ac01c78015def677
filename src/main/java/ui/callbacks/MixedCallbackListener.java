package ui.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.preference.Preference;

import com.belvetec.v2m.ui.MainActivity;
import com.belvetec.v2m.ui.ScannerActivity;
import com.belvetec.v2m.ui.SettingsActivity;
import com.belvetec.v2m.ui.UserAssetActivity;

import java.io.Serializable;

import androidx.activity.result.ActivityResultCallback;
import rx.functions.Action1;

/**
 * Only onActivityResult reads mode: 0 sends the result to MainActivity, other values to UserAssetActivity.
 * onPreferenceChange and call ignore mode and cast target to SettingsFragment and ScannerActivity.
 */
public final class MixedCallbackListener implements ActivityResultCallback, Action1, Preference.OnPreferenceChangeListener {
    /**
     * The runtime class of target decides which callbacks can run without ClassCastException, so
     * each instance is normally used through only one of its interfaces.
     */
    public final Object target;
    /**
     * Fixed per instance, so one listener serves only one of the two activity-result routes.
     */
    public final int mode;

    public MixedCallbackListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object o) {
        // With mode 0 and a UserAssetActivity target, or any other mode and a MainActivity target,
        // the cast throws ClassCastException before the handler runs.
        switch (mode) {
            case 0:
                MainActivity.onImportScanResult(((MainActivity) target), (ActivityResult) o);
                break;
            default:
                UserAssetActivity.onFileResult(((UserAssetActivity) target), (ActivityResult) o);
                break;
        }
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be Serializable; the handler's boolean is returned so the preference
        // library can accept or reject the change.
        return SettingsActivity.SettingsFragment.onSettingChanged(((SettingsActivity.SettingsFragment) target), preference, (Serializable) newValue);
    }

    @Override
    public final void call(Object o) {
        // The Rx value must be a Boolean; null passes the cast and reaches the handler as null.
        ScannerActivity.onCameraPermissionResult(((ScannerActivity) target), (Boolean) o);
    }
}
