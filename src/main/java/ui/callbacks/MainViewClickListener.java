/*
 * Forwards a view click to MainActivity, calling showNotice or hideNotice by the mode fixed at
 * construction.
 */
package ui.callbacks;

import android.view.View;

import com.belvetec.v2m.ui.MainActivity;

public final class MainViewClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public MainViewClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects showNotice; any other value reaches hideNotice.
        switch (mode) {
            case 0:
                MainActivity.showNotice(activity, view);
                break;
            default:
                MainActivity.hideNotice(activity, view);
                break;
        }
    }
}
