package app.handlers

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import androidx.fragment.app.Fragment
import util.Helpers
import util.PrefsStore
import com.belvetec.v2m.R
import com.belvetec.v2m.RobotcheckActivity
import com.belvetec.v2m.payment

class FragmentClickListener(val fragment: Fragment, val mode:Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val mFragment = fragment as payment
                mFragment.binding!!.checkBox1.isChecked = false
                mFragment.binding!!.checkBox2.isChecked = false
                mFragment.binding!!.checkBox3.isChecked = false
                deviceId = PrefsStore.getString(mFragment.context as Activity, "pay_method_id" + 4)
                remark = PrefsStore.getString(mFragment.context as Activity, "pay_method_payment" + 4)
            }
            1 -> {
                val mFragment = fragment as payment
                println("点击了半年付")
                mFragment.binding!!.imageView1.setImageResource(R.drawable.round_un)
                mFragment.binding!!.imageView2.setImageResource(R.drawable.round_un)
                mFragment.binding!!.imageView4.setImageResource(R.drawable.round_check)
                mFragment.binding!!.imageView3.setImageResource(R.drawable.round_un)

                Helpers.setTextColorRes(mFragment,R.color.a_style1_4_zj,mFragment.binding!!.textPeriod1)
                Helpers.setTextColorRes(mFragment,R.color.a_style1_4_title,mFragment.binding!!.textPeriod2)
                Helpers.setTextColorRes(mFragment,2131100245,mFragment.binding!!.textPeriod3)

                Helpers.setTextColorRes(mFragment,R.color.a_style1_4_zj,mFragment.binding!!.textPrice1)
                Helpers.setTextColorRes(mFragment,R.color.a_style1_4_title,mFragment.binding!!.textPrice2)
                Helpers.setTextColorRes(mFragment,2131100245,mFragment.binding!!.textPrice3)

                Helpers.setTextColorRes(mFragment,R.color.a_style1_4_white,mFragment.binding!!.textTitle1)
                Helpers.setTextColorRes(mFragment,R.color.a_style1_4_page,mFragment.binding!!.textPriceBold)
                Helpers.setTextColorRes(mFragment,R.color.a_style1_4_un,mFragment.binding!!.textTitle2)
                Helpers.setTextColorRes(mFragment,R.color.a_style1_4_zj,mFragment.binding!!.textTitle3)

                Helpers.setTextColorRes(mFragment,R.color.a_style1_4_title,mFragment.binding!!.textExtraA)
                Helpers.setTextColorRes(mFragment,2131100245,mFragment.binding!!.textExtraB)

                mFragment.binding!!.textPeriod2.typeface = Typeface.DEFAULT
                mFragment.binding!!.textPrice2.typeface = Typeface.DEFAULT
                mFragment.binding!!.textPriceBold.typeface = Typeface.DEFAULT_BOLD
                mFragment.binding!!.textExtraA.typeface = Typeface.DEFAULT
                if (backupUrl == "group1") {
                    logoUrl = PrefsStore.getString(mFragment.context as Activity, "Gp1_shop_plan3_id")
                    cacheKey = PrefsStore.getString(mFragment.context as Activity, "Gp1_shoplan_peri3")
                    var a: String? ="${PrefsStore.getString(mFragment.context as Activity, "Gp1_shop_plan3_ctent")}"
                    a=a.replace("\\n","")
                    a=payment.formatContent(a)
                    mFragment.binding!!.textContent.text=a
                    try {
                        mFragment.binding!!.textPriceLabel.text = "支付价格 " + mFragment.binding!!.textPriceBold.text

                    } catch (e: Exception) {
                    }
                }
                if (backupUrl == "group2") {
                    logoUrl = PrefsStore.getString(mFragment.context as Activity, "Gp2_shop_plan3_id")
                    cacheKey = PrefsStore.getString(mFragment.context as Activity, "Gp2_shoplan_peri3")
                    var a: String? ="${PrefsStore.getString(mFragment.context as Activity, "Gp2_shop_plan3_ctent")}"
                    a=a.replace("\\n","")
                    a=payment.formatContent(a)
                    mFragment.binding!!.textContent.text=a
                    try {
                        mFragment.binding!!.textPriceLabel.text = "支付价格 " + mFragment.binding!!.textPriceBold.text

                    } catch (e: Exception) {
                    }
                }
                if (backupUrl == "group3") {
                    logoUrl = PrefsStore.getString(mFragment.context as Activity, "Gp3_shop_plan3_id")
                    cacheKey = PrefsStore.getString(mFragment.context as Activity, "Gp3_shoplan_peri3")
                    var a: String? ="${PrefsStore.getString(mFragment.context as Activity, "Gp3_shop_plan3_ctent")}"
                    a=a.replace("\\n","")
                    a=payment.formatContent(a)
                    mFragment.binding!!.textContent.text=a
                    try {
                        mFragment.binding!!.textPriceLabel.text = "支付价格 " + mFragment.binding!!.textPriceBold.text

                    } catch (e: Exception) {
                    }
                }
                if (backupUrl == "group4") {
                    logoUrl = PrefsStore.getString(mFragment.context as Activity, "Gp4_shop_plan3_id")
                    cacheKey = PrefsStore.getString(mFragment.context as Activity, "Gp4_shoplan_peri3")
                    var a: String? ="${PrefsStore.getString(mFragment.context as Activity, "Gp4_shop_plan3_ctent")}"
                    a=a.replace("\\n","")
                    a=payment.formatContent(a)?:""
                    mFragment.binding!!.textContent.text=a
                    try {
                        mFragment.binding!!.textPriceLabel.text = "支付价格 " + mFragment.binding!!.textPriceBold.text

                    } catch (e: Exception) {
                    }
                }

                println(Helpers.joinText("点击了月付global_plan_id:", logoUrl))
                println("点击了月付google_plan_period:" + cacheKey)
                val a = mFragment.checkLoginStatus("")
                if(a != "true"){
                    mFragment.binding!!.textContent.text="观影专家 极致体验"
                    mFragment.binding!!.layoutExtra.visibility=View.VISIBLE
                    mFragment.binding!!.viewA.visibility=View.VISIBLE
                    mFragment.binding!!.viewM.visibility=View.VISIBLE
                    mFragment.binding!!.viewB.visibility=View.VISIBLE
                    mFragment.binding!!.viewN.visibility=View.VISIBLE
                }

            }
            else -> {
                val mFragment = fragment as RobotcheckActivity
                val mDialog = PrefsStore.dialogFor(mFragment)
                mDialog.navigate(2131296343, null)
            }
        }
    }
}
