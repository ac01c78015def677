/*
 * Opens a URL on click: reads the shared holder's current value at click time, sets it as the
 * intent data and starts the intent from the fragment.
 */
package app.handlers

import android.content.Intent
import android.net.Uri
import android.view.View
import com.belvetec.v2m.SecondFragment
import kotlin.jvm.internal.Ref

/** 用传入的 Intent 打开 officeAddress 中的 URL。 */
class OpenLinkClickListener(
    val intent: Intent,
    val officeAddress: Ref.ObjectRef<String>,
    val fragment: SecondFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any exception here is silently swallowed.
        try {
            intent.data = Uri.parse(officeAddress.element)
            fragment.startActivity(intent)
        } catch (_: Exception) {
        }
    }
}
