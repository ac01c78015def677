/*
 * Fades layoutA in. Starting from the counter's current value, it raises alpha by 0.1 every 20 ms
 * and blocks the calling thread while it does so. Each update is posted to the view's UI thread,
 * and a final alpha of 1 is posted at the end.
 */
package com.belvetec.v2m.ui

import android.view.View
import kotlin.jvm.internal.Ref

class FadeInTask(
    private val cntf: Ref.FloatRef,
    private val activity: MainActivity
) : () -> Unit {  // 实现Function0接口

    override fun invoke() {  // 实现invoke方法
        // 逐渐增加不透明度，实现逐渐显示的效果
        while (cntf.element <= 1.0f) {
            // The posted block reads cntf.element when it runs, not when it is posted.
            activity.binding.layoutA.post {
                // 逐渐显示
                activity.binding.layoutA.visibility = View.VISIBLE
                activity.binding.layoutA.alpha = cntf.element
            }
            println("v cntf = ${cntf.element}")
            // cntf is a shared holder, so the caller sees the last value once invoke returns.
            cntf.element += 0.1f  // 每次增加0.1的透明度
            // 等待一小段时间，实现逐渐显示的效果
            Thread.sleep(20)
        }
        // 最终将布局设置为完全可见
        activity.binding.layoutA.post {
            // 完全可见
            activity.binding.layoutA.alpha = 1.0f
        }
    }
}
