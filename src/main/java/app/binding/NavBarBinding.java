package app.binding;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvetec.v2m.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Wraps the bottom navigation view and its root layout (activity_main_bottom); the nav host in it is a fragment.
 */
public final class NavBarBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final BottomNavigationView navViewBotom;

    public NavBarBinding(@NonNull ConstraintLayout root, @NonNull BottomNavigationView bottom) {
        this.root = root;
        this.navViewBotom = bottom;
    }

    @NonNull
    public static NavBarBinding inflate(@NonNull LayoutInflater inflater) {
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.activity_main_bottom, null, false);
        return new NavBarBinding(root, ChildViews.require(root, R.id.nav_view_botom));
    }
}
