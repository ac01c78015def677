package common

import com.belvetec.v2m.payment

// Shows the subscription's reset day on the account page (kind 1, the only kind SubscriptionLoader posts).
class TaskRunnable(private val kind: Int, private val owner: payment, private val value: String) : Runnable {
    override fun run() {
        // This sets a view, so it must run on the main thread.
        owner.binding.tvLastDay.text = value
    }
}
