package app.handlers

import com.belvetec.v2m.payment
import kotlin.jvm.internal.Ref

/**
 * The element is read when run executes, not when posted, so later writes to bbb are reflected.
 */
class ProgressBarUpdater(private val paymentPage: payment,private val bbb: Ref.IntRef) : Runnable {
        override fun run() {
            paymentPage.binding.tvLoading.progress = bbb.element
        }
}
