/*
 * Starts the given intent from a SecondFragment, with the shared Ref's address as its data,
 * whenever the view is clicked; type picks between two branches that do the same thing.
 */
package app.handlers

import android.content.Intent
import android.net.Uri
import android.view.View
import com.belvetec.v2m.SecondFragment
import kotlin.jvm.internal.Ref

class OfficeLinkClickListener(private val intent: Intent,
                              private val address: Ref.ObjectRef<String>,
                              private val fragment: SecondFragment,
                              private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> with(fragment) {
                try {
                    intent.data = Uri.parse(address.element)
                    // startActivity is the fragment's, reached through with; if it throws, the
                    // exception is dropped and nothing further happens.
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
