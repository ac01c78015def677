/*
 * Routes a click to one of three actions picked by kind. The untyped target is cast to the page
 * that branch needs, so a mismatched kind and target throws ClassCastException on click. Kind 0
 * expands the payment detail panel, kind 1 resets the payment page to a logged-out state, and any
 * other kind leaves the ad page for MainActivity.
 */
package app.handlers

import android.app.Activity
import android.content.Intent
import android.view.View
import com.belvetec.v2m.R
import com.belvetec.v2m.payment
import com.belvetec.v2m.start_ad_page
import com.belvetec.v2m.ui.MainActivity
import util.PrefsStore

class PageClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
        override fun onClick(view: View?) {
            // Kinds 0 and 1 expect a payment target; every other value, negatives included,
            // expects a start_ad_page.
            if (kind == 0) {
                // payment 页面的点击逻辑
                val payment = target as payment
                payment.binding!!.detailPanel.visibility = View.VISIBLE
                payment.binding!!.detailContent.visibility = View.VISIBLE
                payment.binding!!.detailToggle.visibility = View.GONE
            } else if (kind == 1) {
                // payment 页面：清除登录标记并重新检查登录
                val payment = target as payment
                payment.showDefaultPlans() // 初始化套餐信息
                payment.binding.btnPrimary.visibility = View.GONE
                payment.binding.btnSecondary.visibility = View.VISIBLE
                // The flag is stored as the string "false" before checkLoginStatus runs, so the
                // check sees a logged-out state.
                PrefsStore.putPref(payment.context as Activity,"global_login_successed","false")
                payment.checkLoginStatus("")
            } else {
                // start_ad_page 页面的点击逻辑
                val adPage = target as start_ad_page
                adPage.setContentView(R.layout.activity_main)
                adPage.startActivity(Intent(adPage, MainActivity::class.java))
            }
        }
    }
