/*
 * Holds a linear-layout root, two text views and a linear-layout footer, all passed in by the
 * caller and kept in final fields; it does no inflation or view lookup of its own.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class InfoBinding {
    @NonNull
    public final TextView firstText;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView secondText;

    public InfoBinding(@NonNull LinearLayout root, @NonNull TextView first, @NonNull TextView second, @NonNull LinearLayout footer) {
        this.rootLayout = root;
        this.firstText = first;
        this.secondText = second;
        this.footerLayout = footer;
    }
}
