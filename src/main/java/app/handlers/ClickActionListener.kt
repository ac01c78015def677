/*
 * Handles a click by choosing its work from kind and casting the fragment to match. For kind 0 it
 * reads a stored login flag. When the flag is set, it runs PaymentLoginCheck on a worker thread
 * with an empty JSON body, then opens the fragment's pendingPayload in a browser on the UI thread.
 * Otherwise it opens the login page under AppConfig.baseUrl. For kind 1 it hides the four plan
 * cards, refills them from PrefsStore keys for either periodic or one-time plans, copies each
 * shown plan's id, period and content into Gp3_shop keys, then refreshes payment details, text
 * sizes and fonts.
 */
package app.handlers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import com.belvetec.v2m.R
import com.belvetec.v2m.RegistActivity
import com.belvetec.v2m.payment
import util.Helpers
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref
import okhttp3.ConnectionPool
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import util.PrefsStore

/**
 * Click handler whose behaviour is chosen by kind: 0 opens the web login or account page, 1 fills
 * the four plan cards, and any other value navigates from a RegistActivity. The cast in each
 * branch must match the fragment passed for that id, or onClick throws ClassCastException.
 */
class ClickActionListener(val activeFragment: Fragment, val kind: Int) : View.OnClickListener {


    /**
     * The clicked view is never read; the result depends only on activeFragment, kind and stored
     * state, so the listener acts the same on any view it is attached to.
     */
    override fun onClick(v: View) {
        when (kind) {
            0->{
                val target = activeFragment as payment

                // The branch runs only when baseUrl is neither empty nor null; otherwise a kind-0
                // click does nothing at all.
                if ( (AppConfig.baseUrl != "") && (AppConfig.baseUrl != null) )
                {
                    // Only the exact string "true" counts as logged in; null, empty or any other
                    // value goes to the login page branch. The fragment's context must be an
                    // Activity, so the fragment has to be attached when clicked.
                    val login = PrefsStore.readPref(target!!.context as Activity,"global_login_successed")
                    if (login == "true") {

                        //get official login url
                        val url: String = buildString{ append(AppConfig.baseUrl) }+"/api/v1/user/getQuickLoginUrl"
                        // The request body is an empty JSON object, "{}", sent with the
                        // application/json media type.
                        val json = JSONObject()
                        val body = json.toString().toRequestBody("application/json".toMediaType())
                        // PaymentLoginCheck takes the URL inside a Ref.ObjectRef; the two refs
                        // created inline beside it start with no element.
                        val urlRef = Ref.ObjectRef<String>().apply { element = url }
                        // The check runs on its own thread, so the click does not wait for the
                        // panel; the browser opens on the UI thread once the check has written
                        // pendingPayload.
                        val loginCheck = PaymentLoginCheck(target, urlRef, Ref.ObjectRef<String>(), Ref.ObjectRef<String>(), body)
                        thread {
                            loginCheck()
                            // If the fragment has lost its activity by the time the check returns,
                            // activity is null and no browser is opened.
                            target.activity?.runOnUiThread {
                                try {
                                    // An empty pendingPayload opens nothing. Any exception from
                                    // parsing or starting the activity, for example when no app
                                    // handles the view intent, is caught and ignored, so the click
                                    // then has no visible effect.
                                    if (target.pendingPayload != "") {
                                        val intent = Intent()
                                        intent.action = Intent.ACTION_VIEW
                                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                        intent.data = Uri.parse(target.pendingPayload)
                                        target!!.startActivity(intent)
                                    }
                                }
                                catch(e: Exception){
                                }
                            }
                        }
                    }
                    else {
                        // Without the login flag no request is made; the browser goes straight to
                        // baseUrl followed by "/#/login".
                        try {
                            val intent = Intent()
                            intent.action = Intent.ACTION_VIEW
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.data = Uri.parse(AppConfig.baseUrl + "/#/login")
                            target!!.startActivity(intent)
                        }
                        catch(e: Exception){
                        }
                    }
                }
            }
            1->{
                val target = activeFragment as payment
                // backupUrl is set to "group3" on every kind-1 click, before the login check and
                // whatever its result.
                AppConfig.backupUrl = "group3"

                // Only a result of exactly "true" fills the cards from stored plans; anything else
                // falls through to showDefaultPlans.
                val userToken = target.checkLoginStatus("")
                if (userToken == "true") {
                    target.binding!!.apply {

                        // All four cards are hidden first, so only those whose stored price passes
                        // the checks below become visible again; a card with no usable price stays
                        // hidden.
                        plan1Container.visibility = View.GONE
                        plan2Container.visibility = View.GONE
                        plan3Container.visibility = View.GONE
                        plan4Container.visibility = View.GONE


                        // 逐种周期检查，顺便设标题 / 价格
                        if (
                            PrefsStore.readPref(target!!.context as Activity, "MGp3_name") != "" &&
                            PrefsStore.readPref(target!!.context as Activity, "MGp3_name") != null &&
                            PrefsStore.readPref(target!!.context as Activity, "MGp3_name") != "null"
                        ) {
                            // This branch runs because MGp3_name holds a real value, not null,
                            // empty or the text "null". Each price must be integer text, since
                            // toInt throws NumberFormatException on anything else, such as "12.5".
                            val price_1 = PrefsStore.readPref(target!!.context as Activity, "MGp3_sp_plan_mprice")
                            val price_2 = PrefsStore.readPref(target!!.context as Activity, "MGp3_sp_plan_qprice")
                            val price_3 = PrefsStore.readPref(target!!.context as Activity, "MGp3_sp_plan_hprice")
                            val price_4 = PrefsStore.readPref(target!!.context as Activity, "MGp3_sp_plan_yprice")
                            // FLOOR with "#.#" keeps at most one decimal and cuts the rest, so
                            // 1.59 shows as 1.5 and 2.0 shows as 2.
                            var df = DecimalFormat("#.#").apply { roundingMode = RoundingMode.FLOOR }
                            if ((price_1 != null) && (price_1 != "") && (price_1 != "null")) {
                                val price_1_int = price_1.toInt()
                                plan1Title.text = "月付"
                                // The shown price is the stored value divided by 100 with integer
                                // division. For example "4650" shows 46元, and the daily figure
                                // 4650 / 3100 = 1.5 shows as 1.5元/天.
                                plan1Price.text = (price_1_int / 100).toString() + "元"
                                val price_1_per_day = price_1.toFloat() / 3100
                                plan1Daily.text = df.format(price_1_per_day) + "元/天"
                                plan1Container.visibility = View.VISIBLE
                                // Each shown card copies the plan id and content into its own
                                // Gp3_shop_planN keys and writes its period name; hidden cards
                                // leave those keys with whatever was stored earlier.
                                PrefsStore.readPref(target!!.context as Activity,"MGp3_sp_plan_id").also{ PrefsStore.writePref(target!!.context as Activity,"Gp3_shop_plan1_id", it) }
                                PrefsStore.writePref(target!!.context as Activity,"Gp3_shoplan_peri1", "month_price")
                                PrefsStore.readPref(target!!.context as Activity,"MGp3_sp_plan_ctent").also{ PrefsStore.writePref(target!!.context as Activity,"Gp3_shop_plan1_ctent", it) }
                            }
                            if ((price_2 != null) && (price_2 != "") && (price_2 != "null")) {
                                val price_2_int = price_2.toInt()
                                plan2Title.text = "季付"
                                plan2Price.text = (price_2_int / 100).toString() + "元"
                                // Same steps as the first card with divisor 9150; "9150" shows
                                // 91元, since integer division drops the .5, and 1元/天.
                                val price_2_per_day = price_2.toFloat() / 9150
                                plan2Daily.text = df.format(price_2_per_day) + "元/天"
                                plan2Container.visibility = View.VISIBLE
                                PrefsStore.readPref(target!!.context as Activity,"MGp3_sp_plan_id").also{ PrefsStore.writePref(target!!.context as Activity,"Gp3_shop_plan2_id", it) }
                                PrefsStore.writePref(target!!.context as Activity,"Gp3_shoplan_peri2", "quarter_price")
                                PrefsStore.readPref(target!!.context as Activity,"MGp3_sp_plan_ctent").also{ PrefsStore.writePref(target!!.context as Activity,"Gp3_shop_plan2_ctent", it) }
                            }
                            if ((price_3 != null) && (price_3 != "") && (price_3 != "null")) {
                                val price_3_int = price_3.toInt()
                                plan3Title.text = "半年付"
                                plan3Price.text = (price_3_int / 100).toString() + "元"
                                // Divisor 18200 here; for example "36400" shows 364元 and a daily
                                // figure of 2.
                                val price_3_per_day = price_3.toFloat() / 18200
                                plan3Daily.text = df.format(price_3_per_day) + "元/天"
                                plan3Container.visibility = View.VISIBLE
                                PrefsStore.readPref(target!!.context as Activity,"MGp3_sp_plan_id").also{ PrefsStore.writePref(target!!.context as Activity,"Gp3_shop_plan3_id", it) }
                                PrefsStore.writePref(target!!.context as Activity,"Gp3_shoplan_peri3", "half_year_price")
                                PrefsStore.readPref(target!!.context as Activity,"MGp3_sp_plan_ctent").also{ PrefsStore.writePref(target!!.context as Activity,"Gp3_shop_plan3_ctent", it) }
                            }
                            if ((price_4 != null) && (price_4 != "") && (price_4 != "null")) {
                                val price_4_int = price_4.toInt()
                                plan4Title.text = "年付"
                                plan4Price.text = (price_4_int / 100).toString() + "元"
                                // Divisor 36500 here; for example "36500" shows 365元 and 1元/天.
                                val price_4_per_day = price_4.toFloat() / 36500
                                plan4Daily.text = df.format(price_4_per_day) + "元/天"
                                plan4Container.visibility = View.VISIBLE
                                PrefsStore.readPref(target!!.context as Activity,"MGp3_sp_plan_id").also{ PrefsStore.writePref(target!!.context as Activity,"Gp3_shop_plan4_id", it) }
                                PrefsStore.writePref(target!!.context as Activity,"Gp3_shoplan_peri4", "year_price")
                                PrefsStore.readPref(target!!.context as Activity,"MGp3_sp_plan_ctent").also{ PrefsStore.writePref(target!!.context as Activity,"Gp3_shop_plan4_ctent", it) }
                            }
                        }
                        else {
                            //One TimeOnly used.
                            var oprice: String?

                            oprice=PrefsStore.readPref(target!!.context as Activity,"OGp1_sp_plan_oprice")
                            // One-time cards take their title from the stored OGpN_name and clear
                            // the daily line. For example oprice "1999" shows 19元, because integer
                            // division drops the remaining 99.
                            if ((oprice != null) && (oprice != "")  && (oprice != "null")) {
                                plan1Title.text = PrefsStore.readPref(target.context as Activity,"OGp1_name")
                                var oprice_int: Int=oprice.toInt()
                                plan1Price.text = (oprice_int / 100).toString() + "元"
                                plan1Daily.text = ""
                                plan1Container.visibility = View.VISIBLE
                                PrefsStore.readPref(target!!.context as Activity,"OGp1_sp_plan_id").also{ PrefsStore.writePref(target!!.context as Activity,"Gp3_shop_plan1_id", it) }
                                // Every one-time card records its period as onetime_price, so all
                                // four Gp3_shoplan_periN keys can end up with the same value.
                                PrefsStore.writePref(target!!.context as Activity,"Gp3_shoplan_peri1", "onetime_price")
                                PrefsStore.readPref(target!!.context as Activity,"OGp1_sp_plan_ctent").also{ PrefsStore.writePref(target!!.context as Activity,"Gp3_shop_plan1_ctent", it) }
                            }

                            // oprice is reused for each of the four one-time slots. Each slot is
                            // checked on its own, so any mix of the four cards can be shown.
                            oprice=PrefsStore.readPref(target!!.context as Activity,"OGp2_sp_plan_oprice")
                            if ((oprice != null) && (oprice != "")  && (oprice != "null")) {
                                plan2Title.text = PrefsStore.readPref(target.context as Activity,"OGp2_name")
                                var oprice_int: Int=oprice.toInt()
                                plan2Price.text = (oprice_int / 100).toString() + "元"
                                plan2Daily.text = ""
                                plan2Container.visibility = View.VISIBLE
                                PrefsStore.readPref(target!!.context as Activity,"OGp2_sp_plan_id").also{ PrefsStore.writePref(target!!.context as Activity,"Gp3_shop_plan2_id", it) }
                                PrefsStore.writePref(target!!.context as Activity,"Gp3_shoplan_peri2", "onetime_price")
                                PrefsStore.readPref(target!!.context as Activity,"OGp2_sp_plan_ctent").also{ PrefsStore.writePref(target!!.context as Activity,"Gp3_shop_plan2_ctent", it) }
                            }

                            oprice=PrefsStore.readPref(target!!.context as Activity,"OGp3_sp_plan_oprice")
                            if ((oprice != null) && (oprice != "")  && (oprice != "null")) {
                                plan3Title.text = PrefsStore.readPref(target.context as Activity,"OGp3_name")
                                var oprice_int: Int=oprice.toInt()
                                plan3Price.text = (oprice_int / 100).toString() + "元"
                                plan3Daily.text = ""
                                plan3Container.visibility = View.VISIBLE
                                PrefsStore.readPref(target!!.context as Activity,"OGp3_sp_plan_id").also{ PrefsStore.writePref(target!!.context as Activity,"Gp3_shop_plan3_id", it) }
                                PrefsStore.writePref(target!!.context as Activity,"Gp3_shoplan_peri3", "onetime_price")
                                PrefsStore.readPref(target!!.context as Activity,"OGp3_sp_plan_ctent").also{ PrefsStore.writePref(target!!.context as Activity,"Gp3_shop_plan3_ctent", it) }
                            }

                            oprice=PrefsStore.readPref(target!!.context as Activity,"OGp4_sp_plan_oprice")
                            if ((oprice != null) && (oprice != "")  && (oprice != "null")) {
                                plan4Title.text = PrefsStore.readPref(target.context as Activity,"OGp4_name")
                                var oprice_int: Int=oprice.toInt()
                                plan4Price.text = (oprice_int / 100).toString() + "元"
                                plan4Daily.text = ""
                                plan4Container.visibility = View.VISIBLE
                                PrefsStore.readPref(target!!.context as Activity,"OGp4_sp_plan_id").also{ PrefsStore.writePref(target!!.context as Activity,"Gp3_shop_plan4_id", it) }
                                PrefsStore.writePref(target!!.context as Activity,"Gp3_shoplan_peri4", "onetime_price")
                                PrefsStore.readPref(target!!.context as Activity,"OGp4_sp_plan_ctent").also{ PrefsStore.writePref(target!!.context as Activity,"Gp3_shop_plan4_ctent", it) }
                            }
                        }
                    }


                } else {
                    // When not logged in, showDefaultPlans fills the cards instead, and no
                    // Gp3_shop keys are written on this path.
                    target.showDefaultPlans()
                }
                // Runs after either branch, once the cards have been filled or defaulted.
                target!!.updatePaymentDetails()

                target.binding!!.apply {
                    // 更新字号
                    planName1.textSize = target.bodySize.toFloat()
                    planName2.textSize     = target.bodySize.toFloat()
                    planName3.textSize     = target.titleSize.toFloat()
                    planName4.textSize     = target.bodySize.toFloat()

                    // 更新字体
                    Helpers.applyFont(target, R.font.hakkun, planName1)
                    Helpers.applyFont(target, R.font.hakkun, planName2)
                    Helpers.applyFont(target, R.font.gsfpdb, planName3)
                    Helpers.applyFont(target, R.font.hakkun, planName4)
                }
            }
            else->{
                // Any kind other than 0 or 1, negative values included, lands here. It navigates
                // to the destination with id reg_toolbar, passing no arguments.
                val target = activeFragment as RegistActivity
                PrefsStore.findNavController(target).navigate(R.id.reg_toolbar, null)
            }
        }
    }
}
