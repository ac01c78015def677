package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of fragment_first, whose root holds no looked-up view.
 */
public final class FragmentFirstBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The root is the only view kept, so building this binding never fails on a missing id.
     */
    public FragmentFirstBinding(@NonNull ConstraintLayout root) {
        this.rootView = root;
    }
}
