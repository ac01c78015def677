/*
 * Adapts one target object to four callback interfaces. Each callback casts target to a different
 * class and forwards to a static handler there: RoutingSettingsFragment for activity results,
 * SettingsFragment for preference clicks and changes, and MainRecyclerAdapter for Rx values. An
 * instance works only through the interfaces that match its target; the others throw
 * ClassCastException.
 */
package ui.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.preference.Preference;

import com.belvetec.v2m.ui.MainRecyclerAdapter;
import com.belvetec.v2m.ui.RoutingSettingsFragment;
import com.belvetec.v2m.ui.SettingsActivity;

import java.io.Serializable;

import androidx.activity.result.ActivityResultCallback;
import rx.functions.Action1;

public final class DelayReportSubscriber implements Action1, ActivityResultCallback, Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    public final Object target;

    public DelayReportSubscriber(Object target) {
        this.target = target;
    }

    @Override
    public void onActivityResult(Object o) {
        RoutingSettingsFragment.onScanResult(((RoutingSettingsFragment) target), (ActivityResult) o);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return SettingsActivity.SettingsFragment.openUserAsset(((SettingsActivity.SettingsFragment) target), preference);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue is cast to Serializable first, and the handler's boolean is returned so the
        // preference library can accept or reject the change.
        return SettingsActivity.SettingsFragment.onSettingChanged(((SettingsActivity.SettingsFragment) target), preference, (Serializable) newValue);
    }

    @Override
    public void call(Object o) {
        // The emitted value must be a Long; any other type throws ClassCastException before the
        // handler runs.
        MainRecyclerAdapter.onSelectDelayLambda(((MainRecyclerAdapter) target), (Long) o);
    }
}
