package util

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

object Helpers {
    // Gives view the text colour of the colour resource colorRes.
    fun setTextColorRes(fragment: Fragment, colorRes: Int, view: TextView) =
        view.setTextColor(ContextCompat.getColor(fragment.requireContext(), colorRes))

    fun applyFont(fragment: Fragment, fontRes: Int, view: TextView) {
        view.typeface = ResourcesCompat.getFont(fragment.requireContext(), fontRes)
    }
}
