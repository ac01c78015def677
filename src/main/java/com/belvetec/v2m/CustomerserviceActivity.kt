/*
 * Fragment that shows a web page whose address is read from PrefsStore under the key
 * customer_service, with one button that navigates to the mine screen. onCreateView looks up four
 * child views, throws if any is absent, and keeps the root, button and web view in a
 * WebButtonBinding. onViewCreated reads that binding, so it depends on onCreateView having stored
 * it first.
 */
package com.belvetec.v2m

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.binding.WebButtonBinding
import util.PrefsStore

class CustomerserviceActivity : Fragment() {

    var _binding: WebButtonBinding? = null
    /**
     * Non-null view of _binding; it throws if read before onCreateView assigns it.
     */
    private val binding get() = _binding!!

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_customerservice, container, false)

        val button = PrefsStore.findChildViewById(rootView, R.id.action_button) as Button?
        val back_button = PrefsStore.findChildViewById(rootView, R.id.back_button) as ImageView?
        val webView = PrefsStore.findChildViewById(rootView, R.id.web) as WebView?
        val login_title = PrefsStore.findChildViewById(rootView, R.id.login_title) as LinearLayout?
        val missingId = when {
            button == null -> R.id.action_button
            back_button == null -> R.id.back_button
            login_title == null -> R.id.login_title
            webView == null -> R.id.web
            else -> null
        }
        if (missingId != null) {
            throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
            )
        }
        _binding = WebButtonBinding(
            rootView as ConstraintLayout,
            button!!,
            webView!!
        )

        return rootView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The address is read each time the view is created, so a changed preference shows on the
        // next visit.
        val qq_url=PrefsStore.getValue(context as Activity,"customer_service").toString()


        binding.webView.loadUrl(qq_url)
        // A plain WebViewClient keeps link clicks loading inside this WebView instead of handing
        // them to another app.
        binding.webView.webViewClient = WebViewClient()

        super.onViewCreated(view, savedInstanceState)
        binding.actionButton.setOnClickListener({
            PrefsStore.findNavController(this).navigate(R.id.action_to_mine_activity, null)

        })

    }



}
