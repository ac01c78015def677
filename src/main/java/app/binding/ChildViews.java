package app.binding;

import android.view.View;

import util.PrefsStore;

/**
 * The lookup of the bindings' inflate methods: a required child of the root, as ViewBinding does it.
 */
final class ChildViews {
    private ChildViews() {
    }

    /** The child of root with the given id; a missing one throws with the id's name. */
    @SuppressWarnings("unchecked")
    static <T extends View> T require(View root, int id) {
        View view = PrefsStore.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // The cast is unchecked, so a view of the wrong type throws ClassCastException where the
        // caller assigns it, not here.
        return (T) view;
    }
}
