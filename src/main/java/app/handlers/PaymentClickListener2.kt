/*
 * Handles clicks on a payment screen, reading stored values through PrefsStore into the shared
 * AppConfig globals that later payment steps use. Type 0 clears pay methods 1, 2 and 4 and loads
 * the saved id and payment value of method 3 into deviceId and remark. Any other type styles the
 * plan rows so plan 2 looks selected. It then loads plan 2's id and period for the group named in
 * AppConfig.backupUrl into logoUrl and cacheKey, and shows its description. When checkLoginStatus
 * does not return "true", the description is replaced and the pay-method rows are shown.
 */
package app.handlers

import android.app.Activity
import android.graphics.Typeface
import android.view.View

import util.Helpers
import util.PrefsStore
import com.belvetec.v2m.R
import com.belvetec.v2m.payment

/**
 * payment supplies the binding and context used by both branches, and type picks the branch.
 */
class PaymentClickListener2(
    private val payment: payment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // rbPayMethod3 is not touched here.
                payment.binding.rbPayMethod1.isChecked = false
                payment.binding.rbPayMethod2.isChecked = false
                payment.binding.rbPayMethod4.isChecked = false
                // payment.context must be an Activity, or this cast throws.
                AppConfig.deviceId = PrefsStore.read(payment.context as Activity, "pay_method_id3")
                AppConfig.remark = PrefsStore.read(payment.context as Activity, "pay_method_payment3")
            }
            else -> {
                with(payment.binding) {
                    ivTopIcon.setImageResource(R.mipmap.jdaa)
                    ivCardIcon.setImageResource(R.mipmap.gg)
                    ivFooterIcon.setImageResource(R.mipmap.jdaa)
                    ivShopIcon.setImageResource(R.mipmap.jdaa)
                    // Plan 2 gets the "selected" price and daily colours, while plans 1, 3 and 4
                    // share one identical set.
                    Helpers.setTextColorRes(payment, R.color.colorPrimary, plan1Title)
                    Helpers.setTextColorRes(payment, R.color.colorPrimary2, plan1Price)
                    Helpers.setTextColorRes(payment, R.color.colormain, plan1Daily)
                    Helpers.setTextColorRes(payment, R.color.colorsub, plan2Title)
                    Helpers.setTextColorRes(payment, R.color.plan_price_selected, plan2Price)
                    Helpers.setTextColorRes(payment, R.color.plan_daily_selected, plan2Daily)
                    Helpers.setTextColorRes(payment, R.color.colorPrimary, plan3Title)
                    Helpers.setTextColorRes(payment, R.color.colorPrimary2, plan3Price)
                    Helpers.setTextColorRes(payment, R.color.colormain, plan3Daily)
                    Helpers.setTextColorRes(payment, R.color.colorPrimary, plan4Title)
                    Helpers.setTextColorRes(payment, R.color.colorPrimary2, plan4Price)
                    Helpers.setTextColorRes(payment, R.color.colormain, plan4Daily)
                    // Typefaces are set after setTextColorRes, so they win over any typeface that
                    // call might set.
                    plan1Price.typeface = Typeface.DEFAULT
                    // Only plan 2's price is bold, matching its selected colours.
                    plan2Price.typeface = Typeface.DEFAULT_BOLD
                    plan3Price.typeface = Typeface.DEFAULT
                    plan4Price.typeface = Typeface.DEFAULT
                    // Load the second plan's id, period and description for the current group
                    if(AppConfig.backupUrl=="group1"){
                        AppConfig.logoUrl = PrefsStore.read(payment.context as Activity, "Gp1_shop_plan2_id")
                        AppConfig.cacheKey = PrefsStore.read(payment.context as Activity, "Gp1_shoplan_peri2")
                        // "\\n" is a backslash followed by n, not a newline, so a stored a\nb
                        // written with a literal backslash becomes "ab".
                        val desc1 = PrefsStore.read(payment.context as Activity, "Gp1_shop_plan2_ctent").toString().replace("\\n","")
                        tvDescription.text = com.belvetec.v2m.payment.stripHtml(desc1)
                        // Failures while copying the price into tvPriceLabel are swallowed, so the
                        // description already set stays on screen.
                        try {
                            // The label reuses whatever text plan2Price already shows, after the
                            // fixed prefix.
                            tvPriceLabel.text = "支付价格 "+plan2Price.text
                        }catch (e:java.lang.Exception){
                        }
                    }
                    if(AppConfig.backupUrl=="group2"){
                        AppConfig.logoUrl = PrefsStore.read(payment.context as Activity, "Gp2_shop_plan2_id")
                        AppConfig.cacheKey = PrefsStore.read(payment.context as Activity, "Gp2_shoplan_peri2")
                        val desc1 = PrefsStore.read(payment.context as Activity, "Gp2_shop_plan2_ctent").toString().replace("\\n","")
                        tvDescription.text = com.belvetec.v2m.payment.stripHtml(desc1)
                        try {
                            tvPriceLabel.text = "支付价格 "+plan2Price.text
                        }catch (e:java.lang.Exception){
                        }
                    }
                    if(AppConfig.backupUrl=="group3"){
                        AppConfig.logoUrl = PrefsStore.read(payment.context as Activity, "Gp3_shop_plan2_id")
                        AppConfig.cacheKey = PrefsStore.read(payment.context as Activity, "Gp3_shoplan_peri2")

                        val desc1 = PrefsStore.read(payment.context as Activity, "Gp3_shop_plan2_ctent").toString().replace("\\n","")
                        tvDescription.text = com.belvetec.v2m.payment.stripHtml(desc1)
                        try {
                            tvPriceLabel.text = "支付价格 "+plan2Price.text
                        }catch (e:java.lang.Exception){
                        }
                    }
                    if(AppConfig.backupUrl=="group4"){
                        AppConfig.logoUrl = PrefsStore.read(payment.context as Activity, "Gp4_shop_plan2_id")
                        AppConfig.cacheKey = PrefsStore.read(payment.context as Activity, "Gp4_shoplan_peri2")

                        val desc1 = PrefsStore.read(payment.context as Activity, "Gp4_shop_plan2_ctent").toString().replace("\\n","")
                        tvDescription.text = com.belvetec.v2m.payment.stripHtml(desc1)
                        try {
                            tvPriceLabel.text = "支付价格 "+plan2Price.text
                        }catch (e:java.lang.Exception){
                        }
                    }
                    // These are the values just loaded, or the earlier ones when no group matched,
                    // and they are only logged here.
                    val global_plan_id  = AppConfig.logoUrl.toString()
                    val google_plan_period  = AppConfig.cacheKey.toString()
                    println("点击了月付global_plan_id:" + global_plan_id)
                    println("点击了月付google_plan_period:" + google_plan_period)
                    // Any result other than the exact string "true" overwrites the description set
                    // above and reveals the pay-method title and rows 1 and 2 with their icons.
                    if(payment.checkLoginStatus("")!="true"){
                        tvDescription.text = "跨境电商 赚米神器"
                        tvPayMethodTitle.visibility = View.VISIBLE
                        payMethodRow1.visibility = View.VISIBLE
                        payMethodIcon1.visibility = View.VISIBLE
                        payMethodRow2.visibility = View.VISIBLE
                        payMethodIcon2.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
