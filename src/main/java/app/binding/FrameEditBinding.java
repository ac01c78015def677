/*
 * Pairs a frame layout with an EditText, both set once by the constructor and exposed as final
 * public fields.
 */
package app.binding;

import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class FrameEditBinding {
    @NonNull
    public final EditText editText;
    @NonNull
    public final FrameLayout frameLayout;

    public FrameEditBinding(@NonNull FrameLayout root, @NonNull EditText input) {
        this.frameLayout = root;
        this.editText = input;
    }
}
