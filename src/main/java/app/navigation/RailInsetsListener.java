/*
 * Applies window insets as padding on a navigation rail. Top and bottom inset amounts are added
 * only when enabled, the start-side inset is always added, and the result is set as relative
 * padding on the view. The Padding object is changed in place, and the insets are returned
 * unchanged, so later handlers still receive them.
 */
package app.navigation;

import android.view.View;

import com.google.android.material.navigationrail.NavigationRailView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.insets.InsetsHelper;

public final class RailInsetsListener implements InsetsHelper.OnInsetsApplied {
    public final NavigationRailView railView;

    public RailInsetsListener(NavigationRailView railView) {
        this.railView = railView;
    }

    @Override // app.insets.InsetsHelper.OnInsetsApplied
    public final WindowInsetsCompat apply(View view, WindowInsetsCompat insets, InsetsHelper.Padding padding) {
        Boolean paddingTopEnabled = this.railView.p;
        // When p is null, the rail's fitsSystemWindows flag decides instead; the bottom uses the
        // same fallback with q.
        boolean applyTopPadding = paddingTopEnabled != null ? paddingTopEnabled.booleanValue() : ViewCompat.getFitsSystemWindows(this.railView);
        // 7: status, navigation and caption bars
        if (applyTopPadding) {
            padding.top += insets.getInsets(7).top;
        }
        Boolean paddingBottomEnabled = this.railView.q;
        boolean applyBottomPadding = paddingBottomEnabled != null ? paddingBottomEnabled.booleanValue() : ViewCompat.getFitsSystemWindows(this.railView);
        if (applyBottomPadding) {
            padding.bottom += insets.getInsets(7).bottom;
        }
        boolean isRtl = ViewCompat.getLayoutDirection(view) == 1;
        int insetLeft = insets.getSystemWindowInsetLeft();
        int insetRight = insets.getSystemWindowInsetRight();
        // The start-side inset is added to padding.left, which setPaddingRelative treats as start.
        // In RTL with a right inset of 24 and a left inset of 0, start padding grows by 24.
        int startInset = isRtl ? insetRight : insetLeft;
        padding.left += startInset;
        ViewCompat.setPaddingRelative(view, padding.left, padding.top, padding.right, padding.bottom);
        return insets;
    }
}
