/*
 * Fades layoutA out. While the counter is at least 0, it lowers alpha by 0.1 every 20 ms and
 * blocks the calling thread. Each update is posted to the UI thread, and at the end hideView is
 * posted to take the view out of layout.
 */
package com.belvetec.v2m.ui

import android.view.View
import kotlin.jvm.internal.Ref

class FadeOutTask(
    private val cntf: Ref.FloatRef,
    private val activity: MainActivity
) : () -> Unit {  // 实现Function0接口

    companion object {
        /**
         * hideView touches the view directly, so callers must already be on the UI thread; invoke
         * reaches it through post.
         */
        fun hideView(activity: MainActivity) {
            activity.binding.layoutA.visibility = View.GONE
            activity.binding.layoutA.alpha = 0.0f
        }
    }

    override fun invoke() {  // 实现invoke方法
        // 逐渐减少透明度，实现逐渐隐藏的效果
        while (cntf.element >= 0.0f) {
            activity.binding.layoutA.post {
                // 逐渐隐藏
                activity.binding.layoutA.alpha = cntf.element

            }
            println("g cntf = ${cntf.element}")
            cntf.element -= 0.1f  // 每次减少0.1的透明度
            // 等待一小段时间，实现逐渐隐藏的效果
            Thread.sleep(20)
        }
        // 最终将布局设置为完全透明，并设置为不可见
        activity.binding.layoutA.post {
            hideView(activity)
        }
    }
}
