package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Two linear layouts; the first is the root passed in, the second its child.
 */
public final class PairLayoutBinding {
    @NonNull
    public final LinearLayout firstLayout;
    @NonNull
    public final LinearLayout secondLayout;

    public PairLayoutBinding(@NonNull LinearLayout first, @NonNull LinearLayout second) {
        this.firstLayout = first;
        this.secondLayout = second;
    }
}
