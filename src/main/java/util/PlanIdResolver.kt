package util

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

object PlanIdResolver {
    // Copies the plan id stored under fromKey to toKey; returns the page's activity for the writes that follow.
    fun copyPlanId(from: Context, fromKey: String, to: Context, toKey: String, page: Fragment): Activity {
        ContentSaver.copyContent(from, fromKey, to, toKey)
        return page.requireActivity()
    }
}
