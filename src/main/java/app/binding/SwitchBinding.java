/*
 * Wraps a single SwitchCompat supplied by the caller, exposing it as a final public field.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

public final class SwitchBinding {
    @NonNull
    public final SwitchCompat switchView;

    public SwitchBinding(@NonNull LinearLayout root, @NonNull SwitchCompat toggle) {
        this.switchView = toggle;
    }
}
