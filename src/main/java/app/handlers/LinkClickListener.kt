/*
 * Opens the address held in a shared Ref from the given SecondFragment when the view is clicked;
 * both type branches run the same steps.
 */
package app.handlers

import android.content.Intent
import android.net.Uri
import android.view.View
import com.belvetec.v2m.SecondFragment
import kotlin.jvm.internal.Ref

class LinkClickListener(private val intent: Intent,
                        private val address: Ref.ObjectRef<String>,
                        private val fragment: SecondFragment,
                        private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> with(fragment) {
                try {
                    // The address is read on each click, so a later change to the Ref is used; a
                    // failure to start the intent is ignored and the click does nothing.
                    intent.data = Uri.parse(address.element)
                    startActivity(intent)
                } catch (_: Exception) {
                } 
            }
            else -> with(fragment) {
                try {
                    intent.data = Uri.parse(address.element)
                    startActivity(intent)
                } catch (_: Exception) {
                } 
            }
        }
    }
}
