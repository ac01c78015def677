/*
 * When posted by ExpiryFetcher, this writes one result to tvExpiry and to the expired_at pref. A
 * raw value of "0" gives a fixed label and the stored value "0"; any other value shows and stores
 * the formatted date held in ref.
 */
package app.handlers

import android.app.Activity
import com.belvetec.v2m.payment
import util.PrefsStore
import kotlin.jvm.internal.Ref

class ExpiryTextUpdater(private val value: String, private val owner: payment, private val ref: Ref.ObjectRef<String>) : Runnable {
    override fun run() {
        if (value == "0" ) {
            owner.binding!!.tvExpiry.text="未购买套餐"

            PrefsStore.putString(owner.context as Activity, "expired_at", "0")

        } else {
            owner.binding!!.tvExpiry.text = ref.element.toString()
            PrefsStore.putString(owner.context as Activity, "expired_at",  ref.element.toString())
        }
    }
}
