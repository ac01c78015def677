/*
 * Inflates activity_logcat and binds its progress bar, scroll view and text view. inflate looks
 * the children up one by one through PrefsStore.findChildViewById and stops at the first one that
 * comes back null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvetec.v2m.R;

import util.PrefsStore;

public final class LoadingScrollBinding {
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final ScrollView contentScroll;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final RelativeLayout rootLayout;

    public LoadingScrollBinding(@NonNull RelativeLayout root, @NonNull ProgressBar loading, @NonNull ScrollView content, @NonNull TextView message) {
        this.rootLayout = root;
        this.loadingBar = loading;
        this.contentScroll = content;
        this.messageText = message;
    }

    @NonNull
    public static LoadingScrollBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and attach false, so the returned view is the layout's own root,
        // which must be a RelativeLayout for the cast at the constructor call.
        View root = inflater.inflate(R.layout.activity_logcat, null, false);
        // id is advanced before each lookup, so the throw below names the view that failed. With
        // pb_waiting present but sv_logcat missing, the message ends in sv_logcat's resource name.
        int id = R.id.pb_waiting;
        ProgressBar loading = (ProgressBar) PrefsStore.findChildViewById(root, id);
        if (loading != null) {
            id = R.id.sv_logcat;
            ScrollView content = (ScrollView) PrefsStore.findChildViewById(root, id);
            if (content != null) {
                id = R.id.tv_logcat;
                TextView message = (TextView) PrefsStore.findChildViewById(root, id);
                if (message != null) {
                    return new LoadingScrollBinding((RelativeLayout) root, loading, content, message);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
