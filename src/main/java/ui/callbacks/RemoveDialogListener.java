/*
 * Carries an adapter, name and position into a dialog click and passes them, with the dialog and
 * button index, to onRemoveConfirmLambda.
 */
package ui.callbacks;

import android.content.DialogInterface;

import com.belvetec.v2m.ui.MainRecyclerAdapter;

public final class RemoveDialogListener implements DialogInterface.OnClickListener {
    public final MainRecyclerAdapter adapter;
    public final String name;
    public final int position;

    public RemoveDialogListener(int position, MainRecyclerAdapter adapter, String name) {
        this.adapter = adapter;
        this.name = name;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Argument order is adapter, name, position, then dialog and which, unlike the
        // constructor's position, adapter, name.
        MainRecyclerAdapter.onRemoveConfirmLambda(adapter, name, position, dialog, which);
    }
}
