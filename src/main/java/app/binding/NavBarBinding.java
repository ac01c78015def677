package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Wraps only the bottom navigation view; the root layout is accepted but discarded.
 */
public final class NavBarBinding {
    @NonNull
    public final BottomNavigationView bottomNavigation;

    public NavBarBinding(@NonNull ConstraintLayout root, @NonNull BottomNavigationView bottom) {
        this.bottomNavigation = bottom;
    }
}
