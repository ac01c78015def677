/*
 * Binds activity_bypass_list: inflate casts the inflated root to a LinearLayout, finds the
 * progress bar, list and two switches by ID, and the constructor keeps them. The root stays
 * private and is reached through getRoot, while the four children are public final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvetec.v2m.R;

/**
 * Holds the root layout, a progress bar, a list and two switches.
 */
public final class ProgressRecyclerBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwitchCompat firstSwitch;
    @NonNull
    public final SwitchCompat secondSwitch;

    public ProgressRecyclerBinding(@NonNull LinearLayout root, @NonNull ProgressBar progress, @NonNull RecyclerView list, @NonNull SwitchCompat first, @NonNull SwitchCompat second) {
        this.rootView = root;
        this.progressBar = progress;
        this.recyclerView = list;
        this.firstSwitch = first;
        this.secondSwitch = second;
    }

    /** The per-app list (activity_bypass_list). */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_bypass_list, null, false);
        // pb_waiting, recycler_view, switch_bypass_apps and switch_per_app_proxy fill progressBar,
        // recyclerView, firstSwitch and secondSwitch, in that order. An ID not in the layout
        // yields null from findViewById.
        return new ProgressRecyclerBinding(root, root.findViewById(R.id.pb_waiting), root.findViewById(R.id.recycler_view),
                root.findViewById(R.id.switch_bypass_apps), root.findViewById(R.id.switch_per_app_proxy));
    }
}
