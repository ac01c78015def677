/*
 * Forwards a view click to MainActivity, choosing onRefreshClick or onAccountClick by the mode
 * fixed at construction.
 */
package ui.callbacks;

import android.view.View;

import com.belvetec.v2m.ui.MainActivity;

public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public MainClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects onRefreshClick; any other value, negative ones included, reaches
        // onAccountClick.
        switch (mode) {
            case 0:
                MainActivity.onRefreshClick(activity, view);
                break;
            default:
                MainActivity.onAccountClick(activity, view);
                break;
        }
    }
}
