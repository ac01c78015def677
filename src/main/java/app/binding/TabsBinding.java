/*
 * Pairs a TabLayout with a ViewPager2 given by the caller; the class only stores them and does not
 * connect the tabs to the pager.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabsBinding {
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final TabLayout tabLayout;

    public TabsBinding(@NonNull LinearLayout root, @NonNull TabLayout tabs, @NonNull ViewPager2 pager2) {
        this.tabLayout = tabs;
        this.pager = pager2;
    }
}
