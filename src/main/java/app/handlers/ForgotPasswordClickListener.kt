package app.handlers

import android.content.Intent
import android.net.Uri
import android.view.View
import com.belvetec.v2m.LoginActivity

class ForgotPasswordClickListener(
    private val intent: Intent,
    private val loginActivity: LoginActivity
) : View.OnClickListener {
    /**
     * Does nothing without a base URL. If starting the activity fails, for example with no app for
     * the URI, the error is swallowed.
     */
    override fun onClick(view: View) {
        if (AppConfig.baseUrl != "" && AppConfig.baseUrl != null) {
            try {
                intent.setData(Uri.parse("${AppConfig.baseUrl}/#/forgetpassword"))
                loginActivity.startActivity(intent)
            } catch (e: Exception) {
            }
        }
    }
}
