/*
 * Sets the given Intent's data to the address read from the shared Ref at click time and starts it
 * from the SecondFragment. Mode 0 and every other mode run the same steps; a parse or launch
 * exception, such as no activity matching the Intent, is caught and ignored, so a bad address does
 * nothing on tap.
 */
package app.handlers

import android.content.Intent
import android.net.Uri
import android.view.View
import com.belvetec.v2m.SecondFragment
import kotlin.jvm.internal.Ref

class UriIntentClickListener(private val intent: Intent, private val addressRef: Ref.ObjectRef<String>, private val secondFragment: SecondFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val outer = secondFragment
        when (mode) {
            0 -> {
                try {
                    intent.data = Uri.parse(addressRef.element)
                    outer.startActivity(intent)
                } catch (_: Exception) {
                }
            }
            else -> {
                try {
                    intent.data = Uri.parse(addressRef.element)
                    outer.startActivity(intent)
                } catch (_: Exception) {
                }
            }
        }
    }
}
