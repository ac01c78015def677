package app.binding;

import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Root ScrollView is kept together with one checkbox and two edit texts.
 */
public final class OptionsBinding {
    @NonNull
    public final AppCompatCheckBox checkBox;
    @NonNull
    public final EditText firstEdit;
    @NonNull
    public final EditText secondEdit;
    @NonNull
    public final ScrollView scrollView;

    /**
     * one and two map to firstEdit and secondEdit; both are EditText, so swapping them compiles.
     */
    public OptionsBinding(@NonNull ScrollView scroll, @NonNull AppCompatCheckBox check, @NonNull EditText one, @NonNull EditText two) {
        this.scrollView = scroll;
        this.checkBox = check;
        this.firstEdit = one;
        this.secondEdit = two;
    }
}
