/*
 * Forwards a view click to MainActivity, choosing onConnectClick or onSubUpdateClick by the mode
 * fixed at construction.
 */
package ui.callbacks;

import android.view.View;

import com.belvetec.v2m.ui.MainActivity;

public final class MainButtonClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public MainButtonClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects onConnectClick; every other mode, negative values included, goes to
        // onSubUpdateClick.
        switch (mode) {
            case 0:
                MainActivity.onConnectClick(activity, view);
                break;
            default:
                MainActivity.onSubUpdateClick(activity, view);
                break;
        }
    }
}
