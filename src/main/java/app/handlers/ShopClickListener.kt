/*
 * Handles taps on the payment and login screens, with mode choosing one of three behaviours. Mode
 * 0 on the payment fragment may open a loading dialog and a cancel-or-fetch prompt, then may show
 * a toast when AppConfig.logoUrl is null. Mode 1 highlights the fourth plan, copies that plan's
 * settings for the group in AppConfig.backupUrl into shared AppConfig fields, and refreshes the
 * description and price label. Any other mode moves the login fragment on to the screen named by a
 * stored setting. Each mode casts fragment to the type it needs, so pairing a mode with the wrong
 * fragment throws ClassCastException.
 */
package app.handlers

import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.belvetec.v2m.LoginActivity
import com.belvetec.v2m.R
import com.belvetec.v2m.payment
import util.PrefsStore
import util.Helpers

class ShopClickListener(private val fragment: Fragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val outer = fragment as payment
                // The loading dialog is stored in outer.dialog_a before the cancel-or-fetch prompt
                // opens, so the two listeners on that prompt can reach it.
                if (outer.checkLoginStatus("forcejump") == "true") {
                    println("bbbbbb")
                    val builder = android.app.AlertDialog.Builder(outer.context)
                    builder.run {
                        setCancelable(true)
                        setView(R.layout.dialog_loading)
                        outer.dialog_a = create()
                        outer.dialog_a.show()
                    }
                    // setCancelable(false) stops back presses and outside taps from closing the
                    // prompt, so it ends only through PaymentCancelListener on the negative button
                    // or OrderFetchListener on the positive one, both given the fragment.
                    val dialog = android.app.AlertDialog.Builder(outer.context)
                    dialog.run {
                        setMessage(outer.getString(R.string.cancelorder_ask))
                            .setCancelable(false)
                            .setNegativeButton(outer.getString(R.string.cancel_order2), PaymentCancelListener(outer))
                            .setPositiveButton(outer.getString(R.string.fetch_order), OrderFetchListener(outer))
                        create().run {
                            setTitle(outer.getString(R.string.alert))
                            show()
                        }
                    }
                }
                // Runs whether or not the prompt opened; mode 1 fills AppConfig.logoUrl, so while
                // it is still null and the saved login flag reads "true", a long toast is shown.
                if (AppConfig.logoUrl == null) {
                    if ("true" == PrefsStore.readSetting(outer.context as Activity, "global_login_successed")) {
                        Toast.makeText(outer.context as Activity, outer.getString(R.string.clearcache), Toast.LENGTH_LONG).show()
                    }
                }
            }
            1 -> {
                val outer = fragment as payment
                println("点击了年付")
                // Three icons take one drawable and the shop icon another, then text colours and a
                // bold price set plan 4 apart from plans 1 to 3.
                outer.binding.ivTopIcon.setImageResource(R.drawable.lanjue_left_anniu)
                outer.binding.ivCardIcon.setImageResource(R.drawable.lanjue_left_anniu)
                outer.binding.ivFooterIcon.setImageResource(R.drawable.lanjue_left_anniu)
                outer.binding.ivShopIcon.setImageResource(R.drawable.zuojiao_anniu)

                // Plans 1 to 3 get white, black and unselect_index for title, price and daily
                // text; plan 4 gets the red_select, colorPrimary and select_index set instead.
                Helpers.setTextColorRes(outer, R.color.white, outer.binding.plan1Title)
                Helpers.setTextColorRes(outer, R.color.black, outer.binding.plan1Price)
                Helpers.setTextColorRes(outer, R.color.unselect_index, outer.binding.plan1Daily)
                Helpers.setTextColorRes(outer, R.color.white, outer.binding.plan2Title)
                Helpers.setTextColorRes(outer, R.color.black, outer.binding.plan2Price)
                Helpers.setTextColorRes(outer, R.color.unselect_index, outer.binding.plan2Daily)
                Helpers.setTextColorRes(outer, R.color.white, outer.binding.plan3Title)
                Helpers.setTextColorRes(outer, R.color.black, outer.binding.plan3Price)
                Helpers.setTextColorRes(outer, R.color.unselect_index, outer.binding.plan3Daily)
                Helpers.setTextColorRes(outer, R.color.red_select, outer.binding.plan4Title)
                Helpers.setTextColorRes(outer, R.color.colorPrimary, outer.binding.plan4Price)
                Helpers.setTextColorRes(outer, R.color.select_index, outer.binding.plan4Daily)

                outer.binding.plan1Price.typeface = android.graphics.Typeface.DEFAULT
                outer.binding.plan2Price.typeface = android.graphics.Typeface.DEFAULT
                outer.binding.plan3Price.typeface = android.graphics.Typeface.DEFAULT
                outer.binding.plan4Price.typeface = android.graphics.Typeface.DEFAULT_BOLD

                // The four group checks are exact string matches; if backupUrl is none of group1
                // to group4, logoUrl, cacheKey and the description keep their earlier values.
                if (AppConfig.backupUrl == "group1") {
                    AppConfig.logoUrl = PrefsStore.readSetting(outer.context as Activity, "Gp1_shop_plan4_id")
                    AppConfig.cacheKey = PrefsStore.readSetting(outer.context as Activity, "Gp1_shoplan_peri4")
                    // The template turns a null setting into the text null, so raw itself is never
                    // null.
                    val raw = "${PrefsStore.readSetting(outer.context as Activity, "Gp1_shop_plan4_ctent")}"
                    // "\\n" here is a backslash followed by n, not a newline: a stored value
                    // Fast\nplan, holding those two characters, becomes Fastplan before stripHtml
                    // runs.
                    val plain = payment.stripHtml(raw.replace("\\n", ""))
                    outer.binding.tvDescription.setText(plain)
                    try {
                        // The label is a fixed prefix plus the price text already on screen; any
                        // exception here is dropped and the label is left as it was.
                        outer.binding.tvPriceLabel.setText("支付价格" + outer.binding.plan4Price.text)
                    } catch (_: Exception) {
                    }
                }
                if (AppConfig.backupUrl == "group2") {
                    AppConfig.logoUrl = PrefsStore.readSetting(outer.context as Activity, "Gp2_shop_plan4_id")
                    AppConfig.cacheKey = PrefsStore.readSetting(outer.context as Activity, "Gp2_shoplan_peri4")
                    val raw = "${PrefsStore.readSetting(outer.context as Activity, "Gp2_shop_plan4_ctent")}"
                    val plain = payment.stripHtml(raw.replace("\\n", ""))
                    outer.binding.tvDescription.setText(plain)
                    try {
                        outer.binding.tvPriceLabel.setText("支付价格" + outer.binding.plan4Price.text)
                    } catch (_: Exception) {
                    }
                }
                if (AppConfig.backupUrl == "group3") {
                    AppConfig.logoUrl = PrefsStore.readSetting(outer.context as Activity, "Gp3_shop_plan4_id")
                    AppConfig.cacheKey = PrefsStore.readSetting(outer.context as Activity, "Gp3_shoplan_peri4")
                    val raw = "${PrefsStore.readSetting(outer.context as Activity, "Gp3_shop_plan4_ctent")}"
                    val plain = payment.stripHtml(raw.replace("\\n", ""))
                    outer.binding.tvDescription.setText(plain)
                    try {
                        outer.binding.tvPriceLabel.setText("支付价格" + outer.binding.plan4Price.text)
                    } catch (_: Exception) {
                    }
                }
                if (AppConfig.backupUrl == "group4") {
                    AppConfig.logoUrl = PrefsStore.readSetting(outer.context as Activity, "Gp4_shop_plan4_id")
                    AppConfig.cacheKey = PrefsStore.readSetting(outer.context as Activity, "Gp4_shoplan_peri4")
                    val raw = "${PrefsStore.readSetting(outer.context as Activity, "Gp4_shop_plan4_ctent")}"
                    val plain = payment.stripHtml(raw.replace("\\n", ""))
                    outer.binding.tvDescription.setText(plain)
                    try {
                        outer.binding.tvPriceLabel.setText("支付价格" + outer.binding.plan4Price.text)
                    } catch (_: Exception) {
                    }
                }
                println("点击了月付global_plan_id:" + AppConfig.logoUrl)
                println("点击了月付" + "google_plan_period:" + AppConfig.cacheKey)
                // Runs after the group block, so when checkLoginStatus("") does not return "true"
                // the fixed description replaces the plan text set above and the two payment
                // method rows and their icons become visible.
                if (outer.checkLoginStatus("") != "true") {
                    outer.binding.tvDescription.setText("游戏无延迟 超神必备")
                    outer.binding.tvPayMethodTitle.visibility = View.VISIBLE
                    outer.binding.payMethodRow1.visibility = View.VISIBLE
                    outer.binding.payMethodIcon1.visibility = View.VISIBLE
                    outer.binding.payMethodRow2.visibility = View.VISIBLE
                    outer.binding.payMethodIcon2.visibility = View.VISIBLE
                }
            }
            else -> {
                val outer = fragment as LoginActivity
                // Only the values pay and main navigate; any other or missing jump_login_form
                // leaves the user on this screen.
                if (PrefsStore.readSetting(outer.context as Activity, "jump_login_form") == "pay") {
                    PrefsStore.findNavController(outer).navigate(R.id.PaymentFragment, null)
                }
                if (PrefsStore.readSetting(outer.context as Activity, "jump_login_form") == "main") {
                    PrefsStore.findNavController(outer).navigate(R.id.MainFragment, null)
                }
            }
        }
    }
}
