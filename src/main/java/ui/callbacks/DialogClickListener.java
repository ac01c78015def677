/*
 * Routes a dialog button click to one of two activity handlers chosen by mode, passing the dialog
 * and the pressed button index through unchanged.
 */
package ui.callbacks;

import android.content.DialogInterface;

import com.belvetec.v2m.ui.BaseActivity;
import com.belvetec.v2m.ui.MainActivity;
import com.belvetec.v2m.ui.SubEditActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final int mode;

    public DialogClickListener(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Mode 0 needs a MainActivity and any other value needs a SubEditActivity, because
        // activity is cast to match; a mismatch throws ClassCastException.
        switch (mode) {
            case 0:
                MainActivity.onSubUpdateConfirmed(((MainActivity) activity), dialog, which);
                break;
            default:
                SubEditActivity.onDeleteConfirmed(((SubEditActivity) activity), dialog, which);
                break;
        }
    }
}
