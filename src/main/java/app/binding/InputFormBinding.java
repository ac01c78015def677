package app.binding;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Input form with five text fields, three buttons and a panel; the root layout is not kept.
 */
public final class InputFormBinding {
    @NonNull
    public final Button actionButton;
    @NonNull
    public final Button buttonA;
    @NonNull
    public final Button buttonB;
    @NonNull
    public final TextInputEditText inputA;
    @NonNull
    public final TextInputEditText inputB;
    @NonNull
    public final TextInputEditText inputC;
    @NonNull
    public final TextInputEditText inputD;
    @NonNull
    public final TextInputEditText inputE;
    @NonNull
    public final RelativeLayout panelLayout;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView titleText;

    /**
     * inputE is the ninth parameter, after the panel, not next to the other inputs; left and right
     * map to buttonA and buttonB.
     */
    public InputFormBinding(@NonNull ConstraintLayout root, @NonNull TextView title, @NonNull Button action, @NonNull TextInputEditText one, @NonNull TextInputEditText two, @NonNull TextInputEditText three, @NonNull TextInputEditText four, @NonNull RelativeLayout panel, @NonNull TextInputEditText five, @NonNull TextView status, @NonNull Button left, @NonNull Button right, @NonNull TextView hint) {
        this.titleText = title;
        this.actionButton = action;
        this.inputA = one;
        this.inputB = two;
        this.inputC = three;
        this.inputD = four;
        this.panelLayout = panel;
        this.inputE = five;
        this.statusText = status;
        this.buttonA = left;
        this.buttonB = right;
        this.hintText = hint;
    }
}
