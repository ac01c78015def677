/*
 * Item view for a Material navigation rail. It points the base item class at the rail's item
 * layout and icon margin, and lets an item grow taller when the parent leaves its height
 * unbounded.
 */
package app.navigation;

import android.content.Context;
import android.view.View;

import com.google.android.material.R;
import com.google.android.material.navigation.NavigationBarItemView;

public final class RailItemView extends NavigationBarItemView {
    public RailItemView(Context context) {
        super(context);
    }

    @Override // com.google.android.material.navigation.NavigationBarItemView
    public final int getItemDefaultMarginResId() {
        return R.dimen.mtrl_navigation_rail_icon_margin;
    }

    @Override // com.google.android.material.navigation.NavigationBarItemView
    public final int getItemLayoutResId() {
        return R.layout.mtrl_navigation_rail_item;
    }

    @Override // com.google.android.material.navigation.NavigationBarItemView, android.view.View
    public final void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Mode 0 is UNSPECIFIED. The height then becomes the larger of the measured height and the
        // spec size; for example, a measured height of 56 with a size of 72 gives 72.
        if (View.MeasureSpec.getMode(heightSpec) == 0) {
            int height = View.MeasureSpec.getSize(heightSpec);
            setMeasuredDimension(getMeasuredWidthAndState(), View.resolveSizeAndState(
                    Math.max(getMeasuredHeight(), height), heightSpec, 0));
        }
    }
}
