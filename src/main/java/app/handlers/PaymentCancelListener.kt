package app.handlers

import android.content.DialogInterface
import com.belvetec.v2m.payment

/**
 * Closes the clicked dialog and also payment.dialog_a, so both disappear together.
 */
class PaymentCancelListener(private val payment: payment) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.cancel()
        payment.dialog_a.cancel()
        println("我取消了对话框")
    }
}
