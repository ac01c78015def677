/*
 * Shows subscription plans and payment methods from stored preferences, and drives a purchase
 * through Handlers bound to the main looper. Plan prices, names and descriptions come from
 * PrefsStore keys. showPlanPrices copies the chosen plan's id, period and description into Gp1_
 * slot keys, and updatePaymentDetails then loads slot 1 of the active group into AppConfig.logoUrl
 * and AppConfig.cacheKey. Those two values feed createOrder, whose background thread hands the
 * order number to CreateOrderHandler, which starts the checkout task; PayResultHandler turns a
 * payment result into a toast, a generated QR code or an opened link. AppConfig fields act as
 * shared state between this fragment, its handlers and the listener and task classes it passes
 * itself to.
 */
package com.belvetec.v2m

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.binding.PaymentBinding
import app.handlers.AppConfig
import app.handlers.CancelOrderAction
import app.handlers.CheckoutOrderTask
import app.handlers.ClickActionListener
import app.handlers.ActionClickListener2
import app.handlers.ExpiryFetcher
import app.handlers.FragmentClickListener
import app.handlers.PageClickListener
import app.handlers.PayMethodViewUpdater
import app.handlers.PaymentClickListener
import app.handlers.PaymentClickListener2
import app.handlers.PaymentFormClickListener
import app.handlers.PaymentListTask
import app.handlers.PaymentMethodFetcher
import app.handlers.PaymentUiTask
import app.handlers.PaymentUiUpdater
import app.handlers.PaymentUiUpdater2
import app.handlers.PaymentViewTask
import app.handlers.PaymentViewUpdater2
import app.handlers.PaymentViewUpdater3
import app.handlers.PlanClickListener
import app.handlers.ShopClickListener
import app.handlers.SubscriptionLoader
import app.handlers.LoginCheckTask
import util.PrefsStore
import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.math.RoundingMode
import java.nio.charset.StandardCharsets
import java.text.DecimalFormat
import java.util.HashMap
import java.util.regex.Pattern

class payment : Fragment() {
    /**
     * Built as a non-cancelable dialog in onViewCreated; only JumpDialogHandler shows or dismisses
     * it.
     */
    lateinit var dialog_b: AlertDialog
    /**
     * Cancelled by PayResultHandler on every path and by CreateOrderHandler on failure; as a
     * lateinit it must be assigned before either handler runs, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialog_a: AlertDialog

    /**
     * Set in onCreateView; the binding getter's !! throws if a view is accessed before that,
     * including from handlers or posted runnables.
     */
    private var _binding: PaymentBinding? = null
    val binding get() = _binding!!

    /**
     * Applied in onViewCreated as text sizes: titleSize for planName1, bodySize for the other
     * three plan names.
     */
    val titleSize = 22
    val bodySize = 14

    var pendingPayload: String = ""

    companion object {
        const val DEFAULT_VALUE = 0

        // 去除脚本、样式和 HTML 标签，并整理空白
        @JvmStatic
        fun stripHtml(htmlStr: String): String {
            var htmlStr = htmlStr
            // The lazy [\s\S]*? matches across newlines and stops at the nearest closing tag, so
            // each script or style block is removed with its contents. It runs before the generic
            // tag pattern so the code inside those blocks is not left behind as text.
            val regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"
            val regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"
            val regEx_html = "<[^>]+>"

            val p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE)
            val m_script = p_script.matcher(htmlStr)
            htmlStr = m_script.replaceAll("")

            val p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE)
            val m_style = p_style.matcher(htmlStr)
            htmlStr = m_style.replaceAll("")

            val p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE)
            val m_html = p_html.matcher(htmlStr)
            htmlStr = m_html.replaceAll("")

            // Every space is removed, not just collapsed. Each "\n\n" pass halves newline runs, so
            // a run of eight becomes one after three passes, while a longer run keeps more than
            // one. Dropping "nbsp", "&" and ";" removes entities like &nbsp; but also any literal
            // ampersand or semicolon in the text. Example: "<p>A B</p>\n\n<script>x</script>C"
            // becomes "A B\n\nC" after the regexes, then "AB\nC".
            htmlStr = htmlStr.replace(" ", "").replace("\n\n", "\n").replace("\n\n", "\n")
                .replace("\n\n", "\n").replace("nbsp", "").replace("&", "").replace(";", "")
            // On an empty string substring(0, 1) throws, and the empty catch lets the method
            // continue.
            try {
                if (htmlStr.substring(0, 1) == "\n") {
                    htmlStr = htmlStr.substring(2)
                }
            } catch (e: Exception) {
            }
            htmlStr = htmlStr.replace("</br>", System.getProperty("line.separator"))
            // Trims every character at or below the space code point, which includes control
            // characters as well as whitespace.
            return htmlStr.trim { it <= ' ' }
        }
    }

    /**
     * Fills the four plan cards and writes each shown card's plan id, period and description into
     * Gp1_shop_plan<n>_id, Gp1_shoplan_peri<n> and Gp1_shop_plan<n>_ctent for updatePaymentDetails
     * to read. If the user is logged out it shows the default texts and returns. If MGp1_name is
     * set, it uses the recurring prices and stops there. Otherwise it uses the one-time OGp1..OGp4
     * prices.
     */
    fun showPlanPrices() {
        // Selects the group1 branch in updatePaymentDetails, which reads the Gp1_ keys written
        // below.
        AppConfig.backupUrl = "group1"

        // Hides all four cards first, so only cards that get a valid price further down become
        // visible. Each checkLoginStatus call also posts its own UI updates.
        if (checkLoginStatus("") == "true") {
            binding.plan1Container.visibility = View.GONE
            binding.plan2Container.visibility = View.GONE
            binding.plan3Container.visibility = View.GONE
            binding.plan4Container.visibility = View.GONE
        }

        if (checkLoginStatus("") != "true") {
            showDefaultPlans()
            return
        }

        // A missing name, an empty one and the literal text "null" all count as absent. Any of
        // them falls through to the one-time branch.
        if (PrefsStore.getPref(getContext() as Activity, "MGp1_name") != "") {
            if (PrefsStore.getPref(getContext() as Activity, "MGp1_name") != null) {
                if (PrefsStore.getPref(getContext() as Activity, "MGp1_name") != "null") {
                    val mprice = PrefsStore.getPref(getContext() as Activity, "MGp1_sp_plan_mprice")
                    val qprice = PrefsStore.getPref(getContext() as Activity, "MGp1_sp_plan_qprice")
                    val hprice = PrefsStore.getPref(getContext() as Activity, "MGp1_sp_plan_hprice")
                    val yprice = PrefsStore.getPref(getContext() as Activity, "MGp1_sp_plan_yprice")

                    // 创建 DecimalFormat 对象
                    val df = DecimalFormat("#.#")
                    // With "#.#" and FLOOR, the daily figure keeps at most one decimal and is cut
                    // toward zero. For example, 0.9677 shows as "0.9", and 1.0 shows as "1".
                    df.roundingMode = RoundingMode.FLOOR // 设置小数位的保留模式为向下取整

                    if ((mprice != null) && (mprice != "") && (mprice != "null")) {
                        // The price must be an integer string; toInt throws NumberFormatException
                        // on text like "30.5". Worked case: "3000" gives 3000/100 = "30元" and
                        // 3000/3100 = 0.9677, which shows as "0.9元/天".
                        var sp_plan_mprice = mprice.toInt()
                        binding.plan1Title.text = "月付"
                        binding.plan1Price.text = (sp_plan_mprice / 100).toString() + "元"
                        var sp_plan_mget = (mprice.toFloat()) / 3100
                        val sp_plan_mget2 = df.format(sp_plan_mget) + "元/天"
                        binding.plan1Daily.text = sp_plan_mget2.toString() // 动态更新每日价格

                        binding.plan1Container.visibility = View.VISIBLE // 显示第一个套餐容器
                        // All four recurring cards copy the same MGp1_sp_plan_id and description.
                        // They differ only in the period text stored beside them, which is what
                        // createOrder later sends as "period".
                        PrefsStore.setPref(getContext() as Activity, "Gp1_shop_plan1_id", PrefsStore.getPref(getContext() as Activity, "MGp1_sp_plan_id"))
                        PrefsStore.setPref(getContext() as Activity, "Gp1_shoplan_peri1", "month_price")
                        PrefsStore.setPref(getContext() as Activity, "Gp1_shop_plan1_ctent", PrefsStore.getPref(getContext() as Activity, "MGp1_sp_plan_ctent"))
                    }

                    if ((qprice != null) && (qprice != "") && (qprice != "null")) {
                        // Worked case: "9000" shows "90元", and 9000/9150 = 0.9836 floors to
                        // "0.9元/天". Integer division drops any remainder, so "9099" also shows
                        // "90元".
                        var sp_plan_qprice = qprice.toInt()
                        binding.plan2Title.text = "季付"
                        binding.plan2Price.text = (sp_plan_qprice / 100).toString() + "元"
                        var sp_plan_qget = (qprice.toFloat()) / 9150
                        val sp_plan_qget2 = df.format(sp_plan_qget) + "元/天"
                        binding.plan2Daily.text = sp_plan_qget2.toString() // 动态更新每日价格
                        binding.plan2Container.visibility = View.VISIBLE // 显示第二个套餐容器
                        PrefsStore.setPref(getContext() as Activity, "Gp1_shop_plan2_id", PrefsStore.getPref(getContext() as Activity, "MGp1_sp_plan_id"))
                        PrefsStore.setPref(getContext() as Activity, "Gp1_shoplan_peri2", "quarter_price")
                        PrefsStore.setPref(getContext() as Activity, "Gp1_shop_plan2_ctent", PrefsStore.getPref(getContext() as Activity, "MGp1_sp_plan_ctent"))
                    }

                    if ((hprice != null) && (hprice != "") && (hprice != "null")) {
                        System.out.println("hprice:" + hprice)
                        // Worked case: "18000" shows "180元", and 18000/18200 = 0.989 floors to
                        // "0.9元/天".
                        var sp_plan_hprice = hprice.toInt()
                        binding.plan3Title.text = "半年付"
                        binding.plan3Price.text = (sp_plan_hprice / 100).toString() + "元"
                        var sp_plan_hget = (hprice.toFloat()) / 18200
                        val sp_plan_hget2 = df.format(sp_plan_hget) + "元/天"
                        binding.plan3Daily.text = sp_plan_hget2.toString() // 动态更新每日价格
                        binding.plan3Container.visibility = View.VISIBLE // 显示第三个套餐容器
                        PrefsStore.setPref(getContext() as Activity, "Gp1_shop_plan3_id", PrefsStore.getPref(getContext() as Activity, "MGp1_sp_plan_id"))
                        PrefsStore.setPref(getContext() as Activity, "Gp1_shoplan_peri3", "half_year_price")
                        PrefsStore.setPref(getContext() as Activity, "Gp1_shop_plan3_ctent", PrefsStore.getPref(getContext() as Activity, "MGp1_sp_plan_ctent"))
                    }

                    if ((yprice != null) && (yprice != "") && (yprice != "null")) {
                        // Worked case: "36000" shows "360元", and 36000/36500 = 0.986 floors to
                        // "0.9元/天".
                        var sp_plan_yprice = yprice.toInt()
                        binding.plan4Title.text = "年付"
                        binding.plan4Price.text = (sp_plan_yprice / 100).toString() + "元"
                        var sp_plan_yget = (yprice.toFloat()) / 36500
                        val sp_plan_yget2 = df.format(sp_plan_yget) + "元/天"
                        binding.plan4Daily.text = sp_plan_yget2.toString()
                        binding.plan4Container.visibility = View.VISIBLE // 显示第四个套餐容器
                        PrefsStore.setPref(getContext() as Activity, "Gp1_shop_plan4_id", PrefsStore.getPref(getContext() as Activity, "MGp1_sp_plan_id"))
                        PrefsStore.setPref(getContext() as Activity, "Gp1_shoplan_peri4", "year_price")
                        PrefsStore.setPref(getContext() as Activity, "Gp1_shop_plan4_ctent", PrefsStore.getPref(getContext() as Activity, "MGp1_sp_plan_ctent"))
                    }
                    // Returning here keeps recurring and one-time prices from ever mixing on the
                    // same cards.
                    return
                }
            }
        }

        // In the one-time branch, each OGp<n> group fills card n with its own name, id and
        // description, clears the daily line and stores the period "onetime_price". All of it
        // still goes under Gp1_ keys. Example: "5000" shows "50元".
        val sp_plan_oprice1 = PrefsStore.getPref(getContext() as Activity, "OGp1_sp_plan_oprice")
        if ((sp_plan_oprice1 != null) && (sp_plan_oprice1 != "") && (sp_plan_oprice1 != "null")) {
            binding.plan1Title.text = PrefsStore.getPref(getContext() as Activity, "OGp1_name")
            val oprice = sp_plan_oprice1.toInt()
            binding.plan1Price.text = (oprice / 100).toString() + "元"
            binding.plan1Daily.text = "" // 动态更新每日价格
            binding.plan1Container.visibility = View.VISIBLE // 显示第一个套餐容器
            PrefsStore.setPref(getContext() as Activity, "Gp1_shop_plan1_id", PrefsStore.getPref(getContext() as Activity, "OGp1_sp_plan_id"))
            PrefsStore.setPref(getContext() as Activity, "Gp1_shoplan_peri1", "onetime_price")
            PrefsStore.setPref(getContext() as Activity, "Gp1_shop_plan1_ctent", PrefsStore.getPref(getContext() as Activity, "OGp1_sp_plan_ctent"))
        }

        val sp_plan_oprice2 = PrefsStore.getPref(getContext() as Activity, "OGp2_sp_plan_oprice")

        if ((sp_plan_oprice2 != null) && (sp_plan_oprice2 != "") && (sp_plan_oprice2 != "null")) {
            binding.plan2Title.text =
                PrefsStore.getPref(getContext() as Activity, "OGp2_name")
            val oprice = sp_plan_oprice2.toInt()
            binding.plan2Price.text = (oprice / 100).toString() + "元"
            binding.plan2Daily.text = "" // 动态更新每日价格
            binding.plan2Container.visibility = View.VISIBLE // 显示第二个套餐容器
            PrefsStore.setPref(getContext() as Activity, "Gp1_shop_plan2_id", PrefsStore.getPref(getContext() as Activity, "OGp2_sp_plan_id"))
            PrefsStore.setPref(getContext() as Activity, "Gp1_shoplan_peri2", "onetime_price")
            PrefsStore.setPref(getContext() as Activity, "Gp1_shop_plan2_ctent", PrefsStore.getPref(getContext() as Activity, "OGp2_sp_plan_ctent"))
        }
        val sp_plan_oprice3 = PrefsStore.getPref(getContext() as Activity, "OGp3_sp_plan_oprice")

        if ((sp_plan_oprice3 != null) && (sp_plan_oprice3 != "") && (sp_plan_oprice3 != "null")) {
            binding.plan3Title.text = PrefsStore.getPref(getContext() as Activity, "OGp3_name")
            val oprice = sp_plan_oprice3.toInt()
            binding.plan3Price.text = (oprice / 100).toString() + "元"
            binding.plan3Daily.text = "" // 动态更新每日价格
            binding.plan3Container.visibility = View.VISIBLE // 显示第三个套餐容器
            PrefsStore.setPref(getContext() as Activity, "Gp1_shop_plan3_id", PrefsStore.getPref(getContext() as Activity, "OGp3_sp_plan_id"))
            PrefsStore.setPref(getContext() as Activity, "Gp1_shoplan_peri3", "onetime_price")
            PrefsStore.setPref(getContext() as Activity, "Gp1_shop_plan3_ctent", PrefsStore.getPref(getContext() as Activity, "OGp3_sp_plan_ctent"))
        }
        val sp_plan_oprice4 = PrefsStore.getPref(getContext() as Activity, "OGp4_sp_plan_oprice")
        if ((sp_plan_oprice4 != null) && (sp_plan_oprice4 != "") && (sp_plan_oprice4 != "null")) {
            binding.plan4Title.text = PrefsStore.getPref(getContext() as Activity, "OGp4_name")
            val oprice = sp_plan_oprice4.toInt()
            binding.plan4Price.text = (oprice / 100).toString() + "元"
            binding.plan4Daily.text = ""
            binding.plan4Container.visibility = View.VISIBLE // 显示第四个套餐容器
            PrefsStore.setPref(getContext() as Activity, "Gp1_shop_plan4_id", PrefsStore.getPref(getContext() as Activity, "OGp4_sp_plan_id"))
            PrefsStore.setPref(getContext() as Activity, "Gp1_shoplan_peri4", "onetime_price")
            PrefsStore.setPref(getContext() as Activity, "Gp1_shop_plan4_ctent", PrefsStore.getPref(getContext() as Activity, "OGp4_sp_plan_ctent"))
        }
    }

    /**
     * Posts {"plan_id", "period"} to order/save on a new thread, with the auth_data preference as
     * the authorization header. It always reports through a fresh CreateOrderHandler: either the
     * order number or the text "Creat_order failed". The exceptions are a network exception or a
     * body that is not JSON, where the thread returns without sending any message.
     */
    fun createOrder(plan_id: String, period: String) {

        var url = "${AppConfig.baseUrl}/api/v1/user/order/save"
        val jsonObject = JSONObject()
        val plan_idinfo = "plan_id:" + plan_id
        System.out.println(plan_idinfo)
        val periodinfo = "period:" + period
        System.out.println(periodinfo)
        jsonObject.put("plan_id", plan_id)
        jsonObject.put("period", period)

        val subsdata = jsonObject.toString()
        val mediaType = "application/json".toMediaType()
        // The JSON body is built on the calling thread before the worker starts, and the thread
        // lambda captures it.
        val requestBody = subsdata.toRequestBody(mediaType)

        thread {
            // This Handler binds to the main looper, so creating it on the worker thread still
            // delivers handleMessage on the UI thread.
            val handler = CreateOrderHandler()
            val msg = Message.obtain() // 获取一个消息对象
            val client = OkHttpClient()
            val request = Request.Builder()
                .url(url)
                .method("POST", requestBody) // 使用 POST 方法
                .addHeader("authorization", PrefsStore.getPref(getContext() as Activity, "auth_data").toString())
                .build()
            var order_num = ""

            try {
                val response = client.newCall(request).execute()
                // 处理响应
                val body = response.body?.string()
                if (body != null) {
                    // A response body that is not JSON ends the thread quietly; no handler call
                    // follows, and the failure toast is never shown.
                    val json = try {
                        JSONObject(body)
                    } catch (e: Exception) {
                        System.out.println("Creat_order通讯失败2")
                        return@thread
                    }

                    try {
                        // Known server messages are only logged here. getString throws
                        // JSONException when the key is missing, and the empty catch swallows it.
                        val message = json.getString("message")
                        System.out.println("message " + message + " ")
                        if (message == "您有未付款或开通中的订单，请稍后再试或将其取消") {
                            System.out.println("确实有未开通的订单，后续看怎么操作")
                        }
                        if (message == "该订阅已售罄，请更换其它订阅") {
                            System.out.println("确实该订阅已售罄，后续看怎么操作")
                        }
                        if (message == "您有未付款或开通中的订单，请稍后再试或将其取消") {
                            System.out.println("确实您有未付款或开通中的订单，请稍后再试或将其取消，后续看怎么操作")
                        }
                        if (message == "遇到了些问题，我们正在进行处理") {
                            System.out.println("确实遇到了些问题，我们正在进行处理，后续看怎么操作")
                        }
                    } catch (e: Exception) {
                    }
                    try {
                        val errors = json.getString("errors")
                        if (errors != null) {
                            val mess = ("报错了：" + errors)
                            System.out.println(mess)
                        }
                    } catch (e: Exception) {
                    }
                    try {
                        val state1 = json.getString("data")  // 返回值为true代表取消成功。

                        if (state1 == "true") {
                            val message1 = ("取消成功：" + state1)
                            System.out.println(message1)
                        }
                    } catch (e: Exception) {
                        System.out.println("报错了222")
                    }
                    // 返回订单号
                    try {
                        // The "data" field is treated as the order number. If it is missing, the
                        // catch sets the "null" marker, which the check below turns into a failure
                        // message.
                        order_num = json.getString("data")
                        if (order_num != null) {
                            val mess = ("申请下来的订单号：" + order_num)
                            System.out.println(mess)
                        } else {
                            order_num = "null"
                        }
                    } catch (e: Exception) {
                        System.out.println("报错了333")
                        order_num = "null"
                    }

                    val mess = ("全部数据为 " + json + " ")
                    System.out.println(mess)
                } else {
                    order_num = "null"
                }
            } catch (e: Exception) {
                // 处理异常
                System.out.println("获取获取订阅地址失败")
                return@thread
            }

            // A real order number that equals the text "null" would also be reported as a failure.
            if (order_num != "null") {
                msg.obj = order_num
                handler.sendMessage(msg)
            } else {
                msg.obj = "Creat_order failed"
                handler.sendMessage(msg)
            }
        }
    }

    /**
     * Takes a payment result from msg.obj. "true" shows a success toast. When AppConfig.remark is
     * AlipayF2F or StripeWepay, it renders the text as a QR code into ivQrCode. Any other
     * non-empty value is opened as a link. An empty value shows the failure toast. dialog_a is
     * cancelled on every path.
     */
    inner class PayResultHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val RETURN_URL = msg.obj.toString()
            var bitmap: Bitmap? = null
            if (RETURN_URL != null && RETURN_URL != "") {
                if (RETURN_URL == "true") {
                    Toast.makeText(
                        getContext() as Activity, "支付成功(PaySuccess)",
                        Toast.LENGTH_SHORT
                    ).show()
                } else if ((AppConfig.remark == "AlipayF2F") or (AppConfig.remark == "StripeWepay")) {

                    binding.qrContainer.visibility = View.VISIBLE // 显示二维码表单

                    // 使用 Glide 加载并显示 QR 码
                    val glide = Glide.with(this@payment)

                    bitmap = try {
                        // Hints: UTF-8 text encoding, the highest error-correction level H, and a
                        // one-module quiet zone around the code.
                        val hints = HashMap<EncodeHintType, Any>()
                        hints[EncodeHintType.CHARACTER_SET] = StandardCharsets.UTF_8.name()
                        hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
                        hints[EncodeHintType.MARGIN] = 1
                        var matrix: BitMatrix? = null
                        try {
                            // The 200×200 request matches the width and height used below, so each
                            // matrix cell maps to exactly one bitmap pixel.
                            matrix = QRCodeWriter().encode(
                                RETURN_URL,
                                BarcodeFormat.QR_CODE,
                                200,
                                200,
                                hints
                            )
                        } catch (e: WriterException) {
                        }
                        val width: Int = 200
                        val height: Int = 200

                        // Pixels are row-major: cell (x=3, y=2) lands at index 2*200+3 = 403.
                        val pixels = IntArray(width * height)

                        // 生成像素数据
                        for (y in 0 until height) {
                            for (x in 0 until width) {
                                if (matrix!!.get(x, y)) {
                                    pixels[y * width + x] = Color.BLACK // 设为黑色
                                } else {
                                    pixels[y * width + x] = Color.WHITE // 设为白色
                                }
                            }
                        }
                        // 创建 Bitmap
                        val bitmap =
                            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        // A stride equal to the width tells setPixels that rows in the array are
                        // packed with no padding.
                        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)

                        bitmap // 返回 Bitmap
                    } catch (e: Exception) {
                        null // 在出现异常时返回 null
                    }
                    glide.load(bitmap!!)
                        .into(binding.ivQrCode)

                } else {
                    val queqiao =
                        "跳转连接linkjump：" + RETURN_URL + "，global_planpaynow_method : " + AppConfig.remark
                    System.out.println(queqiao)
                    // 使用 Intent 打开浏览器或指定应用的网页
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.setData(Uri.parse(RETURN_URL))
                    startActivity(intent)
                }

            } else {
                Toast.makeText(getContext() as Activity, "支付失败(PayFailed)", Toast.LENGTH_SHORT)
                    .show()
            }
            // This runs after every branch, so the progress dialog closes whether payment
            // succeeded, failed or continued in the browser.
            dialog_a.cancel()

        }
    }

    /**
     * The marker "no oerderlist can cancel" (spelled as is) skips cancelling and creates the order
     * at once. Any other value is treated as a trade number and posted to order/cancel by
     * CancelOrderAction on a new thread. The order is created with AppConfig.logoUrl as the plan
     * id and AppConfig.cacheKey as the period, both set by updatePaymentDetails.
     */
    inner class CancelOrderHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.obj.toString() == "no oerderlist can cancel") {
                createOrder(AppConfig.logoUrl.toString(), AppConfig.cacheKey.toString())
            } else {
                System.out.println("Handler： 取消订单开始")
                val trade_no_in = msg.obj.toString()
                // The Ref.ObjectRef box hands the URL to the task object.
                val url = Ref.ObjectRef<String>()
                url.element = "${AppConfig.baseUrl}/api/v1/user/order/cancel"
                val jsonObject = JSONObject()
                jsonObject.put("trade_no", trade_no_in)
                val subsdata = jsonObject.toString()
                val mediaType = "application/json".toMediaType()
                val requestBody = subsdata.toRequestBody(mediaType)

                thread(block = CancelOrderAction(this@payment, url, requestBody))
            }
        }
    }

    /**
     * Runs once a cancel has finished, then creates the new order with the same plan id and
     * period. Cancelling therefore always happens before the new order is saved.
     */
    inner class CancelDoneHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            System.out.println("Handler： 取消订单结束")
            createOrder(AppConfig.logoUrl.toString(), AppConfig.cacheKey.toString())
        }
    }

    /**
     * Acts only while AppConfig.lastError is "jump". The fixed marker string in msg.obj shows
     * dialog_b; any other object dismisses it, clears lastError and redraws the prices, details
     * and plan names. That order matters: showPlanPrices writes the Gp1_ keys and backupUrl that
     * updatePaymentDetails reads.
     */
    inner class JumpDialogHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (AppConfig.lastError == "jump") {
                // Kotlin == on Any? calls equals, so this compares string contents rather than
                // identity.
                if (msg.obj == "我是小鱼人") {
                    dialog_b.show()
                } else {
                    dialog_b.dismiss()
                    AppConfig.lastError = ""
                    showPlanPrices()
                    updatePaymentDetails()
                    updatePlanNames()
                }
            }
        }
    }

    /**
     * On the failure marker it closes dialog_a and shows a long toast. Otherwise it posts
     * {"trade_no", "method"} to order/checkout through CheckoutOrderTask on a new thread. The
     * method comes from AppConfig.deviceId, which selectDefaultPayMethod sets from pay_method_id1.
     */
    inner class CreateOrderHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg_trade_no: Message) {
            if (msg_trade_no.obj.toString() == "Creat_order failed") {
                System.out.println("Handler： Creat_order failed")
                dialog_a.cancel()
                Toast.makeText(getContext() as Activity, "创建订单失败 请重试:Creat_order failed", Toast.LENGTH_LONG).show()

            } else {
                var trade_no_in = msg_trade_no.obj.toString()
                val method_id = AppConfig.deviceId.toString()
                val url = Ref.ObjectRef<String>()
                url.element = "${AppConfig.baseUrl}/api/v1/user/order/checkout"
                val jsonObject = JSONObject()
                jsonObject.put("trade_no", trade_no_in)
                jsonObject.put("method", method_id)

                val subsdata = jsonObject.toString()
                val mediaType = "application/json".toMediaType()
                val requestBody = subsdata.toRequestBody(mediaType)
                // An empty box handed to CheckoutOrderTask together with the URL and request body.
                val RETURN_URL = Ref.ObjectRef<String>()
                RETURN_URL.element = ""

                thread(block = CheckoutOrderTask(this@payment, url, requestBody, RETURN_URL))
            }

        }
    }

    /**
     * Reads global_login_successed and, as a side effect, refreshes the account views on every
     * call. When logged in, it posts the email and the two button updaters. When logged out, it
     * clears the stored username, posts the reset runnables, hides btnPrimary and shows
     * btnSecondary. The argument is only a mode flag: "forcejump" also shows a toast and navigates
     * to the login screen.
     */
    fun checkLoginStatus(logoUrl: String): String {
        var loginjudge = PrefsStore.getPref(getContext() as Activity, "global_login_successed")

        if (loginjudge == "true") {
            // 邮箱
            var emailText = PrefsStore.getPref(getContext() as Activity, "username")
            // post queues the update on the view's message queue, so the text is set after the
            // current UI work finishes.
            binding.tvUserEmail.post {  // 更新 UI
                binding.tvUserEmail.text = emailText
            }
            binding.btnPrimary.post(PayMethodViewUpdater(this, 0))
            binding.btnSecondary.post(PaymentViewUpdater2(this, 0))

        } else {
            PrefsStore.setPref(getContext() as Activity, "username", "")
            binding.tvUserEmail.post(PaymentViewUpdater3(this, 0))
            binding.tvExpiry.post(PaymentUiUpdater2(this, 0))
            binding.tvProcessTotal.post(PaymentUiTask(this, 0))
            binding.tvProcess.post(PaymentViewTask(this, 0))
            binding.tvLastDay.post(PaymentUiUpdater(this, 0))
            binding.btnPrimary.visibility = View.GONE
            binding.btnSecondary.visibility = View.VISIBLE

            if (logoUrl == "forcejump") {
                Toast.makeText(
                    getContext() as Activity, getString(R.string.message_login_required),
                    Toast.LENGTH_SHORT
                ).show()
                // Stores "pay" under jump_login_form before navigating to nav_login.
                PrefsStore.setPref(getContext() as Activity, "jump_login_form", "pay")
                PrefsStore.findNavController(this).navigate(R.id.nav_login, null) // 跳转登录表单
            }

        }
        val inf = "登录状态为" + loginjudge.toString()
        System.out.println(inf)
        // toString on a null preference gives "null", so callers comparing with "true" treat a
        // missing value as logged out.
        return loginjudge.toString()
    }

    /**
     * Shows up to three recurring plan names from MGp1..MGp3_name, based on the mcnt count. If
     * ocnt is a non-zero value, it puts the change-plan label in the next free slot. Example: mcnt
     * "2" and ocnt "1" show names 1 and 2 and the label in slot 3, and leave slot 4 hidden. An
     * mcnt of "0" hides all four. An empty, null or "null" mcnt leaves them untouched.
     */
    fun updatePlanNames() {
        val mcnt_in = PrefsStore.getPref(getContext() as Activity, "mcnt")
        val ocnt_in = PrefsStore.getPref(getContext() as Activity, "ocnt")
        val infoA = "mcnt:" + mcnt_in.toString()
        System.out.println(infoA)
        val infoB = "ocnt:" + ocnt_in.toString()
        System.out.println(infoB)
        if ((mcnt_in != null) && (mcnt_in != "") && (mcnt_in != "null")) {
            // INVISIBLE, unlike GONE, keeps each hidden name's space in the layout, so visible
            // names do not shift.
            binding.planName1.visibility = View.INVISIBLE
            binding.planName2.visibility = View.INVISIBLE
            binding.planName3.visibility = View.INVISIBLE
            binding.planName4.visibility = View.INVISIBLE
            // mcnt must be numeric, or toInt throws NumberFormatException.
            if (mcnt_in.toInt() == 1) {
                binding.planName1.visibility = View.VISIBLE // 显示第一个套餐
                binding.planName1.text = PrefsStore.getPref(getContext() as Activity, "MGp1_name")
                if ((ocnt_in != null) && (ocnt_in != "") && (ocnt_in != "null") && (ocnt_in != "0")) {
                    binding.planName2.visibility = View.VISIBLE // 显示第二个套餐
                    binding.planName2.text = getString(R.string.URLChangePlan)
                }
            }


            if (mcnt_in.toInt() == 2) {
                binding.planName1.text = PrefsStore.getPref(getContext() as Activity, "MGp1_name")
                binding.planName1.visibility = View.VISIBLE // 显示第一个套餐
                binding.planName2.text = PrefsStore.getPref(getContext() as Activity, "MGp2_name")
                binding.planName2.visibility = View.VISIBLE // 显示第二个套餐
                if ((ocnt_in != null) && (ocnt_in != "") && (ocnt_in != "null") && (ocnt_in != "0")) {
                    binding.planName3.visibility = View.VISIBLE // 显示第三个套餐
                    binding.planName3.text = getString(R.string.URLChangePlan)
                }
            }


            if (mcnt_in.toInt() >= 3) {
                binding.planName1.text = PrefsStore.getPref(getContext() as Activity, "MGp1_name")
                binding.planName1.visibility = View.VISIBLE // 显示第一个套餐
                binding.planName2.text = PrefsStore.getPref(getContext() as Activity, "MGp2_name")
                binding.planName2.visibility = View.VISIBLE // 显示第二个套餐
                binding.planName3.text = PrefsStore.getPref(getContext() as Activity, "MGp3_name")
                binding.planName3.visibility = View.VISIBLE // 显示第三个套餐
                if ((ocnt_in != null) && (ocnt_in != "") && (ocnt_in != "null") && (ocnt_in != "0")) {
                    binding.planName4.visibility = View.VISIBLE // 显示第四个套餐
                    binding.planName4.text = getString(R.string.URLChangePlan)
                }
            }
        }

    }

    // 截取 "verify=" 与 "&redirect=" 之间的内容
    fun String.extractBetween(startStr: String, endStr: String): String {

        // Returns the text between the first "verify=" and the next "&redirect=" after it, using
        // those fixed markers. Example: "a?verify=abc&redirect=x" gives "abc".
        val start = indexOf("verify=") + 7
        val end = substring(start).indexOf("&redirect=") + start
        return substring(start, end)
    }

    /**
     * Styles the icons and plan cards with plan 1 highlighted in bold. It then uses
     * AppConfig.backupUrl to pick a group and loads that group's slot-1 plan id into
     * AppConfig.logoUrl, its period into AppConfig.cacheKey, and its stripped description into
     * tvDescription. The group2 to group4 branches run only if backupUrl holds those values when
     * this is called; showPlanPrices sets "group1".
     */
    fun updatePaymentDetails() {
        // 设置图标
        binding.ivTopIcon.setImageResource(R.drawable.ic_gouldz)
        binding.ivCardIcon.setImageResource(R.drawable.ic_dnxp)
        binding.ivFooterIcon.setImageResource(R.drawable.ic_dnxp)
        binding.ivShopIcon.setImageResource(R.drawable.ic_dnxp)
        // 设置套餐1文本
        binding.plan1Title.setTextColor(resources.getColor(R.color.frist_text_style))
        binding.plan1Price.setTextColor(resources.getColor(R.color.monery_style))
        binding.plan1Daily.setTextColor(resources.getColor(R.color.descri_text_style))
        // 设置套餐2文本
        binding.plan2Title.setTextColor(resources.getColor(R.color.end_text_style_end))
        binding.plan2Price.setTextColor(resources.getColor(R.color.monery_style_end))
        binding.plan2Daily.setTextColor(resources.getColor(R.color.descri_text_style_end))
        // 设置套餐3文本
        binding.plan3Title.setTextColor(resources.getColor(R.color.end_text_style_end))
        binding.plan3Price.setTextColor(resources.getColor(R.color.monery_style_end))
        binding.plan3Daily.setTextColor(resources.getColor(R.color.descri_text_style_end))
        // 设置套餐4文本
        binding.plan4Title.setTextColor(resources.getColor(R.color.end_text_style_end))
        binding.plan4Price.setTextColor(resources.getColor(R.color.monery_style_end))
        binding.plan4Daily.setTextColor(resources.getColor(R.color.descri_text_style_end))

        binding.plan1Price.setTypeface(Typeface.DEFAULT_BOLD) // 加粗
        binding.plan2Price.setTypeface(Typeface.DEFAULT) // 不加粗
        binding.plan3Price.setTypeface(Typeface.DEFAULT) // 不加粗
        binding.plan4Price.setTypeface(Typeface.DEFAULT) // 不加粗

        if (AppConfig.backupUrl == "group1"){
            // These two AppConfig values are what CancelOrderHandler and CancelDoneHandler pass to
            // createOrder as plan id and period.
            AppConfig.logoUrl =  PrefsStore.getPref(getContext() as Activity, "Gp1_shop_plan1_id")
            AppConfig.cacheKey =  PrefsStore.getPref(getContext() as Activity, "Gp1_shoplan_peri1")
            val gprice1_ctent = PrefsStore.getPref(getContext() as Activity, "Gp1_shop_plan1_ctent").toString()
            val infoN2="00000a:" + gprice1_ctent
            System.out.println(infoN2)
            // In Kotlin source "\\n" is a backslash followed by n, so this removes escaped newline
            // sequences left in the stored text, not real line breaks.
            val gprice1_ctent2 = gprice1_ctent.replace("\\n", "")
            binding.tvDescription.text = stripHtml(gprice1_ctent2)
            try {
                // The label copies whatever plan1Price shows at this moment, so showPlanPrices
                // must run first for it to show the real price.
                binding.tvPriceLabel.text = "支付价格 " + binding.plan1Price.text
            } catch (e: Exception) {
            }
        }
        if (AppConfig.backupUrl == "group2"){
            AppConfig.logoUrl =  PrefsStore.getPref(getContext() as Activity, "Gp2_shop_plan1_id")
            AppConfig.cacheKey =  PrefsStore.getPref(getContext() as Activity, "Gp2_shoplan_peri1")
            val gprice2_ctent = PrefsStore.getPref(getContext() as Activity, "Gp2_shop_plan1_ctent").toString()
            val infoN3="111112121212111:" + gprice2_ctent
            System.out.println(infoN3)
            val gprice2_ctent2 = gprice2_ctent.replace("\\n", "")
            binding.tvDescription.text = stripHtml(gprice2_ctent2)
            try {
                binding.tvPriceLabel.text = "支付价格 " + binding.plan1Price.text
            } catch (e: Exception) {
            }
        }
        if (AppConfig.backupUrl == "group3"){
            AppConfig.logoUrl =  PrefsStore.getPref(getContext() as Activity, "Gp3_shop_plan1_id")
            AppConfig.cacheKey =  PrefsStore.getPref(getContext() as Activity, "Gp3_shoplan_peri1")
            val gprice2_ctent = PrefsStore.getPref(getContext() as Activity, "Gp3_shop_plan1_ctent").toString()
            val gprice2_ctent2 = gprice2_ctent.replace("\\n", "")
            binding.tvDescription.text =  stripHtml(gprice2_ctent2)
            try {
                binding.tvPriceLabel.text = "支付价格 " + binding.plan1Price.text
            } catch (e: Exception) {
            }
        }
        if (AppConfig.backupUrl == "group4"){
            AppConfig.logoUrl =  PrefsStore.getPref(getContext() as Activity, "Gp4_shop_plan1_id")
            AppConfig.cacheKey =  PrefsStore.getPref(getContext() as Activity, "Gp4_shoplan_peri1")
            val gprice2_ctent = PrefsStore.getPref(getContext() as Activity, "Gp4_shop_plan1_ctent").toString()
            val gprice2_ctent2 = gprice2_ctent.replace("\\n", "")
            binding.tvDescription.text = stripHtml(gprice2_ctent2)
            try {
                binding.tvPriceLabel.text = "支付价格 " + binding.plan1Price.text
            } catch (e: Exception) {
            }
        }

        // For a logged-out user, the group-specific description is replaced by a fixed text and
        // the first two payment-method rows are shown.
        if (checkLoginStatus("") != "true") {
            binding.tvDescription.text =  "流量加密 保护隐私更安全"
            binding.tvPayMethodTitle.visibility = View.VISIBLE
            binding.payMethodRow1.visibility = View.VISIBLE
            binding.payMethodIcon1.visibility = View.VISIBLE
            binding.payMethodRow2.visibility = View.VISIBLE
            binding.payMethodIcon2.visibility = View.VISIBLE
        }

    }

    /**
     * Fills every card from string resources, with no stored prices, and shows all four cards. It
     * also shows exactly two payment-method rows with fixed names and bundled icons, and hides
     * rows 3 and 4.
     */
    fun showDefaultPlans() {
        // 设置套餐标题
        binding.plan1Title.text = getString(R.string.One_month_pakc)
        binding.plan2Title.text = getString(R.string.Three_month_pakc)
        binding.plan3Title.text = getString(R.string.Six_month_pakc)
        binding.plan4Title.text = getString(R.string.One_year_pakc)

        // 设置套餐价格
        binding.plan1Price.text = getString(R.string.title_month)
        binding.plan2Price.text = getString(R.string.title_quarter)
        binding.plan3Price.text = getString(R.string.title_half_year)
        binding.plan4Price.text = getString(R.string.title_year)

        // 设置每日价格
        binding.plan1Daily.text = getString(R.string.daily_game_time_month)
        binding.plan2Daily.text = getString(R.string.daily_game_time_quarter)
        binding.plan3Daily.text = getString(R.string.daily_game_time_half_year)
        binding.plan4Daily.text = getString(R.string.daily_game_time_year)

        // 设置套餐名称
        binding.planName1.text = getString(R.string.Charges_information1)
        binding.planName2.text = getString(R.string.Charges_information2)
        binding.planName3.text = getString(R.string.Charges_information3)
        binding.planName4.text = getString(R.string.Charges_information4)

        // 设置具体描述
        binding.tvDescription.text = getString(R.string.tv_description1)
        binding.tvDescription.text = getString(R.string.tv_description2)
        binding.tvDescription.text = getString(R.string.tv_description3)
        binding.tvDescription.text = getString(R.string.tv_description4)

        // 显示所有套餐容器
        binding.plan1Container.visibility = View.VISIBLE
        binding.plan2Container.visibility = View.VISIBLE
        binding.plan3Container.visibility = View.VISIBLE
        binding.plan4Container.visibility = View.VISIBLE

        // 显示前两种支付方式
        binding.tvPayMethodTitle.visibility = View.VISIBLE
        binding.payMethodRow1.visibility = View.VISIBLE
        binding.payMethodRow2.visibility = View.VISIBLE
        binding.payMethodRow3.visibility = View.GONE
        binding.payMethodRow4.visibility = View.GONE

        binding.payMethodItem1.visibility = View.VISIBLE
        binding.payMethodItem2.visibility = View.VISIBLE
        binding.payMethodItem3.visibility = View.GONE

        binding.payMethodName1.text = getString(R.string.button_cancle)

        // The icon is a bundled drawable resource loaded through Glide, so no network is involved.
        Glide.with(this)
            .load(R.drawable.ic_cryptocurrency)
            .into(binding.payMethodIcon1)
        binding.payMethodName2.text = getString(R.string.defult_faq)

        Glide.with(this)
            .load(R.drawable.ic_question)
            .into(binding.payMethodIcon2)

    }

    /**
     * Marks the first payment option as chosen. It stores its id in AppConfig.deviceId, sent as
     * "method" at checkout, and its type in AppConfig.remark, which decides between a QR code and
     * a link in PayResultHandler.
     */
    fun selectDefaultPayMethod() {
        binding.rbPayMethod1.isChecked = true
        binding.rbPayMethod2.isChecked = false
        binding.rbPayMethod3.isChecked = false
        binding.rbPayMethod4.isChecked = false
        AppConfig.deviceId = PrefsStore.getPref(getContext() as Activity, "pay_method_id1")
        AppConfig.remark = PrefsStore.getPref(getContext() as Activity, "pay_method_payment1")
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        _binding = PaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Builds dialog_b, shows the progress views and counts view creations. For a logged-in user it
     * restores the cached progress and expiry texts and, on the first creation only, starts the
     * plan-list fetch. It then fills plan and payment-method views, wires click listeners and,
     * when logged in, starts the background login, subscription, user-info and payment-method
     * tasks.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // 创建对话框构建器
        val alertDialogBuilder = AlertDialog.Builder(context)
        // With setCancelable(false), the back key and outside taps cannot close dialog_b; only
        // JumpDialogHandler dismisses it.
        alertDialogBuilder.setCancelable(false)

        // 加载并设置自定义的布局
        alertDialogBuilder.setView(R.layout.jump_alert_custom)

        // 创建 AlertDialog
        dialog_b = alertDialogBuilder.create()

        thread { }

        binding.processBar.visibility = View.VISIBLE
        binding.processBar.progress = 0
        binding.tvProcess.visibility = View.VISIBLE
        // The plan fetch below runs only while the counter is under 2. Starting from 0, the first
        // view gets 1 and fetches, and a later view gets 2 and skips.
        AppConfig.counter = AppConfig.counter + 1 // 判断启动次数

        if (checkLoginStatus("") == "true") {
            if (PrefsStore.getPref(getContext() as Activity, "show_processbar") == "true") {
                // 提取Process等那些信息
                binding.tvProcess.text =
                    PrefsStore.getPref(getContext() as Activity, "textViewProcess")
                binding.tvProcessTotal.text =
                    PrefsStore.getPref(getContext() as Activity, "textViewProcessTotal")
                binding.tvLastDay.text =
                    PrefsStore.getPref(getContext() as Activity, "textViewLastday")
                binding.processBar.visibility = View.VISIBLE
                binding.tvProcess.visibility = View.VISIBLE

                // An expiry of "0", empty or null shows "未购买套餐"; the literal text "null" shows
                // "长期有效"; any other value is shown as stored.
                if (PrefsStore.getPref(getContext() as Activity, "expired_at") != "0") {
                    if (PrefsStore.getPref(getContext() as Activity, "expired_at") != "") {
                        if (PrefsStore.getPref(getContext() as Activity, "expired_at") != null) {
                            if (PrefsStore.getPref(getContext() as Activity, "expired_at") == "null"){
                                binding.tvExpiry.text =  "长期有效"
                            } else {
                                binding.tvExpiry.text =  PrefsStore.getPref(getContext() as Activity, "expired_at")
                            }
                        } else {
                            binding.tvExpiry.text = "未购买套餐"
                        }
                    } else {
                        binding.tvExpiry.text = "未购买套餐"
                    }
                } else {
                    binding.tvExpiry.text = "未购买套餐"
                }
            }

            if (AppConfig.counter < 2) {
                System.out.println("运行Get_payment_list")
                val url = Ref.ObjectRef<String>()
                url.element = "${AppConfig.baseUrl}/api/v1/user/plan/fetch"
                val getsubscrible = JSONObject().toString()
                val mediaType = "application/json".toMediaType()
                val subsdata = getsubscrible.toRequestBody(mediaType)
                // PaymentListTask receives only the URL box.
                thread(block = PaymentListTask(this, url))
            }
        }

        // Plan name 1 gets the larger titleSize and its own color; the other three use bodySize
        // and a shared color.
        binding.planName1.textSize = titleSize.toFloat()
        binding.planName2.textSize = bodySize.toFloat()
        binding.planName3.textSize = bodySize.toFloat()
        binding.planName4.textSize = bodySize.toFloat()
        binding.planName1.setTextColor(resources.getColor(R.color.check_text_opration))
        binding.planName2.setTextColor(resources.getColor(R.color.text_process))
        binding.planName3.setTextColor(resources.getColor(R.color.text_process))
        binding.planName4.setTextColor(resources.getColor(R.color.text_process))

        // Order matters. selectDefaultPayMethod sets the checkout method first. showPlanPrices
        // must run before updatePaymentDetails, because it sets backupUrl to "group1" and writes
        // the Gp1_ slot keys that updatePaymentDetails reads.
        selectDefaultPayMethod()
        updatePlanNames()
        showPlanPrices()
        updatePaymentDetails()


        var cnt: String? = ""
        // global_plan_pay_method_cnt values "1" to "4" choose how many method rows are shown, with
        // names and icons from pay_method_name<n> and pay_method_icon<n>. Any other value hides
        // every row but keeps the title.
        if (PrefsStore.getPref(getContext() as Activity, "global_plan_pay_method_cnt") == "1") {
            binding.tvPayMethodTitle.visibility = View.VISIBLE
            binding.payMethodRow1.visibility = View.VISIBLE
            binding.payMethodRow2.visibility = View.GONE
            binding.payMethodRow3.visibility = View.GONE
            binding.payMethodRow4.visibility = View.GONE

            binding.payMethodItem1.visibility = View.VISIBLE
            binding.payMethodItem2.visibility = View.GONE
            binding.payMethodItem3.visibility = View.GONE

            binding.payMethodName1.text = PrefsStore.getPref(getContext() as Activity, "pay_method_name1")
            cnt =  PrefsStore.getPref(getContext() as Activity, "pay_method_icon1")
            // `and` evaluates both checks; Glide loads only when the icon text is neither empty
            // nor null.
            if ((cnt != "") and (cnt != null)) {
                Glide.with(this)
                    .load(cnt)
                    .into(binding.payMethodIcon1)
            }
        } else if (PrefsStore.getPref(getContext() as Activity, "global_plan_pay_method_cnt") == "2") {
            binding.tvPayMethodTitle.visibility = View.VISIBLE
            binding.payMethodRow1.visibility = View.VISIBLE
            binding.payMethodRow2.visibility = View.VISIBLE

            binding.payMethodRow3.visibility = View.GONE
            binding.payMethodRow4.visibility = View.GONE

            binding.payMethodItem1.visibility = View.VISIBLE
            binding.payMethodItem2.visibility = View.VISIBLE
            binding.payMethodItem3.visibility = View.GONE

            binding.payMethodName1.text = PrefsStore.getPref(getContext() as Activity, "pay_method_name1")
            cnt =  PrefsStore.getPref(getContext() as Activity, "pay_method_icon1")
            if ((cnt != "") and (cnt != null)) {
                Glide.with(this)
                    .load(cnt)
                    .into(binding.payMethodIcon1)
            }
            binding.payMethodName2.text = PrefsStore.getPref(getContext() as Activity, "pay_method_name2")
            cnt =  PrefsStore.getPref(getContext() as Activity, "pay_method_icon2")
            if ((cnt != "") and (cnt != null)) {
                Glide.with(this)
                    .load(cnt)
                    .into(binding.payMethodIcon2)
            }
        } else if (PrefsStore.getPref(getContext() as Activity, "global_plan_pay_method_cnt") == "3") {
            binding.tvPayMethodTitle.visibility = View.VISIBLE
            binding.payMethodRow1.visibility = View.VISIBLE
            binding.payMethodRow2.visibility = View.VISIBLE
            binding.payMethodRow3.visibility = View.VISIBLE
            binding.payMethodRow4.visibility = View.GONE

            binding.payMethodItem1.visibility = View.VISIBLE
            binding.payMethodItem2.visibility = View.VISIBLE
            binding.payMethodItem3.visibility = View.VISIBLE
            binding.payMethodName1.text = PrefsStore.getPref(getContext() as Activity, "pay_method_name1")
            cnt =  PrefsStore.getPref(getContext() as Activity, "pay_method_icon1")
            if ((cnt != "") and (cnt != null)) {
                Glide.with(this)
                    .load(cnt)
                    .into(binding.payMethodIcon1)
            }
            binding.payMethodName2.text = PrefsStore.getPref(getContext() as Activity, "pay_method_name2")
            cnt =  PrefsStore.getPref(getContext() as Activity, "pay_method_icon2")
            if ((cnt != "") and (cnt != null)) {
                Glide.with(this)
                    .load(cnt)
                    .into(binding.payMethodIcon2)
            }
            binding.payMethodName3.text = PrefsStore.getPref(getContext() as Activity, "pay_method_name3")
            cnt =  PrefsStore.getPref(getContext() as Activity, "pay_method_icon3")
            if ((cnt != "") and (cnt != null)) {
                Glide.with(this)
                    .load(cnt)
                    .into(binding.payMethodIcon3)
            }

        } else if (PrefsStore.getPref(getContext() as Activity, "global_plan_pay_method_cnt") == "4"){
            binding.tvPayMethodTitle.visibility = View.VISIBLE
            binding.payMethodRow1.visibility = View.VISIBLE
            binding.payMethodRow2.visibility = View.VISIBLE
            binding.payMethodRow3.visibility = View.VISIBLE
            binding.payMethodRow4.visibility = View.VISIBLE

            binding.payMethodItem1.visibility = View.VISIBLE
            binding.payMethodItem2.visibility = View.VISIBLE
            binding.payMethodItem3.visibility = View.VISIBLE
            binding.payMethodName1.text = PrefsStore.getPref(getContext() as Activity, "pay_method_name1")
            cnt =  PrefsStore.getPref(getContext() as Activity, "pay_method_icon1")
            if ((cnt != "") and (cnt != null)) {
                Glide.with(this)
                    .load(cnt)
                    .into(binding.payMethodIcon1)
            }
            binding.payMethodName2.text = PrefsStore.getPref(getContext() as Activity, "pay_method_name2")
            cnt =  PrefsStore.getPref(getContext() as Activity, "pay_method_icon2")
            if ((cnt != "") and (cnt != null)) {
                Glide.with(this)
                    .load(cnt)
                    .into(binding.payMethodIcon2)
            }
            binding.payMethodName3.text = PrefsStore.getPref(getContext() as Activity, "pay_method_name3")
            cnt =  PrefsStore.getPref(getContext() as Activity, "pay_method_icon3")
            if ((cnt != "") and (cnt != null)) {
                Glide.with(this)
                    .load(cnt)
                    .into(binding.payMethodIcon3)
            }
            binding.payMethodName4.text = PrefsStore.getPref(getContext() as Activity, "pay_method_name4")
            cnt =  PrefsStore.getPref(getContext() as Activity, "pay_method_icon4")
            if ((cnt != "") and (cnt != null)) {
                Glide.with(this)
                    .load(cnt)
                    .into(binding.payMethodIcon4)
            }

        } else {
            binding.tvPayMethodTitle.visibility = View.VISIBLE
            binding.payMethodRow1.visibility = View.GONE
            binding.payMethodRow2.visibility = View.GONE
            binding.payMethodRow3.visibility = View.GONE
            binding.payMethodRow4.visibility = View.GONE

            binding.payMethodItem1.visibility = View.GONE
            binding.payMethodItem2.visibility = View.GONE
            binding.payMethodItem3.visibility = View.GONE
        }
        // 绑定文本内容
        binding.tvTitle1.text = getString(R.string.selection_reasons)
        binding.tvTitle2.text = getString(R.string.selection_reasons_vpn)
        binding.tvSubmit.text = getString(R.string.submit_purchase)
        binding.tvPayLabel1.text = getString(R.string.popular_service_plan)
        binding.tvPayLabel2.text = getString(R.string.other_service_plan)
        binding.btnPayNow.text = getString(R.string.pay_now)
        binding.tvPayMethodTitle.text = getString(R.string.select_payment)
        binding.btnOther.text = getString(R.string.other_urls)
        binding.btnPrimary.text = getString(R.string.vip_price)
        binding.btnSecondary.text = getString(R.string.more_ways)
        binding.payMethodName1.text = getString(R.string.button_cancle)
        binding.payMethodName2.text = getString(R.string.defult_faq)

        // 动态设置外边距
        var layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        // density is null if the fragment has no context, and scale!! then throws.
        val scale = context?.resources?.displayMetrics?.density
        val margin: Float? = 25f // 转换 dp 到 px


        // Converts 25dp to pixels with rounding: at density 2.0, 25*2+0.5 = 50.5, which truncates
        // to 50 px; at 3.0 it gives 75 px.
        val leftMargin = (margin?.let { it * scale!! + 0.5f })!!.toInt()

        // setMargins takes left, top, right, bottom, so this computed value becomes the right
        // margin. The same LayoutParams object is given to both labels.
        layoutParams.setMargins(
            0,                    // 左边距
            0,                    // 上边距
            leftMargin,           // 右边距
            0                     // 下边距
        )

        // 应用布局设置
        binding.tvPayLabel2.layoutParams = layoutParams
        binding.tvPayLabel1.layoutParams = layoutParams

        // 设置点击事件
        binding.planName1.setOnClickListener(PaymentClickListener(this, 0))
        binding.planName2.setOnClickListener(PaymentClickListener(this, 1))
        binding.planName3.setOnClickListener(ClickActionListener(this, 1))
        binding.planName4.setOnClickListener(PlanClickListener(this, 1))
        binding.ivTopIcon.setOnClickListener(ActionClickListener2(this, 1))
        binding.ivCardIcon.setOnClickListener(PaymentClickListener2(this, 1))
        binding.ivFooterIcon.setOnClickListener(FragmentClickListener(this, 1))
        binding.ivShopIcon.setOnClickListener(ShopClickListener(this, 1))
        binding.btnPrimary.setOnClickListener(PageClickListener(this, 1))
        binding.btnSecondary.setOnClickListener(PaymentFormClickListener(this, 1))
        binding.btnOther.setOnClickListener(ClickActionListener(this, 0))


        val infojj = "lllllllllll " +PrefsStore.getPref(getContext() as Activity, "pay_method_icon1")+"  llll: "+ AppConfig.orderCount
        System.out.println(infojj)
        val infojh ="lllllllllllglobal_plan_pay_method_cntllll: "+PrefsStore.getPref(getContext() as Activity, "global_plan_pay_method_cnt")
        System.out.println(infojh)

        // Applied again after the payment-method block, so a logged-out user ends with the default
        // plan texts and the two fixed method rows whatever the stored count says.
        if (checkLoginStatus("") != "true") {
            showDefaultPlans()
        }
        // 设置每个按钮的点击事件
        binding.rbPayMethod1.setOnClickListener(PlanClickListener(this, 0))
        binding.rbPayMethod2.setOnClickListener(ActionClickListener2(this, 0))
        binding.rbPayMethod3.setOnClickListener(PaymentClickListener2(this, 0))
        binding.rbPayMethod4.setOnClickListener(FragmentClickListener(this, 0))
        binding.btnPayNow.setOnClickListener(ShopClickListener(this, 0))

        // For a logged-in user, starts four independent threads: a login call with the stored
        // username and secret, then the subscription, user-info and payment-method fetches. They
        // start in this order but run in parallel, and nothing here waits for any of them.
        if (checkLoginStatus("") == "true") {
            val responseBody = Ref.ObjectRef<String>()
            val authData = Ref.ObjectRef<String>()
            val loginUrl = Ref.ObjectRef<String>()
            loginUrl.element = "${AppConfig.baseUrl}/api/v1/passport/auth/login"

            // 登录请求的 JSON 数据
            val jsonObject = JSONObject()
            val username= PrefsStore.getPref(getContext() as Activity, "username")
            val password= PrefsStore.getSecret(getContext() as Activity, "password")
            jsonObject.put("email", username)
            jsonObject.put("password", password)

            val json = jsonObject.toString()
            val mediaType = "application/json".toMediaType()
            val requestBody = json.toRequestBody(mediaType)
            // authData and responseBody start as empty boxes handed to LoginCheckTask with the
            // login URL and body.
            thread(block = LoginCheckTask(this, loginUrl, authData, responseBody, requestBody))

            val url = Ref.ObjectRef<String>()
            url.element = "${AppConfig.baseUrl}/api/v1/user/getSubscribe"
            val getsubscrible = JSONObject().toString()
            val subsdata = getsubscrible.toRequestBody("application/json".toMediaType())
            thread(block = SubscriptionLoader(this, url))

            val url2 = Ref.ObjectRef<String>()
            url2.element = "${AppConfig.baseUrl}/api/v1/user/info"
            val getsubscrible2 = JSONObject().toString()
            val subsdata2 = getsubscrible2.toRequestBody("application/json".toMediaType())
            thread(block = ExpiryFetcher(this, url2))

            val url3 = Ref.ObjectRef<String>()
            url3.element = "${AppConfig.baseUrl}/api/v1/user/order/getPaymentMethod"
            val getsubscrible3 = JSONObject().toString()
            val subsdata3 = getsubscrible3.toRequestBody("application/json".toMediaType())
            thread(block = PaymentMethodFetcher(this, url3))
        }

        // The QR container starts hidden; PayResultHandler makes it visible only for QR-type
        // payment methods.
        binding.scrollMain.visibility = View.VISIBLE
        binding.btnPayNow.visibility = View.VISIBLE
        binding.qrContainer.visibility = View.GONE // 隐藏二维码表单
        // The back and FAQ buttons reuse the same listener classes as btnSecondary and btnPrimary,
        // but with 0 instead of 1.
        binding.btnBackPage.setOnClickListener(PaymentFormClickListener(this, 0))
        binding.buttonFaq.setOnClickListener(PageClickListener(this, 0))

    }

}
