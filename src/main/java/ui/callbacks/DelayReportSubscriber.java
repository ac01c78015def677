package ui.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.preference.Preference;

import com.google.android.material.tabs.e_2;
import com.belvetec.v2m.ui.MainRecyclerAdapter;
import com.belvetec.v2m.ui.RoutingSettingsFragment;
import com.belvetec.v2m.ui.SettingsActivity;

import java.io.Serializable;

import e.a_2;
import f8.b_2;

/**
 * Routes four interfaces to four unrelated classes through one Object target. Each method casts it
 * differently, so an instance works only through the method matching its target's class.
 */
public final class DelayReportSubscriber implements b_2, a_2, Preference.d_2, e_2.b_2, Preference.c_2 {
    public final Object target;

    public DelayReportSubscriber(Object target) {
        this.target = target;
    }

    @Override
    public void a(Object o) {
        RoutingSettingsFragment.b(((RoutingSettingsFragment) target), (ActivityResult) o);
    }

    @Override
    public boolean b(Preference preference) {
        return SettingsActivity.SettingsFragment.j(((SettingsActivity.SettingsFragment) target), preference);
    }

    @Override
    public boolean c(Preference preference, Serializable serializable) {
        return SettingsActivity.SettingsFragment.c(((SettingsActivity.SettingsFragment) target), preference, serializable);
    }

    @Override
    public void call_2(Object o) {
        // Needs a MainRecyclerAdapter target and a Long value.
        MainRecyclerAdapter.onSelectDelayLambda(((MainRecyclerAdapter) target), (Long) o);
    }
}
