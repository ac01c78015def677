/*
 * Stores a Button and a WebView passed in by the caller as final public fields; creating the views
 * and finding them by ID is left to whoever constructs it.
 */
package app.binding;

import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class WebPanelBinding {
    @NonNull
    public final Button actionButton;
    @NonNull
    public final WebView webView;

    public WebPanelBinding(@NonNull ConstraintLayout root, @NonNull Button button, @NonNull WebView web) {
        this.actionButton = button;
        this.webView = web;
    }
}
