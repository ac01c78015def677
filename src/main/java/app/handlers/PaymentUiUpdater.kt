package app.handlers

import android.app.Activity
import android.view.View
import com.bumptech.glide.Glide
import com.belvetec.v2m.payment
import util.PrefsStore

// 按 kind 在支付页面上执行一次界面更新
class PaymentUiUpdater(private val owner: payment, private val kind: Int) : Runnable {
    /**
     * This changes views, so it must run on the main thread. Kinds 4 and 6 both hide
     * payMethodRow3. Any kind outside 0–6 sets payMethodName1.
     */
    override fun run() {
        when (kind) {
            0 -> setZeroAmount()
            1 -> showPayMethodView1()
            2 -> showPayMethodView2()
            3 -> loadPayMethodIcon1()
            4 -> hideStatusView()
            5 -> loadPayMethodIcon2()
            6 -> hideStatusViewAgain()
            else -> showPayMethodName1()
        }
    }

    private fun setZeroAmount() {
        val paymentVar = owner
        paymentVar.binding.tvLastDay.text = "0"
    }

    private fun showPayMethodView1() {
        val paymentVar = owner
        paymentVar.binding.payMethodItem1.setVisibility(View.VISIBLE)
    }

    private fun showPayMethodView2() {
        val paymentVar = owner
        paymentVar.binding.payMethodRow1.setVisibility(View.VISIBLE)
    }

    /**
     * Skips Glide when the stored icon URL is empty or missing, so the view keeps whatever image
     * it already shows.
     */
    private fun loadPayMethodIcon1() {
        val paymentVar = owner
        val activity = paymentVar.context as Activity
        val iconUrl = PrefsStore.getPref(activity, "pay_method_icon1")
        if (iconUrl != "" && iconUrl != null) {
            val builder = Glide.with(paymentVar).load(iconUrl)
            val payChannelEl = paymentVar.binding!!.payMethodIcon1
            builder.into(payChannelEl)
        }
    }

    private fun hideStatusView() {
        val paymentVar = owner
        paymentVar.binding.payMethodRow3.setVisibility(View.GONE)
    }

    /**
     * Same as loadPayMethodIcon1, but it reads pay_method_icon2 and fills payMethodIcon2.
     */
    private fun loadPayMethodIcon2() {
        val paymentVar = owner
        val activity = paymentVar.context as Activity
        val iconUrl = PrefsStore.getPref(activity, "pay_method_icon2")
        if (iconUrl != "" && iconUrl != null) {
            val builder = Glide.with(paymentVar).load(iconUrl)
            val payChannelEl = paymentVar.binding!!.payMethodIcon2
            builder.into(payChannelEl)
        }
    }

    private fun hideStatusViewAgain() {
        val paymentVar = owner
        paymentVar.binding.payMethodRow3.setVisibility(View.GONE)
    }

    /**
     * Unlike the icon loaders, this has no empty or null check: the stored name is assigned as-is.
     */
    private fun showPayMethodName1() {
        val paymentVar = owner
        val payChannelNameEl = paymentVar.binding!!.payMethodName1
        val activity = paymentVar.context as Activity
        val payChannelName = PrefsStore.getPref(activity, "pay_method_name1")
        payChannelNameEl.text = payChannelName
    }
}
