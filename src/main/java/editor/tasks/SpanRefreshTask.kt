package editor.tasks

import com.blacksquircle.ui.editorkit.widget.TextProcessor
import listeners.ProcessorListener

class SpanRefreshTask(
        @JvmField val textProcessor: TextProcessor,
        scale: Float
) : Runnable {

    override fun run() {
        // Only touches each registered listener; a null entry fails here
        for (listener in textProcessor.I as ArrayList<ProcessorListener>) {
            listener.javaClass
        }
    }
}
