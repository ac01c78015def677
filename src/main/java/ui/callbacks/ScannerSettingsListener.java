/*
 * Forwards three callback kinds to static handlers on the class that target must be for each one:
 * ScannerActivity for picture results, SettingsFragment for preference changes and
 * UserAssetActivity for Boolean Rx values. One instance can serve only the interfaces that match
 * its target; the others throw ClassCastException.
 */
package ui.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.preference.Preference;

import com.belvetec.v2m.ui.ScannerActivity;
import com.belvetec.v2m.ui.SettingsActivity;
import com.belvetec.v2m.ui.UserAssetActivity;

import java.io.Serializable;

import androidx.activity.result.ActivityResultCallback;
import rx.functions.Action1;

public final class ScannerSettingsListener implements ActivityResultCallback, Preference.OnPreferenceChangeListener, Action1 {
    public final Object target;

    public ScannerSettingsListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object o) {
        ScannerActivity.onPictureResult(((ScannerActivity) target), (ActivityResult) o);
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        return SettingsActivity.SettingsFragment.onSettingChanged(((SettingsActivity.SettingsFragment) target), preference, (Serializable) newValue);
    }

    @Override
    public final void call(Object o) {
        // A null value passes the Boolean cast and reaches onStoragePermissionResult as null.
        UserAssetActivity.onStoragePermissionResult(((UserAssetActivity) target), (Boolean) o);
    }
}
