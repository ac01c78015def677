/*
 * Shows the used amount and unit followed by a slash and stores the same text under
 * textViewProcess. For example, 5 and "GB" give "5GB/". The refs are read when run executes.
 */
package app.handlers

import android.app.Activity
import com.belvetec.v2m.payment
import kotlin.jvm.internal.Ref
import util.PrefsStore

class ProcessTextUpdater(private val paymentPage: payment,private val usedAmount: Ref.IntRef,private val usedUnit: Ref.ObjectRef<String> ) : Runnable {
        override fun run() {
            paymentPage.binding.tvProcess.text = "${usedAmount.element}${usedUnit.element}/"
            PrefsStore.putPref(paymentPage.context as Activity, "textViewProcess", "${usedAmount.element}${usedUnit.element}/")
        }
    }
