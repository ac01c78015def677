package ui.callbacks;

import androidx.activity.result.ActivityResult;

import com.belvetec.v2m.ui.MainActivity;

import androidx.lifecycle.Observer;
import androidx.activity.result.ActivityResultCallback;

/**
 * Forwards activity results and changed list indexes to MainActivity. An argument that is not an
 * ActivityResult or Integer throws ClassCastException.
 */
public final class MainActivityCallbacks implements Observer, ActivityResultCallback {
    public final MainActivity activity;

    public MainActivityCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object o) {
        MainActivity.onVpnPermissionResult(activity, (ActivityResult) o);
    }

    @Override
    public final void onChanged(Object o) {
        MainActivity.onServerListChanged(activity, (Integer) o);
    }
}
