/*
 * Stand-in for the code editor library's TextProcessor widget (not served by the registry): an EditText that keeps
 * the listeners registered on it, the one member the app's span-refresh tasks read.
 */
package com.blacksquircle.ui.editorkit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;

import listeners.ProcessorListener;

public class TextProcessor extends AppCompatEditText {
    /** The registered listeners. */
    public final ArrayList<ProcessorListener> I = new ArrayList<>();

    public TextProcessor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
