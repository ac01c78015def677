package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvetec.v2m.R;

/**
 * One row of the server list (item_recycler_main): flag, name, address, test result and the select and delete
 * buttons.
 */
public final class ItemMainBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView flg;
    @NonNull
    public final TextView lineName;
    @NonNull
    public final TextView tvChore;
    @NonNull
    public final TextView tvTestResult;
    @NonNull
    public final ImageView antiCensorship;
    @NonNull
    public final TextView tvSpacer;
    @NonNull
    public final View imProfile;
    @NonNull
    public final ImageView imTag;
    @NonNull
    public final ImageView imBack;

    /**
     * Plain findViewById lookups: unlike ChildViews.require, a missing id leaves its field null
     * instead of throwing.
     */
    private ItemMainBinding(@NonNull LinearLayout root) {
        this.rootView = root;
        this.flg = root.findViewById(R.id.flg);
        this.lineName = root.findViewById(R.id.line_name);
        this.tvChore = root.findViewById(R.id.tv_chore);
        this.tvTestResult = root.findViewById(R.id.tv_test_result);
        this.antiCensorship = root.findViewById(R.id.anti_censorship);
        this.tvSpacer = root.findViewById(R.id.tv_spacer);
        this.imProfile = root.findViewById(R.id.im_profile);
        this.imTag = root.findViewById(R.id.im_tag);
        this.imBack = root.findViewById(R.id.im_back);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies the row's layout params; the layout's root must be a LinearLayout for
        // this cast.
        return new ItemMainBinding((LinearLayout) inflater.inflate(R.layout.item_recycler_main, parent, attachToParent));
    }
}
