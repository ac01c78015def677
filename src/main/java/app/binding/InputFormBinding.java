package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvetec.v2m.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Input form with five text fields, three buttons and a panel (fragment_regist).
 */
public final class InputFormBinding {
    @NonNull
    public final ConstraintLayout root;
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
        this.root = root;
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

    @NonNull
    public static InputFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_regist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new InputFormBinding((ConstraintLayout) root, ChildViews.require(root, R.id.Tltile),
                ChildViews.require(root, R.id.checkcode_get), ChildViews.require(root, R.id.editText_invitecode),
                ChildViews.require(root, R.id.editText_password), ChildViews.require(root, R.id.editText_password2),
                ChildViews.require(root, R.id.email_addr), ChildViews.require(root, R.id.email_checkblock),
                ChildViews.require(root, R.id.email_checkcode), ChildViews.require(root, R.id.go_webrigist),
                ChildViews.require(root, R.id.regist), ChildViews.require(root, R.id.regist_button_go_back_mine),
                ChildViews.require(root, R.id.tnoaccount));
    }
}
