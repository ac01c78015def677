/*
 * Binds activity_sub_edit, whose root is a ScrollView, to a check box and two edit texts; inflate
 * reads them by ID from the root, and the constructor stores them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.belvetec.v2m.R;

public final class OptionsBinding {
    @NonNull
    public final AppCompatCheckBox checkBox;
    @NonNull
    public final EditText firstEdit;
    @NonNull
    public final EditText secondEdit;
    @NonNull
    public final ScrollView scrollView;

    public OptionsBinding(@NonNull ScrollView scroll, @NonNull AppCompatCheckBox check, @NonNull EditText one, @NonNull EditText two) {
        this.scrollView = scroll;
        this.checkBox = check;
        this.firstEdit = one;
        this.secondEdit = two;
    }

    /** The subscription form (activity_sub_edit): enable, remarks, address. */
    @NonNull
    public ScrollView getRoot() {
        return scrollView;
    }

    @NonNull
    public static OptionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the returned view is the layout root; the cast requires it
        // to be a ScrollView.
        ScrollView root = (ScrollView) inflater.inflate(R.layout.activity_sub_edit, null, false);
        // chk_enable, et_remarks and et_url map to checkBox, firstEdit and secondEdit.
        // findViewById returns null for an absent ID, and that null is stored as is.
        return new OptionsBinding(root, root.findViewById(R.id.chk_enable), root.findViewById(R.id.et_remarks),
                root.findViewById(R.id.et_url));
    }
}
