package editor.tasks

import com.blacksquircle.ui.editorkit.widget.TextProcessor

/**
 * Only textProcessor is kept as a field. width and height are not read by run.
 */
class SpanRefreshTaskWithSize(
        @JvmField val textProcessor: TextProcessor,
        width: Int,
        height: Int
) : Runnable {

    override fun run() {
        // Only touches each registered listener; a null entry fails here
        for (listener in textProcessor.I) {
            listener.javaClass
        }
    }
}
