/*
 * Holds a scroll view, an editor-kit TextProcessor and an EditText in final fields; there is no
 * inflate method, so whoever builds it supplies all three views.
 */
package app.binding;

import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.blacksquircle.ui.editorkit.widget.TextProcessor;

public final class EditorBinding {
    @NonNull
    public final EditText editText;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextProcessor textProcessor;

    public EditorBinding(@NonNull ScrollView scroll, @NonNull TextProcessor processor, @NonNull EditText input) {
        this.scrollView = scroll;
        this.textProcessor = processor;
        this.editText = input;
    }
}
