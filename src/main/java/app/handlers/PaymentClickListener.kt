/*
 * Handles taps on the plan-group tabs of the payment screen; the action value given at
 * construction picks the branch, with 0 selecting the first group and any other value the second.
 * For the second group it branches on payment.checkLoginStatus and then on whether a MGp2_name
 * value is stored in PrefsStore. It fills up to four plan rows on the payment binding, either from
 * the OGp1 to OGp4 one-time prices or from the MGp2 month, quarter, half-year and year prices.
 * Each row it shows also copies a plan id and content into the matching Gp2_shop_planN keys and
 * writes a period marker under Gp2_shoplan_periN. Both branches end by restyling the four planName
 * tabs so that only the chosen one gets titleSize and the tab_selected color.
 */
package app.handlers

import android.app.Activity
import android.view.View
import com.belvetec.v2m.R
import com.belvetec.v2m.payment
import util.PrefsStore
import util.ContentSaver
import util.Helpers
import util.PlanIdResolver

/**
 * Holds no state beyond the payment screen it writes into and the fixed action code, so a given
 * instance takes the same branch on every click.
 */
class PaymentClickListener(
    private val payment: payment,
    private val action: Int
) : View.OnClickListener {

    /**
     * The clicked view v is never read; only action decides the branch.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> { // Group1选项
                // The first group needs no login or preference checks here; showPlanPrices runs
                // before updatePaymentDetails, and the tab styling follows both.
                payment.showPlanPrices()
                payment.updatePaymentDetails()
                println("点击了：buttonGroup1")
                // Only planName1 gets titleSize; the other three are set back to bodySize, which
                // undoes the enlarged planName2 left by a second-group click.
                payment.binding.planName1.textSize = payment.titleSize.toFloat()  // 设置文本大小
                payment.binding.planName2.textSize = payment.bodySize.toFloat()  // 设置文本大小
                payment.binding.planName3.textSize = payment.bodySize.toFloat()  // 设置文本大小
                payment.binding.planName4.textSize = payment.bodySize.toFloat()  // 设置文本大小

                Helpers.setTextColorRes(payment,  R.color.tab_selected, payment.binding.planName1)
                Helpers.setTextColorRes(payment, R.color.tab_unselected, payment.binding.planName2)
                Helpers.setTextColorRes( payment, R.color.tab_unselected, payment.binding.planName3)
                Helpers.setTextColorRes( payment, R.color.tab_unselected, payment.binding.planName4)

            }
            else -> { // Group2选项
                // Any action other than 0 lands here, and AppConfig.backupUrl is set to "group2"
                // before anything else, whether or not the user is logged in.
                AppConfig.backupUrl = "group2"
                // Only the exact string "true" counts as logged in; any other result shows the
                // default plans and skips every preference read below.
                val loginStatus = payment.checkLoginStatus("")
                if (loginStatus != "true") {
                    payment.showDefaultPlans() // 显示默认套餐
                } else {
                    // All four rows are hidden first, and each is made visible again only if its
                    // price key holds a value, so rows with no stored price stay hidden.
                    payment.binding.plan1Container.setVisibility(View.GONE)
                    payment.binding.plan2Container.setVisibility(View.GONE)
                    payment.binding.plan3Container.setVisibility(View.GONE)
                    payment.binding.plan4Container.setVisibility(View.GONE)
                    val memberGroupName = PrefsStore.getString( payment.context as Activity, "MGp2_name")
                    // The literal string "null" counts the same as a missing or empty name; any of
                    // the three sends the rows to the OGp1 to OGp4 one-time prices instead of the
                    // MGp2 period prices.
                    if( memberGroupName == "" || memberGroupName == null || memberGroupName == "null" ){
                     //未能获取到会员组数据
                        val loadGroup1JsonString = PrefsStore.getString(payment.context as Activity, "OGp1_sp_plan_oprice")
                        // The same non-null, non-empty, not-"null" check guards each of the four
                        // blocks, and they run independently, so any subset of rows can end up
                        // shown.
                        if (loadGroup1JsonString != null && loadGroup1JsonString != "" && loadGroup1JsonString != "null") {
                            payment.binding.plan1Title.setText(
                                PrefsStore.getString(payment.context as Activity, "OGp1_name")
                            )
                            // Integer division drops the remainder, so a stored 1999 shows as 19元.
                            // A non-integer string makes toInt throw NumberFormatException, which
                            // ends onClick before the later rows and the tab styling.
                            payment.binding.plan1Price.setText("${loadGroup1JsonString.toInt() / 100}元")
                            payment.binding.plan1Daily.setText("")
                            payment.binding.plan1Container.setVisibility(View.VISIBLE)
                            // The value returned by copyPlanId is cast to Activity and used as the
                            // context for the period write on the next line; if it returns
                            // anything else, the cast throws ClassCastException.
                            val planContext = PlanIdResolver.copyPlanId(payment.context as Activity, "OGp1_sp_plan_id", payment.context as Activity, "Gp2_shop_plan1_id", payment)
                            // Every row filled from the OGp keys is marked onetime_price, while
                            // each member-group row below gets its own period marker.
                            PrefsStore.putString(planContext as Activity, "Gp2_shoplan_peri1", "onetime_price")
                            ContentSaver.copyContent(payment.context as Activity, "OGp1_sp_plan_ctent" ,payment.context as Activity, "Gp2_shop_plan1_ctent")
                        }
                        // Rows 2 to 4 repeat the row-1 steps, each with its own OGpN source keys
                        // and Gp2_shop_planN target keys.
                        val loadGroup2JsonString = PrefsStore.getString(payment.context as Activity, "OGp2_sp_plan_oprice")
                        if (loadGroup2JsonString != null && loadGroup2JsonString != "" && loadGroup2JsonString != "null") {
                            payment.binding.plan2Title.setText(
                                PrefsStore.getString(payment.context as Activity, "OGp2_name")
                            )
                            payment.binding.plan2Price.setText("${loadGroup2JsonString.toInt() / 100}元")
                            payment.binding.plan2Daily.setText("")
                            payment.binding.plan2Container.setVisibility(View.VISIBLE)
                            val planContext = PlanIdResolver.copyPlanId(payment.context as Activity, "OGp2_sp_plan_id", payment.context as Activity, "Gp2_shop_plan2_id", payment)
                            PrefsStore.putString(planContext as Activity, "Gp2_shoplan_peri2", "onetime_price")
                            ContentSaver.copyContent(payment.context as Activity, "OGp2_sp_plan_ctent" ,payment.context as Activity, "Gp2_shop_plan2_ctent")
                        }
                        val loadGroup3JsonString = PrefsStore.getString(payment.context as Activity, "OGp3_sp_plan_oprice")
                        if (loadGroup3JsonString != null && loadGroup3JsonString != "" && loadGroup3JsonString != "null") {
                            payment.binding.plan3Title.setText(
                                PrefsStore.getString(payment.context as Activity, "OGp3_name")
                            )
                            payment.binding.plan3Price.setText("${loadGroup3JsonString.toInt() / 100}元")
                            payment.binding.plan3Daily.setText("")
                            payment.binding.plan3Container.setVisibility(View.VISIBLE)
                            val planContext = PlanIdResolver.copyPlanId(payment.context as Activity, "OGp3_sp_plan_id", payment.context as Activity, "Gp2_shop_plan3_id", payment)
                            PrefsStore.putString(planContext as Activity, "Gp2_shoplan_peri3", "onetime_price")
                            ContentSaver.copyContent(payment.context as Activity, "OGp3_sp_plan_ctent" ,payment.context as Activity, "Gp2_shop_plan3_ctent")
                        }
                        val loadGroup4JsonString = PrefsStore.getString(payment.context as Activity, "OGp4_sp_plan_oprice")
                        if (loadGroup4JsonString != null && loadGroup4JsonString != "" && loadGroup4JsonString != "null") {
                            payment.binding.plan4Title.setText(
                                PrefsStore.getString(payment.context as Activity, "OGp4_name")
                            )
                            payment.binding.plan4Price.setText("${loadGroup4JsonString.toInt() / 100}元")
                            payment.binding.plan4Daily.setText("")
                            payment.binding.plan4Container.setVisibility(View.VISIBLE)
                            val planContext = PlanIdResolver.copyPlanId(payment.context as Activity, "OGp4_sp_plan_id", payment.context as Activity, "Gp2_shop_plan4_id", payment)
                            PrefsStore.putString(planContext as Activity, "Gp2_shoplan_peri4", "onetime_price")
                            ContentSaver.copyContent(payment.context as Activity, "OGp4_sp_plan_ctent" ,payment.context as Activity, "Gp2_shop_plan4_ctent")
                        }

                    }else{
                        //获取到会员组数据
                        // 获取套餐月付的默认值
                        val loadJsonStringprice_month = PrefsStore.getString(payment.context as Activity, "MGp2_sp_plan_mprice")
                        // 获取套餐季付的默认值
                        val loadJsonStringprice_quarter = PrefsStore.getString(payment.context as Activity, "MGp2_sp_plan_qprice")
                        // 获取套餐半年付的默认值
                        val loadJsonStringprice_half_year = PrefsStore.getString(payment.context as Activity, "MGp2_sp_plan_hprice")
                        // 获取套餐年付的默认值
                        val loadJsonStringprice_year = PrefsStore.getString(payment.context as Activity, "MGp2_sp_plan_yprice")

                        // FLOOR truncates instead of rounding, and "#.#" drops a zero decimal, so
                        // 1.0 prints as 1 and 2.1857 as 2.1. The one formatter is shared by all
                        // four rows.
                        val df = java.text.DecimalFormat("#.#") // 保留一位小数点的格式
                        // 设置舍入模式为向下取整
                        df.roundingMode = java.math.RoundingMode.FLOOR
                        // 如果 sp_plan_mprice 不为空，更新 binding.plan1Title 和 binding.plan1Price
                        println("mprice:"+loadJsonStringprice_month)
                        // The month price fills slot 1. Example: a stored 4650 shows as 46元 by
                        // integer division, and 4650 / 3100 = 1.5 shows as 1.5元/天.
                        if (loadJsonStringprice_month != null && loadJsonStringprice_month != ""&& loadJsonStringprice_month != "null") {
                            payment.binding.plan1Title.setText("月付")
                            payment.binding.plan1Price.setText("${loadJsonStringprice_month.toInt() / 100}元")
                            // The daily figure is worked out from the float value, so unlike the
                            // price text it keeps the remainder until the formatter floors it.
                            val monthPrice = loadJsonStringprice_month.toFloat()
                            println("ccc:"+monthPrice)
                            val perDay = monthPrice/3100
                            payment.binding.plan1Daily.setText("${df.format(perDay)}元/天") // 保留一位小数，向下取整
                            payment.binding.plan1Container.setVisibility(View.VISIBLE) // 设置 group1 可见
                            println("ccc1:"+perDay)
                            println("ccc3:"+df.format(perDay).toString())
                            // All four member rows copy the same MGp2_sp_plan_id and
                            // MGp2_sp_plan_ctent into their own slot; only the period marker
                            // written next tells the slots apart.
                            val planContext = PlanIdResolver.copyPlanId(payment.context as Activity, "MGp2_sp_plan_id", payment.context as Activity, "Gp2_shop_plan1_id", payment)
                            PrefsStore.putString(planContext as Activity, "Gp2_shoplan_peri1", "month_price")
                            ContentSaver.copyContent(payment.context as Activity, "MGp2_sp_plan_ctent" ,payment.context as Activity, "Gp2_shop_plan1_ctent")
                        }

                        // 如果 sp_plan_qprice 不为空，更新 binding.plan2Title 和 binding.plan2Price
                        if (loadJsonStringprice_quarter != null && loadJsonStringprice_quarter != "" && loadJsonStringprice_quarter != "null")  {
                            payment.binding.plan2Title.setText("季付")
                            payment.binding.plan2Price.setText("${loadJsonStringprice_quarter.toInt() / 100}元")
                            // Example: a stored 20000 shows as 200元, and 20000 / 9150 ≈ 2.1857 is
                            // floored to 2.1元/天.
                            val perDay = loadJsonStringprice_quarter.toFloat()/9150
                            payment.binding.plan2Daily.setText("${df.format(perDay)}元/天") // 保留一位小数，向下取整
                            payment.binding.plan2Container.setVisibility(View.VISIBLE) // 设置 group2 可见
                            val planContext = PlanIdResolver.copyPlanId(payment.context as Activity, "MGp2_sp_plan_id", payment.context as Activity, "Gp2_shop_plan2_id", payment)
                            PrefsStore.putString(planContext as Activity, "Gp2_shoplan_peri2", "quarter_price")
                            ContentSaver.copyContent(payment.context as Activity, "MGp2_sp_plan_ctent" ,payment.context as Activity, "Gp2_shop_plan2_ctent")
                        }
                        // 如果 sp_plan_hprice 不为空，更新 binding.plan3Title 和 binding.plan3Price
                        if (loadJsonStringprice_half_year != null && loadJsonStringprice_half_year != "" && loadJsonStringprice_half_year != "null") {
                            payment.binding.plan3Title.setText("半年付")
                            payment.binding.plan3Price.setText("${loadJsonStringprice_half_year.toInt() / 100}元")
                            // Example: a stored 36400 shows as 364元, and 36400 / 18200 = 2 prints
                            // as 2元/天 because the formatter drops the zero decimal.
                            val perDay = loadJsonStringprice_half_year.toFloat()/18200
                            payment.binding.plan3Daily.setText("${df.format(perDay)}元/天") // 保留一位小数，向下取整
                            payment.binding.plan3Container.setVisibility(View.VISIBLE) // 设置 group3 可见
                            val planContext = PlanIdResolver.copyPlanId(payment.context as Activity, "MGp2_sp_plan_id", payment.context as Activity, "Gp2_shop_plan3_id", payment)
                            PrefsStore.putString(planContext as Activity, "Gp2_shoplan_peri3", "half_year_price")
                            ContentSaver.copyContent(payment.context as Activity, "MGp2_sp_plan_ctent" ,payment.context as Activity, "Gp2_shop_plan3_ctent")
                        }

                        // 如果 sp_plan_yprice 不为空，更新 binding.plan4Title 和 binding.plan4Price
                        if (loadJsonStringprice_year != null && loadJsonStringprice_year != "" && loadJsonStringprice_year != "null") {
                            payment.binding.plan4Title.setText("年付")
                            payment.binding.plan4Price.setText("${loadJsonStringprice_year.toInt() / 100}元")
                            // Example: a stored 36500 shows as 365元 and exactly 1元/天.
                            val perDay = loadJsonStringprice_year.toFloat()/36500
                            payment.binding.plan4Daily.setText("${df.format(perDay)}元/天") // 保留一位小数，向下取整
                            payment.binding.plan4Container.setVisibility(View.VISIBLE) // 设置 group4 可见
                            val planContext = PlanIdResolver.copyPlanId(payment.context as Activity, "MGp2_sp_plan_id", payment.context as Activity, "Gp2_shop_plan4_id", payment)
                            PrefsStore.putString(planContext as Activity, "Gp2_shoplan_peri4", "year_price")
                            ContentSaver.copyContent(payment.context as Activity, "MGp2_sp_plan_ctent" ,payment.context as Activity, "Gp2_shop_plan4_ctent")
                        }
                    }

                }
                // Runs for every non-zero action after whichever path above ran, so in the
                // logged-in case the Gp2_shop_planN and Gp2_shoplan_periN values are already
                // written when it is called.
                payment.updatePaymentDetails()
                // Mirrors the first-group styling: planName2 alone takes titleSize, undoing what a
                // first-group click set.
                payment.binding.planName1.textSize = payment.bodySize.toFloat()  // 设置文本大小
                payment.binding.planName2.textSize = payment.titleSize.toFloat()  // 设置文本大小
                payment.binding.planName3.textSize = payment.bodySize.toFloat()  // 设置文本大小
                payment.binding.planName4.textSize = payment.bodySize.toFloat()  // 设置文本大小

                // Colors follow the same pattern: planName2 alone gets tab_selected, and the other
                // three get tab_unselected.
                Helpers.setTextColorRes(payment,  R.color.tab_unselected, payment.binding.planName1)
                Helpers.setTextColorRes(payment, R.color.tab_selected, payment.binding.planName2)
                Helpers.setTextColorRes(payment, R.color.tab_unselected, payment.binding.planName3)
                Helpers.setTextColorRes(payment, R.color.tab_unselected, payment.binding.planName4)

            }
        }
    }
}
