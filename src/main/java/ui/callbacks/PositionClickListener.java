/*
 * Stores a position, name and adapter so that a later click calls onRemoveClickLambda with those
 * values plus the clicked view.
 */
package ui.callbacks;

import android.view.View;

import com.belvetec.v2m.ui.MainRecyclerAdapter;

public final class PositionClickListener implements View.OnClickListener {
    public final MainRecyclerAdapter adapter;
    public final String name;
    public final int position;

    public PositionClickListener(int position, MainRecyclerAdapter adapter, String name) {
        this.name = name;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Arguments go in the order name, adapter, position, view, which differs from the
        // constructor's position, adapter, name.
        MainRecyclerAdapter.onRemoveClickLambda(name, adapter, position, view);
    }
}
