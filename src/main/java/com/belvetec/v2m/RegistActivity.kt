/*
 * Runs the registration form: it fills the fields from stored preferences, requests an email
 * verification code with a 60-second lockout on the code button, and submits the registration. A
 * code request posts JSON from a worker thread, while a second thread waits for it and posts the
 * toast and the outcome back through the view. A registration shows a loading dialog the user
 * cannot cancel and hands the request to RegistRequestAction on a new thread. That action writes
 * resultMessage and signals RegistHandler on the main looper, which dismisses the dialog and
 * navigates. The reCAPTCHA token and the orderTotal flag are shared through AppConfig.
 */
package com.belvetec.v2m

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.binding.InputFormBinding
import app.handlers.AppConfig.baseUrl as OrderBaseUrl
import app.handlers.AppConfig.googleCaptchaEnabled
import app.handlers.AppConfig.googleCodeEnabled
import app.handlers.AppConfig.googleCodeKey
import app.handlers.AppConfig.registToken as google_token
import app.handlers.AppConfig.orderTotal
import app.handlers.AppConfig.serverIndeed
import app.handlers.AppConfig.sessionKey
import app.handlers.ClickHandler
import app.handlers.RegistRequestAction
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import util.PrefsStore.getPref
import util.PrefsStore.getSecret
import util.PrefsStore.putPref

class RegistActivity : Fragment() {
    /**
     * Assigned in showRegisterDialog before the RegistHandler that dismisses it is created;
     * because it is lateinit, touching it before that assignment throws.
     */
    private lateinit var dialog_a: AlertDialog// 对话框
    /**
     * Read by RegistHandler to tell success from failure; on failure its text becomes the toast.
     */
    var resultMessage: String? = null
    /**
     * Counts down from 60 to 0 inside countdownRunnable and is put back to 60 when it reaches 0.
     */
    private var countdownSeconds = 60 // 验证码倒计时
    private var _binding: InputFormBinding? = null // 变量绑定
    /**
     * Only valid once onCreateView has set _binding; reading it before then throws.
     */
    val binding: InputFormBinding get() = _binding!!

    fun showToast(tt: String) {
        // The cast needs an attached fragment, since a null context fails the cast.
        Toast.makeText(context as Activity, tt, Toast.LENGTH_SHORT).show()
    }

    /**
     * Ticks once per second on the button's own queue. Each tick shows the current value, then
     * decrements it. From 60 the labels go "60s", "59s", and so on down to "0s". On the tick that
     * finds 0, the button is re-enabled, its label is restored and the counter is set back to 60
     * for the next countdown.
     */
    val countdownRunnable = object : Runnable {
        override fun run() {
            binding.actionButton.text = "${countdownSeconds}s "
            // The tint is applied only while a context is present; the disabled state below is set
            // on every tick regardless.
            binding.actionButton.backgroundTintList= context?.let { ContextCompat.getColorStateList(it, R.color.code_bg) }
            binding.actionButton.setTextColor(resources.getColor(R.color.white))
            binding.actionButton.isEnabled = false
            // The repost comes before the decrement, so the next tick shows the lowered value;
            // from 60 the button stays locked for about 60 seconds until the tick at 0 unlocks it.
            if (countdownSeconds > 0) {
                binding.actionButton.postDelayed(this, 1000)
                countdownSeconds-- // 更新倒计时
            } else {
                binding.actionButton.isEnabled = true
                binding.actionButton.text = "点击获取验证码"
                binding.actionButton.backgroundTintList= context?.let { ContextCompat.getColorStateList(it, R.color.code_bg_enable) }
                binding.actionButton.setTextColor(resources.getColor(R.color.white))
                countdownSeconds = 60 // 重置倒计时
            }
        }
    }

    /**
     * Needs the view to exist, since it reads the form through binding; once shown, the loading
     * dialog is closed only by RegistHandler.
     */
    fun showRegisterDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setCancelable(false)
        builder.setView(R.layout.dialog_loading) // 使用自定义的布局文件
        dialog_a = builder.create()
        // 显示对话框
        dialog_a.show()
        // 执行网络请求
        val handler=RegistHandler()
        // RegistHandler.handleMessage ignores the message's contents and decides from
        // resultMessage alone.
        val message= Message.obtain()
        message.obj = "我是小鱼人"
        // These are the fields' Editable objects as they stand when the dialog opens; email and
        // password also go to RegistRequestAction for the login that follows a success.
        val email = binding.emailInput.text // 拿到邮箱地址  ok
        val verificationCode = binding.emailCodeInput.text // 拿到验证码
        val password = binding.passwordInput.text // 密码
        val inviteCode = binding.inviteCodeInput.text // 邀请码
        // Passed boxed in a Ref so RegistRequestAction can hold it; this method never reads it
        // back.
        var data2: Boolean? = false
        // 发送POST请求
        val url = "${OrderBaseUrl}/api/v1/passport/auth/register"
        // 创建要发送的数据对象
        val jsonObject = JSONObject()
        jsonObject.put("email", email)
        jsonObject.put("email_code", verificationCode)
        jsonObject.put("password", password)
        // The token is written into the body before it is cleared, so each token goes with one
        // registration attempt and the next attempt needs a new one.
        jsonObject.put("recaptcha_data", google_token)
        jsonObject.put("invite_code", inviteCode)
        google_token = null
        val jsonString = jsonObject.toString()
        val mediaType = "application/json".toMediaTypeOrNull()
        val requestBody = jsonString.toRequestBody(mediaType)
        println("UserRegis1111")
        // The network call has to run off the main thread. Results come back through the handler,
        // which posts to the main looper.
        // RegistRequestAction logs the new user in on success and answers on every path, network failure included.
        thread(block = RegistRequestAction(Ref.ObjectRef<String>().apply { element = url }, requestBody, this,
            Ref.ObjectRef<RegistHandler>().apply { element = handler }, Ref.ObjectRef<Message>().apply { element = message },
            Ref.ObjectRef(), Ref.ObjectRef(), Ref.ObjectRef<Editable>().apply { element = email },
            Ref.ObjectRef<Editable>().apply { element = password }, Ref.ObjectRef<Boolean>().apply { element = data2 }))
    }

    // Sends the code request off the UI thread, then shows its result and hands onResult whether the code was sent.
    fun sendEmailCode(onResult: (Boolean) -> Unit) {
        // Starts false and is only ever set to true, so the act!! in the result callback always
        // has a value.
        var act: Boolean? = false
        val email = binding.emailInput.text // 拿到邮箱地址  ok
        // Read at call time; this method never clears the token, and the orderTotal path in
        // onViewCreated clears it only after a successful send.
        val google_key = google_token  //谷歌验证码
        var message: String? = null
        var errors: String? = null
        var dataresult : String? = null
        // 发送POST请求
        val url = "${OrderBaseUrl}/api/v1/passport/comm/sendEmailVerify"
        // 创建要发送的数据对象
        val jsonObject = JSONObject()
        jsonObject.put("email", email)
        // 谷歌的 Key
        jsonObject.put("recaptcha_data", google_key)
        val jsonString = jsonObject.toString()
        val mediaType = "application/json".toMediaTypeOrNull()
        val requestBody = jsonString.toRequestBody(mediaType)
        // Starts at once; the waiting thread below needs this handle to join it.
        val thread_task =  kotlin.concurrent.thread {
            val client = OkHttpClient()
            // 构建请求对象
            val request = Request.Builder()
                .url(url)
                .method("POST", requestBody)
                .build()
            var response: String? = null
            try {
                // execute blocks this worker thread; a missing body or any exception ends the
                // thread with dataresult still null, which the waiter turns into toast_code_error
                // and onResult(false).
                response = client.newCall(request).execute().body?.string()
                // 没有返回内容时直接结束
                if (response == null) return@thread
            } catch (e: Exception) {
                // 请求失败时直接结束
                return@thread
            }

            // 解析JSON数据
            var jsonObject: JSONObject? = null
            // On a reply that is not JSON, jsonObject stays null, each jsonObject!! below throws
            // inside its own try, and the thread ends after the last log with dataresult still
            // null.
            try {
                jsonObject = JSONObject(response )
            } catch (ex : Exception) {
                println("返回的不是json数据")
            }
            try {
                // 获取message字段的值
                message = jsonObject!!.getString("message")
                println("message $message ")
                if (message != null) {
                    if (message == "The given data was invalid.") {
                        dataresult = getString(R.string.toast_register_error_a)
                    } else if (message == "验证码有误") {
                        dataresult = getString(R.string.toast_see_error_b)
                    } else {
                        dataresult = getString(R.string.toast_see_error_c)
                    }
                    return@thread
                }
            } catch (ex : Exception) {
                // 如果获取失败 将直接后面的功能
            }
            try {
                // 获取errors字段的值
                errors = jsonObject!!.getString("errors")
                println("errors $errors ")
            } catch (ex : Exception) {
                // 如果获取失败 将直接后面的功能
            }
            try {
                // 获取data字段的值
                val data = jsonObject!!.getString("data")
                if (data == "true") {
                    println("验证码已发送")
                    dataresult = getString(R.string.toast_code_success)
                    act = true
                    return@thread
                }
            } catch (ex : Exception) {
                // 如果获取失败 将直接后面的功能
            }
            println("全部数据为 $jsonObject ")
        }
        // Waits for the request thread on another thread, so the caller's (UI) thread is not held;
        // after the join act and dataresult are read without further synchronisation. The result
        // is shown on the UI thread while the page's view is there.
        thread {
            thread_task.join()
            // If the view is gone by then, the ?. skips the post, and neither the toast nor
            // onResult runs.
            view?.post {
                showToast(dataresult ?: getString(R.string.toast_code_error))
                onResult(act!!)
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = InputFormBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Example: sessionKey "1" with googleCodeKey "0" keeps the panel and shows the code field,
        // while both values other than "1" hide the whole panel.
        if (sessionKey != "1" && googleCodeKey != "1") {
            binding.panelLayout.visibility = View.GONE
        } else {
            binding.emailCodeInput.visibility = View.VISIBLE
        }
        // 自动填充的数据
        binding.emailInput.text =
            Editable.Factory.getInstance().newEditable(getPref(context as Activity, "regist_email").orEmpty())
        binding.passwordInput.text =
            Editable.Factory.getInstance().newEditable(getSecret(context as Activity, "regist_password").orEmpty())
        binding.passwordConfirmInput.text =
            Editable.Factory.getInstance().newEditable(getSecret(context as Activity, "regist_password").orEmpty())
        binding.emailCodeInput.text =
            Editable.Factory.getInstance().newEditable(getPref(context as Activity, "emailCheckcode").orEmpty())

        // 跳转登录 ***********************************
        binding.backButton.setOnClickListener {
            findNavController().navigate(
                R.id.action_sex_frag_to_loginfrag,
                null
            )
        }

        // 看文档 **********************************************************************
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        binding.statusText.setOnClickListener {
            intent.data = Uri.parse("http://${serverIndeed}/index.html")
            startActivity(intent)
        }

        // 文本赋值 ********************************************************
        binding.emailInput.hint = getString(R.string.inputforma)
        binding.emailCodeInput.hint = getString(R.string.inputformd)
        binding.passwordConfirmInput.hint = getString(R.string.inputforme)
        binding.passwordInput.hint = getString(R.string.inputformb)
        binding.inviteCodeInput.hint = getString(R.string.inputformc)
        binding.hintText.text = getString(R.string.registpage_title_c)
        binding.statusText.text = getString(R.string.registpage_title_d)
        binding.registButton.text = getString(R.string.registpage_title_f)
        binding.titleText.text = getString(R.string.registpage_title_f)

        // 获取邮箱验证码 ********************************************************
        binding.actionButton.setOnClickListener {
            // Posted before the check below, so the button locks for the countdown whichever
            // branch follows.
            binding.actionButton.postDelayed(countdownRunnable, 0)
            // A request is sent once a reCAPTCHA token exists, or at once when no captcha is asked.
            if (google_token != null || (googleCodeEnabled != "1" && googleCaptchaEnabled != "1")) {
                sendEmailCode { sent ->
                    if (sent == true)  {
                        println("(send_code() == true")
                    } else {
                        println("(send_code() == false")
                    }
                }
            }
        }


        // Acts as a one-shot flag: it is reset to 0 before the request, so a later onViewCreated
        // sends nothing unless it is set to 1 again.
        if (orderTotal == 1) {
            orderTotal = 0
            // 获取到谷歌的认证代码 进行一些操作  ***********************************************************
            println("Global_para_Data.google_token = $google_token")
            if (google_token != null) {
                sendEmailCode { sent ->
                    if (sent == true) {
                        println("(send_code() == true")
                        // Unlike the click path, here the countdown starts and the token is
                        // cleared only after a successful send; this long toast follows the one
                        // sendEmailCode has already shown.
                        binding.actionButton.postDelayed(countdownRunnable, 0)
                        google_token = null
                        val errorMessage = getString(R.string.toast_code_success)
                        Toast.makeText(context as Activity, errorMessage, Toast.LENGTH_LONG).show()
                    } else {
                        println("(send_code() == false")
                        // 执行其他操作或提示验证失败
                        val errorMessage = getString(R.string.toast_code_error)
                        Toast.makeText(context as Activity, errorMessage, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }


        // 提交注册 ******************************************************
        // ClickHandler checks the form and goes by way of the captcha page when one is asked
        binding.registButton.setOnClickListener(ClickHandler(this, 1))
    }
    companion object {
        const val ZERO = 0
    }
    /**
     * Bound to the main looper so handleMessage runs on the UI thread; it is an inner class so it
     * can reach resultMessage, dialog_a and the nav controller.
     */
    inner class RegistHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Success is recognised by comparing against the exact text set by RegistRequestAction,
            // so both strings must stay identical.
            if (resultMessage != "注册成功") {
                dialog_a.dismiss()
                showToast(resultMessage.toString())
            } else {
                // 接下来完成跳转
                if (getPref(context as Activity, "jump_login_form") == "pay") {
                    putPref(context as Activity, "jump_backto", "pay")
                    findNavController().navigate(R.id.action_sex_frag_to_loginfrag, null)
                }
                if (getPref(context as Activity, "jump_login_form") == "main") {
                    putPref(context as Activity, "jump_backto", "main")
                    findNavController().navigate(R.id.action_sex_frag_to_loginfrag, null)
                }
                dialog_a.dismiss()
            }
        }
    }

}
