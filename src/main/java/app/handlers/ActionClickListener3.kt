/*
 * Handles one kind of click in three ways, chosen by kind. Kind 0 points the given Intent at the
 * register page under AppConfig.baseUrl and starts it from a RegistActivity. Kind 1 passes its
 * holder to MainActivity.handleClick, and any other kind passes its guid to
 * MainRecyclerAdapter.onSelectClickLambda. target and extra are untyped and cast per kind, so a
 * wrong pairing throws ClassCastException only when clicked.
 */
package app.handlers

import android.content.Intent
import android.net.Uri
import android.view.View

import com.belvetec.v2m.RegistActivity
import com.belvetec.v2m.ui.MainActivity
import com.belvetec.v2m.ui.MainRecyclerAdapter

import kotlin.jvm.internal.Ref

class ActionClickListener3(
    private val kind: Int,
    private val target: Any,
    private val extra: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val i = target as Intent
                val context = extra as RegistActivity
                // Nothing happens when baseUrl is null or empty.
                if(AppConfig.baseUrl!="" && AppConfig.baseUrl!=null) {
                    // Any failure in parsing or starting the activity is swallowed, so the click
                    // then does nothing.
                    try {
                        // A base of "B" gives the data URI "B/#/register".
                        i.data = Uri.parse(AppConfig.baseUrl + "/#/register")
                        context.startActivity(i)
                    } catch (_: Exception) {
                    }
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val address = target as Ref.ObjectRef<String>
                val activity = extra as MainActivity
                MainActivity.handleClick(address, activity, v)
            }
            else -> {
                val adapter = target as MainRecyclerAdapter
                val guid = extra as String
                MainRecyclerAdapter.onSelectClickLambda(adapter, guid, v)
            }
        }
    }
}
