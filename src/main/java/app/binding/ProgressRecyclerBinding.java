package app.binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a progress bar, a list and two switches; the root layout is accepted but not stored.
 */
public final class ProgressRecyclerBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwitchCompat firstSwitch;
    @NonNull
    public final SwitchCompat secondSwitch;

    /**
     * Argument order differs from field order, so callers must pass the switches last.
     */
    public ProgressRecyclerBinding(@NonNull LinearLayout root, @NonNull ProgressBar progress, @NonNull RecyclerView list, @NonNull SwitchCompat first, @NonNull SwitchCompat second) {
        this.progressBar = progress;
        this.recyclerView = list;
        this.firstSwitch = first;
        this.secondSwitch = second;
    }
}
