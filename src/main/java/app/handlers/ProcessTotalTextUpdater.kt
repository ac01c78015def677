/*
 * Shows the total amount and unit and stores the same text under textViewProcessTotal. For
 * example, 100 and "GB" give "100GB". The refs are read when run executes, not when the runnable
 * is posted.
 */
package app.handlers

import android.app.Activity
import com.belvetec.v2m.payment
import kotlin.jvm.internal.Ref
import util.PrefsStore

class ProcessTotalTextUpdater(private val paymentPage: payment,private val totalAmount: Ref.IntRef,private val totalUnit: Ref.ObjectRef<String> ) : Runnable {
        override fun run() {
            paymentPage.binding.tvProcessTotal.text = "${totalAmount.element}${totalUnit.element}"
            PrefsStore.putPref(paymentPage.context as Activity, "textViewProcessTotal", "${totalAmount.element}${totalUnit.element}")
        }
    }
