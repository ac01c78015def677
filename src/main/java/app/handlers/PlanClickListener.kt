/*
 * Handles taps on the payment page. `kind` 0 only selects the default payment method. Any other
 * `kind` sets `backupUrl`, then checks login. When the result is exactly "true", it rebuilds up to
 * four plan slots from saved `OGp1`–`OGp4` preferences and copies each shown plan's id and content
 * into `Gp4_shop_*` keys. Otherwise it shows the default plans. Both paths then refresh the
 * payment details and restyle the four plan-name labels so that the fourth looks selected.
 */
package app.handlers

import android.app.Activity
import android.view.View
import com.belvetec.v2m.R
import com.belvetec.v2m.payment
import util.PrefsStore

class PlanClickListener(private val paymentPage: payment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                paymentPage.selectDefaultPayMethod()
            }
            else -> {
                val binding = paymentPage.binding
                // This runs on every non-zero tap, before the login check and whatever its result.
                AppConfig.backupUrl = "group4"
                val login = paymentPage.checkLoginStatus("")
                // Only the exact string "true" counts as logged in. Any other returned value goes
                // to `showDefaultPlans`.
                if (login == "true") {
                    // All four containers are hidden first. A slot whose saved price is missing
                    // therefore stays hidden rather than showing content from an earlier tap.
                    binding.plan1Container.visibility = View.GONE
                    binding.plan2Container.visibility = View.GONE
                    binding.plan3Container.visibility = View.GONE
                    binding.plan4Container.visibility = View.GONE
                    val contextActivity = paymentPage.context as Activity
                    val plan1 = PrefsStore.readString(contextActivity, "OGp1_sp_plan_oprice")
                    println("oprice1=$plan1")
                    // A price counts as absent when it is null, empty, or the literal text "null".
                    // Any other value goes through `toInt`, which throws `NumberFormatException`
                    // on non-integer text.
                    if (plan1 != null && plan1 != "" && plan1 != "null") {
                        val plan1Name = PrefsStore.readString(paymentPage.context as Activity, "OGp1_name")
                        binding.plan1Title.text = plan1Name
                        // Integer division by 100 drops the remainder. For example, a saved "2990"
                        // displays as "29元".
                        val amount = plan1.toInt() / 100
                        binding.plan1Price.text = "${amount}元"
                        binding.plan1Daily.text = ""
                        binding.plan1Container.visibility = View.VISIBLE
                        val contextPlan = paymentPage.context as Activity
                        // Id and content are copied from the `OGp1` keys into the `Gp4` slot 1
                        // keys, and the period is fixed to "onetime_price". These keys are written
                        // only when the slot is shown, so a skipped slot keeps any value saved
                        // before.
                        PrefsStore.saveString(contextPlan, "Gp4_shop_plan1_id", PrefsStore.readString(paymentPage.context as Activity, "OGp1_sp_plan_id"))
                        PrefsStore.saveString(paymentPage.context as Activity, "Gp4_shoplan_peri1", "onetime_price")
                        PrefsStore.saveString(paymentPage.context as Activity, "Gp4_shop_plan1_ctent", PrefsStore.readString(paymentPage.context as Activity, "OGp1_sp_plan_ctent"))
                    }
                    val contextActivity2 = paymentPage.context as Activity
                    val plan2 = PrefsStore.readString(contextActivity2, "OGp2_sp_plan_oprice")
                    // Slot 2 follows the same absent-price rule, display steps and `Gp4` key
                    // copying as slot 1, using the `OGp2` keys.
                    if (plan2 != null && plan2 != "" && plan2 != "null") {
                        val plan2Name = PrefsStore.readString(paymentPage.context as Activity, "OGp2_name")
                        binding.plan2Title.text = plan2Name
                        val amount = plan2.toInt() / 100
                        binding.plan2Price.text = "${amount}元"
                        binding.plan2Daily.text = ""
                        binding.plan2Container.visibility = View.VISIBLE
                        val contextPlan = paymentPage.context as Activity
                        PrefsStore.saveString(contextPlan, "Gp4_shop_plan2_id", PrefsStore.readString(paymentPage.context as Activity, "OGp2_sp_plan_id"))
                        PrefsStore.saveString(paymentPage.context as Activity, "Gp4_shoplan_peri2", "onetime_price")
                        PrefsStore.saveString(paymentPage.context as Activity, "Gp4_shop_plan2_ctent", PrefsStore.readString(paymentPage.context as Activity, "OGp2_sp_plan_ctent"))
                    }
                    val contextActivity3 = paymentPage.context as Activity
                    val plan3 = PrefsStore.readString(contextActivity3, "OGp3_sp_plan_oprice")
                    // Slot 3 repeats the slot 1 steps with the `OGp3` keys and the `Gp4` slot 3
                    // keys.
                    if (plan3 != null && plan3 != "" && plan3 != "null") {
                        val plan3Name = PrefsStore.readString(paymentPage.context as Activity, "OGp3_name")
                        binding.plan3Title.text = plan3Name
                        val amount = plan3.toInt() / 100
                        binding.plan3Price.text = "${amount}元"
                        binding.plan3Daily.text = ""
                        binding.plan3Container.visibility = View.VISIBLE
                        val contextPlan = paymentPage.context as Activity
                        PrefsStore.saveString(contextPlan, "Gp4_shop_plan3_id", PrefsStore.readString(paymentPage.context as Activity, "OGp3_sp_plan_id"))
                        PrefsStore.saveString(paymentPage.context as Activity, "Gp4_shoplan_peri3", "onetime_price")
                        PrefsStore.saveString(paymentPage.context as Activity, "Gp4_shop_plan3_ctent", PrefsStore.readString(paymentPage.context as Activity, "OGp3_sp_plan_ctent"))
                    }
                    val contextActivity4 = paymentPage.context as Activity
                    val plan4 = PrefsStore.readString(contextActivity4, "OGp4_sp_plan_oprice")
                    // Slot 4 repeats the slot 1 steps with the `OGp4` keys and the `Gp4` slot 4
                    // keys.
                    if (plan4 != null && plan4 != "" && plan4 != "null") {
                        val plan4Name = PrefsStore.readString(paymentPage.context as Activity, "OGp4_name")
                        binding.plan4Title.text = plan4Name
                        val amount = plan4.toInt() / 100
                        binding.plan4Price.text = "${amount}元"
                        binding.plan4Daily.text = ""
                        binding.plan4Container.visibility = View.VISIBLE
                        val contextPlan = paymentPage.context as Activity
                        PrefsStore.saveString(contextPlan, "Gp4_shop_plan4_id", PrefsStore.readString(paymentPage.context as Activity, "OGp4_sp_plan_id"))
                        PrefsStore.saveString(paymentPage.context as Activity, "Gp4_shoplan_peri4", "onetime_price")
                        PrefsStore.saveString(paymentPage.context as Activity, "Gp4_shop_plan4_ctent", PrefsStore.readString(paymentPage.context as Activity, "OGp4_sp_plan_ctent"))
                    }
                } else {
                    // This is the path whenever the login check returns anything other than
                    // "true".
                    paymentPage.showDefaultPlans()
                }
                // This runs after either branch, so it sees the slots and `Gp4` keys as this tap
                // left them.
                paymentPage.updatePaymentDetails()
                // Labels one to three get the body size and the unselected color. Label four gets
                // the title size and the selected color, which marks it as the current choice.
                val mainBodySize = paymentPage.bodySize.toFloat()
                binding.planName1.textSize = mainBodySize
                binding.planName2.textSize = mainBodySize
                binding.planName3.textSize = mainBodySize
                val mainTitleSize = paymentPage.titleSize.toFloat()
                binding.planName4.textSize = mainTitleSize
                binding.planName1.setTextColor(paymentPage.resources.getColor(R.color.tab_unselected))
                binding.planName2.setTextColor(paymentPage.resources.getColor(R.color.tab_unselected))
                binding.planName3.setTextColor(paymentPage.resources.getColor(R.color.tab_unselected))
                binding.planName4.setTextColor(paymentPage.resources.getColor(R.color.tab_selected))
            }
        }
    }
}
