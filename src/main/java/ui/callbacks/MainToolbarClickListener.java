/*
 * Forwards a view click to MainActivity, opening or closing the drawer by the mode fixed at
 * construction.
 */
package ui.callbacks;

import android.view.View;

import com.belvetec.v2m.ui.MainActivity;

public final class MainToolbarClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public MainToolbarClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects openDrawer; every other mode goes to closeDrawer.
        switch (mode) {
            case 0:
                MainActivity.openDrawer(activity, view);
                break;
            default:
                MainActivity.closeDrawer(activity, view);
                break;
        }
    }
}
