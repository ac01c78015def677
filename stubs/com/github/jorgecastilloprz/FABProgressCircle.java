/*
 * Stand-in for the FABProgressCircle library view: the registry serves it, but only built against the old
 * com.android.support library, which the registry lacks and which the app's AndroidX build cannot load. It wraps the
 * connect button and shows a progress ring around it between show() and hide().
 */
package com.github.jorgecastilloprz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class FABProgressCircle extends FrameLayout {
    private final ProgressBar ring;

    public FABProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring = new ProgressBar(context);
        ring.setVisibility(View.GONE);
        addView(ring, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void show() {
        ring.setVisibility(View.VISIBLE);
    }

    public void hide() {
        ring.setVisibility(View.GONE);
    }
}
