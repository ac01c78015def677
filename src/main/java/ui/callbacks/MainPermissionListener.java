package ui.callbacks;

import androidx.activity.result.ActivityResult;

import com.belvetec.v2m.ui.MainActivity;

import androidx.lifecycle.Observer;
import androidx.activity.result.ActivityResultCallback;

/**
 * Same shape as MainActivityCallbacks, but onChanged casts its argument to String instead of Integer.
 */
public final class MainPermissionListener implements Observer, ActivityResultCallback {
    /**
     * Both callbacks pass this activity as the first argument to static MainActivity handlers.
     */
    public final MainActivity activity;

    public MainPermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object o) {
        // The result must be an ActivityResult, or the cast throws ClassCastException.
        MainActivity.onScanResult(activity, (ActivityResult) o);
    }

    @Override
    public final void onChanged(Object o) {
        // A null value passes the String cast and reaches showStatus as null.
        MainActivity.showStatus(activity, (String) o);
    }
}
