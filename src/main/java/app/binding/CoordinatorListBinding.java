/*
 * Inflates activity_sub_setting and keeps its root and its list view. inflate checks that the
 * required children exist and throws a NullPointerException naming the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvetec.v2m.R;

import util.PrefsStore;

public final class CoordinatorListBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout rootLayout;

    public CoordinatorListBinding(@NonNull RelativeLayout root, @NonNull RecyclerView list) {
        this.rootLayout = root;
        this.recyclerView = list;
    }

    @NonNull
    public static CoordinatorListBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_sub_setting, null, false);
        int id = R.id.main_content;
        // main_content is only checked for presence and is not kept. id always holds the ID being
        // looked up, so the exception below names the lookup that failed, e.g. main_content when
        // that view is absent.
        if (PrefsStore.findChildViewById(root, id) != null) {
            id = R.id.recycler_view;
            RecyclerView list = (RecyclerView) PrefsStore.findChildViewById(root, id);
            if (list != null) {
                return new CoordinatorListBinding((RelativeLayout) root, list);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
