package editor.tasks

import com.blacksquircle.ui.editorkit.widget.TextProcessor

/**
 * Only textProcessor is kept as a field. run reads nothing else.
 */
class SpanRefreshTask(
        @JvmField val textProcessor: TextProcessor,
        scale: Float
) : Runnable {

    override fun run() {
        // Only touches each registered listener; a null entry fails here
        for (listener in textProcessor.I) {
            listener.javaClass
        }
    }
}
