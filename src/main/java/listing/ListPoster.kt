package listing

import android.os.Handler

// A load whose result goes to its consumer on the handler's thread (the reply of a background request; the library's
// own class for this is not public). loader runs on the thread that runs PaymentViewUpdater2's other kinds.
class ListPoster(val loader: () -> Any?, val handler: Handler, val consumer: (Any?) -> Unit)

// Hands the result to the poster's consumer (kind 0, the only kind posted).
class ListPostRunnable(private val kind: Int, private val poster: ListPoster, private val result: Any?) : Runnable {
    override fun run() = poster.consumer(result)
}
