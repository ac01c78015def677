/*
 * On a tap, opens web registration or in-app registration. If either Google flag equals "1", it
 * loads the base URL's "/#/register" page through the supplied intent. Otherwise it clears the
 * stored email check code and navigates to the registration screen.
 */
package app.handlers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.belvetec.v2m.LoginActivity
import com.belvetec.v2m.R
import util.PrefsStore

class RegisterLinkListener(private val intent: Intent, private val activity: LoginActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        if (AppConfig.googleCodeEnabled == "1" || AppConfig.googleCaptchaEnabled == "1") {
            // With a null or empty base URL nothing happens. Any exception from `startActivity`,
            // such as when no app can handle the intent, is swallowed silently.
            if (AppConfig.baseUrl != "" && AppConfig.baseUrl != null) {
                try {
                    intent.data = Uri.parse("${AppConfig.baseUrl}/#/register")
                    activity.startActivity(intent)
                } catch (e: Exception) {
                }
            }
        } else {
            val context = activity.context as Activity
            // The stored check code is cleared before navigating, so no earlier value carries over
            // into registration.
            PrefsStore.saveString(context, "emailCheckcode", "")
            PrefsStore.findNavController(activity).navigate(R.id.action_activity_login_to_activity_regist, null)
        }
    }
}
