/*
 * Holds eight views of a constraint-layout form: two text inputs, two buttons and four text views,
 * each set once in the constructor. There is no inflate method, so a caller builds it from views
 * it has already found.
 */
package app.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;

public final class FormBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextInputEditText firstInput;
    @NonNull
    public final TextInputEditText secondInput;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final Button leftButton;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final Button rightButton;
    @NonNull
    public final TextView footerText;

    /**
     * Arguments are stored one to one in parameter order, so swapping two views of the same type,
     * such as the two buttons, still compiles but wires the wrong view.
     */
    public FormBinding(@NonNull ConstraintLayout root, @NonNull TextView title, @NonNull TextInputEditText one, @NonNull TextInputEditText two, @NonNull TextView label, @NonNull Button left, @NonNull TextView hint, @NonNull Button right, @NonNull TextView footer) {
        this.titleText = title;
        this.firstInput = one;
        this.secondInput = two;
        this.labelText = label;
        this.leftButton = left;
        this.hintText = hint;
        this.rightButton = right;
        this.footerText = footer;
    }
}
