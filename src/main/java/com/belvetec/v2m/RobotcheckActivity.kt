/*
 * Stand-in for the captcha page. The original page shows an outside sign-in service's robot check in a web view,
 * which can't be had here; this one shows a plain page, and its button hands back a made-up token in
 * AppConfig.registToken (the panel stand-in only asks for a non-empty one) and returns to registration.
 */
package com.belvetec.v2m

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.binding.WebPanelBinding
import app.handlers.AppConfig
import java.util.UUID
import util.PrefsStore

class RobotcheckActivity : Fragment() {

    private var _binding: WebPanelBinding? = null
    /**
     * Valid only after onCreateView has set _binding; a read before that throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_robotcheck, container, false)
        // Both lookups use !!, so a layout lacking either id throws here, when the view is
        // created.
        _binding = WebPanelBinding(
            rootView as ConstraintLayout,
            rootView.findViewById<Button>(R.id.robotcheck_button_go_back_mine)!!,
            rootView.findViewById<WebView>(R.id.robotcheck_webView)!!
        )
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The content type names utf-8 so the non-ASCII text displays as written.
        binding.webView.loadData("<p>人机验证（替身页）</p>", "text/html; charset=utf-8", "UTF-8")
        binding.actionButton.setOnClickListener {
            // The token is stored before navigating, so the registration page finds it set when it
            // opens.
            AppConfig.registToken = "standin-" + UUID.randomUUID()
            PrefsStore.findNavController(this).navigate(R.id.action_activity_robotcheck_to_activity_regist, null)
        }
    }
}
