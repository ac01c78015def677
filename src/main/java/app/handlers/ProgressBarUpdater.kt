package app.handlers

import com.belvetec.v2m.payment
import kotlin.jvm.internal.Ref

/**
 * The element is read when run executes, not when posted, so later writes to progress are reflected.
 */
class ProgressBarUpdater(private val paymentPage: payment,private val progress: Ref.IntRef) : Runnable {
        override fun run() {
            paymentPage.binding.processBar.progress = progress.element
        }
}
