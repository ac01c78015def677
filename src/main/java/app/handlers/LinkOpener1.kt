/*
 * Click listener that sets the given Intent's data to the address in a shared reference and starts
 * it from the fragment; the reference is read on each click, so its latest value is used.
 */
package app.handlers

import android.content.Intent
import android.net.Uri
import android.view.View
import com.belvetec.v2m.SecondFragment
import kotlin.jvm.internal.Ref

class LinkOpener1(
    val intent: Intent,
    val address: Ref.ObjectRef<*>,
    val fragment: SecondFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Both branches are identical, so kind does not change behaviour.
        when (kind) {
            0 -> {
                try {
                    intent.data = Uri.parse(address.element as String)
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                }
            }
            else -> {
                try {
                    intent.data = Uri.parse(address.element as String)
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                }
            }
        }
    }
}
