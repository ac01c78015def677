package app.handlers

import android.app.Activity
import com.belvetec.v2m.payment
import kotlin.jvm.internal.Ref
import util.PrefsStore

/**
 * Shows used amount plus unit with a trailing slash, e.g. 3 and "GB" give "3GB/", and stores the
 * same text for later reuse.
 */
class ProcessTextUpdater(private val paymentPage: payment,private val data_package_used: Ref.IntRef,private val stused: Ref.ObjectRef<String> ) : Runnable {
        override fun run() {
            paymentPage.binding.tvProcess.text = "${data_package_used.element}${stused.element}/"
            PrefsStore.putPref(paymentPage.context as Activity, "textViewProcess", "${data_package_used.element}${stused.element}/")
        }
    }
