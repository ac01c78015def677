/*
 * Builds a holder for the fragment_regist views. inflate creates the view tree, looks up each
 * child by ID through ChildViews.require and passes the results to the constructor in its
 * parameter order. The constructor only stores each view in a final field.
 */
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
    /**
     * Filled from R.id.checkcode_get.
     */
    @NonNull
    public final Button actionButton;
    @NonNull
    public final Button registButton;
    @NonNull
    public final Button backButton;
    @NonNull
    public final TextInputEditText inviteCodeInput;
    @NonNull
    public final TextInputEditText passwordInput;
    @NonNull
    public final TextInputEditText passwordConfirmInput;
    @NonNull
    public final TextInputEditText emailInput;
    @NonNull
    public final TextInputEditText emailCodeInput;
    @NonNull
    public final RelativeLayout panelLayout;
    @NonNull
    public final TextView hintText;
    /**
     * Filled from R.id.go_webrigist.
     */
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView titleText;

    /**
     * emailCodeInput is the ninth parameter, after the panel, not next to the other inputs.
     */
    public InputFormBinding(@NonNull ConstraintLayout root, @NonNull TextView title, @NonNull Button action, @NonNull TextInputEditText inviteCodeInput, @NonNull TextInputEditText passwordInput, @NonNull TextInputEditText passwordConfirmInput, @NonNull TextInputEditText emailInput, @NonNull RelativeLayout panel, @NonNull TextInputEditText emailCodeInput, @NonNull TextView status, @NonNull Button registButton, @NonNull Button backButton, @NonNull TextView hint) {
        this.root = root;
        this.titleText = title;
        this.actionButton = action;
        this.inviteCodeInput = inviteCodeInput;
        this.passwordInput = passwordInput;
        this.passwordConfirmInput = passwordConfirmInput;
        this.emailInput = emailInput;
        this.panelLayout = panel;
        this.emailCodeInput = emailCodeInput;
        this.statusText = status;
        this.registButton = registButton;
        this.backButton = backButton;
        this.hintText = hint;
    }

    @NonNull
    public static InputFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes the returned view the layout's own root, which the
        // constructor call needs as a ConstraintLayout. Attaching is then done by hand, only when
        // the caller asks for it.
        View root = inflater.inflate(R.layout.fragment_regist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The ID order matches the constructor's parameter order. For example, email_checkblock
        // becomes panelLayout, email_checkcode becomes emailCodeInput, go_webrigist becomes
        // statusText and tnoaccount becomes hintText. Reordering either list shifts views onto the
        // wrong fields.
        return new InputFormBinding((ConstraintLayout) root, ChildViews.require(root, R.id.Tltile),
                ChildViews.require(root, R.id.checkcode_get), ChildViews.require(root, R.id.editText_invitecode),
                ChildViews.require(root, R.id.editText_password), ChildViews.require(root, R.id.editText_password2),
                ChildViews.require(root, R.id.email_addr), ChildViews.require(root, R.id.email_checkblock),
                ChildViews.require(root, R.id.email_checkcode), ChildViews.require(root, R.id.go_webrigist),
                ChildViews.require(root, R.id.regist), ChildViews.require(root, R.id.regist_button_go_back_mine),
                ChildViews.require(root, R.id.tnoaccount));
    }
}
