/*
 * Handles clicks on either a payment screen or a robot-check screen, with the behaviour chosen by
 * the mode given at construction. Mode 0 clears three pay-method radio buttons and loads the
 * fourth method's id and payment values from PrefsStore into AppConfig. Mode 1 restyles the plan
 * list so plan 3 looks selected, then copies plan 3's id, period and description for the group
 * named by AppConfig.backupUrl. Any other mode navigates from the robot-check screen to
 * registration. The AppConfig fields written here are global, so they keep whatever the last click
 * stored.
 */
package app.handlers

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import androidx.fragment.app.Fragment
import app.handlers.AppConfig.backupUrl
import app.handlers.AppConfig.cacheKey
import app.handlers.AppConfig.deviceId
import app.handlers.AppConfig.logoUrl
import app.handlers.AppConfig.remark
import util.Helpers
import util.PrefsStore
import com.belvetec.v2m.R
import com.belvetec.v2m.RobotcheckActivity
import com.belvetec.v2m.payment

/**
 * The fragment must match the mode: modes 0 and 1 cast it to payment and every other mode casts it
 * to RobotcheckActivity, so a mismatched pair throws ClassCastException on the first click.
 */
class FragmentClickListener(val fragment: Fragment, val mode:Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            // All three radio buttons are left unchecked, and the keys end in 4, so pay_method_id4
            // and pay_method_payment4 supply the values used for payment.
            0 -> {
                val mFragment = fragment as payment
                mFragment.binding.rbPayMethod1.isChecked = false
                mFragment.binding.rbPayMethod2.isChecked = false
                mFragment.binding.rbPayMethod3.isChecked = false
                deviceId = PrefsStore.getString(mFragment.context as Activity, "pay_method_id" + 4)
                remark = PrefsStore.getString(mFragment.context as Activity, "pay_method_payment" + 4)
            }
            1 -> {
                val mFragment = fragment as payment
                println("点击了半年付")
                // Only the footer icon gets the checked drawable, and the other three icons get
                // the unchecked one.
                mFragment.binding.ivTopIcon.setImageResource(R.drawable.round_un)
                mFragment.binding.ivCardIcon.setImageResource(R.drawable.round_un)
                mFragment.binding.ivFooterIcon.setImageResource(R.drawable.round_check)
                mFragment.binding.ivShopIcon.setImageResource(R.drawable.round_un)

                // Plans 1, 2 and 4 get the same unselected trio of colours while plan 3 gets its
                // own trio, so text colour marks plan 3 as the chosen plan.
                Helpers.setTextColorRes(mFragment,R.color.a_style1_4_zj,mFragment.binding.plan1Title)
                Helpers.setTextColorRes(mFragment,R.color.a_style1_4_title,mFragment.binding.plan1Price)
                Helpers.setTextColorRes(mFragment,R.color.plan_daily_unselected,mFragment.binding.plan1Daily)

                Helpers.setTextColorRes(mFragment,R.color.a_style1_4_zj,mFragment.binding.plan2Title)
                Helpers.setTextColorRes(mFragment,R.color.a_style1_4_title,mFragment.binding.plan2Price)
                Helpers.setTextColorRes(mFragment,R.color.plan_daily_unselected,mFragment.binding.plan2Daily)

                Helpers.setTextColorRes(mFragment,R.color.a_style1_4_white,mFragment.binding.plan3Title)
                Helpers.setTextColorRes(mFragment,R.color.a_style1_4_page,mFragment.binding.plan3Price)
                Helpers.setTextColorRes(mFragment,R.color.a_style1_4_un,mFragment.binding.plan3Daily)
                Helpers.setTextColorRes(mFragment,R.color.a_style1_4_zj,mFragment.binding.plan4Title)

                Helpers.setTextColorRes(mFragment,R.color.a_style1_4_title,mFragment.binding.plan4Price)
                Helpers.setTextColorRes(mFragment,R.color.plan_daily_unselected,mFragment.binding.plan4Daily)

                // Only plan 3's price is bold, matching the colour change above.
                mFragment.binding.plan1Price.typeface = Typeface.DEFAULT
                mFragment.binding.plan2Price.typeface = Typeface.DEFAULT
                mFragment.binding.plan3Price.typeface = Typeface.DEFAULT_BOLD
                mFragment.binding.plan4Price.typeface = Typeface.DEFAULT
                // backupUrl must equal one of group1 to group4 exactly, and the four blocks differ
                // only in the Gp prefix of their keys. For any other value no block runs, so
                // logoUrl and cacheKey keep the previous values and the description is not
                // refreshed.
                if (backupUrl == "group1") {
                    logoUrl = PrefsStore.getString(mFragment.context as Activity, "Gp1_shop_plan3_id")
                    cacheKey = PrefsStore.getString(mFragment.context as Activity, "Gp1_shoplan_peri3")
                    var a: String ="${PrefsStore.getString(mFragment.context as Activity, "Gp1_shop_plan3_ctent")}"
                    // In Kotlin source "\\n" is a backslash followed by n, so this removes literal
                    // escape text and not real line breaks. For example, a stored Line1\nLine2
                    // becomes Line1Line2 before stripHtml removes the markup.
                    a=a.replace("\\n","")
                    a=payment.stripHtml(a)
                    mFragment.binding.tvDescription.text=a
                    // Any exception while building the price label is swallowed, and the label
                    // keeps its old text.
                    try {
                        mFragment.binding.tvPriceLabel.text = "支付价格 " + mFragment.binding.plan3Price.text

                    } catch (e: Exception) {
                    }
                }
                if (backupUrl == "group2") {
                    logoUrl = PrefsStore.getString(mFragment.context as Activity, "Gp2_shop_plan3_id")
                    cacheKey = PrefsStore.getString(mFragment.context as Activity, "Gp2_shoplan_peri3")
                    var a: String ="${PrefsStore.getString(mFragment.context as Activity, "Gp2_shop_plan3_ctent")}"
                    a=a.replace("\\n","")
                    a=payment.stripHtml(a)
                    mFragment.binding.tvDescription.text=a
                    try {
                        mFragment.binding.tvPriceLabel.text = "支付价格 " + mFragment.binding.plan3Price.text

                    } catch (e: Exception) {
                    }
                }
                if (backupUrl == "group3") {
                    logoUrl = PrefsStore.getString(mFragment.context as Activity, "Gp3_shop_plan3_id")
                    cacheKey = PrefsStore.getString(mFragment.context as Activity, "Gp3_shoplan_peri3")
                    var a: String ="${PrefsStore.getString(mFragment.context as Activity, "Gp3_shop_plan3_ctent")}"
                    a=a.replace("\\n","")
                    a=payment.stripHtml(a)
                    mFragment.binding.tvDescription.text=a
                    try {
                        mFragment.binding.tvPriceLabel.text = "支付价格 " + mFragment.binding.plan3Price.text

                    } catch (e: Exception) {
                    }
                }
                if (backupUrl == "group4") {
                    logoUrl = PrefsStore.getString(mFragment.context as Activity, "Gp4_shop_plan3_id")
                    cacheKey = PrefsStore.getString(mFragment.context as Activity, "Gp4_shoplan_peri3")
                    var a: String ="${PrefsStore.getString(mFragment.context as Activity, "Gp4_shop_plan3_ctent")}"
                    a=a.replace("\\n","")
                    a=payment.stripHtml(a)
                    mFragment.binding.tvDescription.text=a
                    try {
                        mFragment.binding.tvPriceLabel.text = "支付价格 " + mFragment.binding.plan3Price.text

                    } catch (e: Exception) {
                    }
                }

                println("点击了月付global_plan_id:" + logoUrl)
                println("点击了月付google_plan_period:" + cacheKey)
                // Unless checkLoginStatus returns exactly the string true, the plan description is
                // replaced by fixed text and the pay-method title, both rows and their icons are
                // made visible. A logged-in user keeps the plan description.
                val a = mFragment.checkLoginStatus("")
                if(a != "true"){
                    mFragment.binding.tvDescription.text="观影专家 极致体验"
                    mFragment.binding.tvPayMethodTitle.visibility=View.VISIBLE
                    mFragment.binding.payMethodRow1.visibility=View.VISIBLE
                    mFragment.binding.payMethodIcon1.visibility=View.VISIBLE
                    mFragment.binding.payMethodRow2.visibility=View.VISIBLE
                    mFragment.binding.payMethodIcon2.visibility=View.VISIBLE
                }

            }
            else -> {
                // Every mode other than 0 and 1 reaches this branch, including negative values.
                val mFragment = fragment as RobotcheckActivity
                PrefsStore.findNavController(mFragment).navigate(R.id.action_activity_robotcheck_to_activity_regist, null)
            }
        }
    }
}
