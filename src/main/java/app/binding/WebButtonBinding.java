/*
 * Holds a button and a WebView from a constraint layout, both set once in the constructor; it does
 * no inflation or view lookup of its own.
 */
package app.binding;

import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class WebButtonBinding {
    @NonNull
    public final Button actionButton;
    @NonNull
    public final WebView webView;

    public WebButtonBinding(@NonNull ConstraintLayout root, @NonNull Button button, @NonNull WebView web) {
        this.actionButton = button;
        this.webView = web;
    }
}
