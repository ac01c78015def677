package ui.callbacks;

import androidx.activity.result.ActivityResult;

import com.belvetec.v2m.ui.MainActivity;

import b1.n_2;
import e.a_2;

/**
 * Same shape as MainActivityCallbacks, but b() casts its argument to String instead of Integer.
 */
public final class MainPermissionListener implements n_2, a_2 {
    public final MainActivity activity;

    public MainPermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object o) {
        MainActivity.x(activity, (ActivityResult) o);
    }

    @Override
    public final void b(Object o) {
        MainActivity.g(activity, (String) o);
    }
}
