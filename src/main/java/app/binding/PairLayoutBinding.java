/*
 * Binds item_recycler_footer as two linear layouts: the layout root and the layout_edit child
 * found inside it, which getRoot and getLayoutEdit return.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvetec.v2m.R;

public final class PairLayoutBinding {
    @NonNull
    public final LinearLayout firstLayout;
    @NonNull
    public final LinearLayout secondLayout;

    public PairLayoutBinding(@NonNull LinearLayout first, @NonNull LinearLayout second) {
        this.firstLayout = first;
        this.secondLayout = second;
    }

    /** The footer of the server list (item_recycler_footer); its second layout is the edit area. */
    @NonNull
    public LinearLayout getRoot() {
        return firstLayout;
    }

    @NonNull
    public LinearLayout getLayoutEdit() {
        return secondLayout;
    }

    @NonNull
    public static PairLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed straight to inflate. With false, the returned view is the
        // footer's own root, which the cast expects to be a LinearLayout.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.item_recycler_footer, parent, attachToParent);
        return new PairLayoutBinding(root, root.findViewById(R.id.layout_edit));
    }
}
