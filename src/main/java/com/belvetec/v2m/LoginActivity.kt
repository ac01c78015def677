/*
 * Login screen fragment. onCreateView finds ten form views, throws if any is missing, and builds a
 * FormBinding from the root and eight of them. onViewCreated first follows a pending jump_backto
 * redirect, then sets the texts, starts a background fetch of the guest config, and attaches
 * listener classes to the title, hint and both buttons. LoginHandler runs on the main thread and
 * reads loginResult and dialog_a. On the fixed success text it navigates according to
 * jump_login_form; otherwise it dismisses the dialog and shows the result as a toast.
 */
package com.belvetec.v2m

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.binding.FormBinding
import app.handlers.AppConfig
import app.handlers.EmailVerifyFetcher
import app.handlers.ForgotPasswordClickListener
import app.handlers.ActionClickListener
import app.handlers.RegisterLinkListener
import com.google.android.material.textfield.TextInputEditText
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import util.PrefsStore

class LoginActivity : Fragment() {

    var _binding: FormBinding? = null
    /**
     * Throws if read before onCreateView stores the binding.
     */
    val binding get() = _binding!!

    /**
     * lateinit: both branches of LoginHandler dismiss it, so a message handled before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var dialog_a: AlertDialog

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_loginacivity, container, false)

        val form_title = PrefsStore.findChildViewById(rootView, R.id.form_title) as TextView?
        val first_input = PrefsStore.findChildViewById(rootView, R.id.first_input) as TextInputEditText?
        val second_input = PrefsStore.findChildViewById(rootView, R.id.second_input) as TextInputEditText?
        val login_text = PrefsStore.findChildViewById(rootView, R.id.login_text) as TextView?
        val left_button = PrefsStore.findChildViewById(rootView, R.id.left_button) as Button?
        val hint_text = PrefsStore.findChildViewById(rootView, R.id.hint_text) as TextView?

        val back_icon = PrefsStore.findChildViewById(rootView, R.id.back_icon) as ImageView?
        val menu_button = PrefsStore.findChildViewById(rootView, R.id.menu_button) as ImageView?

        val right_button = PrefsStore.findChildViewById(rootView, R.id.right_button) as Button?
        val footer_text = PrefsStore.findChildViewById(rootView, R.id.footer_text) as TextView?
        val missingId = when {
            // Checked in declaration order, so only the first absent view is named. back_icon and
            // menu_button must exist even though FormBinding does not take them.
            form_title == null -> R.id.form_title
            first_input == null -> R.id.first_input
            second_input == null -> R.id.second_input
            login_text == null -> R.id.login_text
            left_button == null -> R.id.left_button
            hint_text == null -> R.id.hint_text
            back_icon == null -> R.id.back_icon
            menu_button == null -> R.id.menu_button
            right_button == null -> R.id.right_button
            footer_text == null -> R.id.footer_text
            else -> null
        }
        if (missingId != null) {
            throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
            )
        }
        _binding = FormBinding(
            rootView as ConstraintLayout,
            form_title!!,
            first_input!!,
            second_input!!,
            login_text!!,
            left_button!!,
            hint_text!!,
            right_button!!,
            footer_text!!
        )

        return rootView
    }

    /**
     * Compared with a fixed success text in LoginHandler. Null or any other text goes down the
     * failure path.
     */
    var loginResult: String? = null


    /**
     * Bound to the main looper, so handleMessage can touch views and navigation even when the
     * message is sent from a worker thread.
     */
    inner class LoginHandler : Handler(Looper.getMainLooper())  {
        override fun handleMessage(msg: Message) {
            val loginActivity = this@LoginActivity
            if (loginActivity.loginResult == "登录成功") {
                // jump_login_form picks the target: "pay" goes to the payment screen and "main"
                // goes to home. Any other value dismisses the dialog without navigating.
                if (PrefsStore.getValue(loginActivity.context as Activity,"jump_login_form")=="pay"){

                    PrefsStore.findNavController(loginActivity).navigate(R.id.action_to_pay_activity, null)
                }
                if (PrefsStore.getValue(loginActivity.context as Activity,"jump_login_form")=="main"){

                    PrefsStore.findNavController(loginActivity).navigate(R.id.action_to_home_activity, null)
                }
                //要插在关闭之前
                loginActivity.dialog_a.dismiss()
            } else {

                loginActivity.dialog_a.dismiss()


                // toString turns a null result into the text "null" instead of throwing, so the
                // toast always gets a string.
                val x = loginActivity.loginResult.toString()
                Toast.makeText(loginActivity.context as Activity, x, Toast.LENGTH_SHORT)
                    .show()
            }

        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        println("kewf :"+PrefsStore.getValue(context as Activity,"jump_backto"))
        // Resetting jump_backto to "false" before navigating makes the redirect one-shot, so
        // coming back to this screen does not bounce again.
        if (PrefsStore.getValue(context as Activity,"jump_backto")=="main"){
            PrefsStore.putValue(context as Activity, "jump_backto", "false")

            PrefsStore.findNavController(this).navigate(R.id.action_to_home_activity, null)

        }

        // The key is read again here, after the reset above, so the pay redirect cannot fire as
        // well once the main redirect has run.
        if (PrefsStore.getValue(context as Activity,"jump_backto")=="pay"){
            PrefsStore.putValue(context as Activity, "jump_backto", "false")

            PrefsStore.findNavController(this).navigate(R.id.action_to_pay_activity, null)

        }


        binding.secondInput.hint = getString(R.string.input_password)
        binding.firstInput.hint = getString(R.string.input_email)
        binding.titleText.text = getString(R.string.form_title)
        binding.leftButton.text = getString(R.string.login)
        binding.footerText.text = getString(R.string.footer_text)
        binding.hintText.text = getString(R.string.hint_text)
        binding.labelText.text = getString(R.string.login)
        // When baseUrl is null the template yields "null/api/v1/...". The URL is used only inside
        // the guarded block below, so that text is never fetched.
        var url = "${AppConfig.baseUrl}/api/v1/guest/comm/config"
        if (AppConfig.baseUrl != null && AppConfig.baseUrl != "") {

            val jsonObject = JSONObject();
            val JSON =
                jsonObject.toString().toRequestBody("application/json".toMediaType());

            // The guest config sets the e-mail-verify and captcha flags of the registration
            kotlin.concurrent.thread(block = EmailVerifyFetcher(Ref.ObjectRef<String>().apply { element = url }))
        }

        // This single ACTION_VIEW intent with the BROWSABLE category is shared by the
        // forgot-password and register listeners.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        binding.titleText.setOnClickListener(ForgotPasswordClickListener(intent, this))



        // Goes to the product information screen directly, without passing through the login flow.
        binding.rightButton.setOnClickListener({
            PrefsStore.findNavController(this).navigate(R.id.action_LoginActivity_to_ProductInformationActivity, null)


        })
        binding.hintText.setOnClickListener(RegisterLinkListener(intent, this))

        binding.leftButton.setOnClickListener(ActionClickListener(this, 0))


    }


}
