/*
 * Keeps an EditText and a Spinner from a scroll-view layout in final fields; the views are found
 * by the caller, not by this class.
 */
package app.binding;

import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;

public final class SpinnerBinding {
    @NonNull
    public final EditText editText;
    @NonNull
    public final Spinner spinner;

    public SpinnerBinding(@NonNull ScrollView root, @NonNull EditText input, @NonNull Spinner select) {
        this.editText = input;
        this.spinner = select;
    }
}
