package ui.callbacks;

import androidx.activity.result.ActivityResult;

import com.belvetec.v2m.ui.MainActivity;

import b1.n_2;
import e.a_2;

/**
 * Forwards activity results and n_2 values to MainActivity. An argument that is not an
 * ActivityResult or Integer throws ClassCastException.
 */
public final class MainActivityCallbacks implements n_2, a_2 {
    public final MainActivity activity;

    public MainActivityCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object o) {
        MainActivity.J(activity, (ActivityResult) o);
    }

    @Override
    public final void b(Object o) {
        MainActivity.n(activity, (Integer) o);
    }
}
