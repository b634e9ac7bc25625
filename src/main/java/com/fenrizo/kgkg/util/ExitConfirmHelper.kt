/*
 * Wraps a GestureDetector so an activity can trigger the supplied exit callback with a rightward
 * horizontal fling or with the back key. The fling is only detected when the activity passes its
 * touch events to dispatchTouchEvent or onTouchEvent. With no callback, both paths do nothing
 * visible, but they still report the event as handled.
 */
package com.fenrizo.kgkg.util

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import kotlin.math.abs

/**
 * 退出确认手势辅助类
 * 用于处理侧面滑动和返回键时显示退出确认弹窗
 */
class ExitConfirmHelper(
    private val activity: FragmentActivity,
    private val showExitDialog: (() -> Unit)? = null
) {
    private val gestureDetector = GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
        // Both limits are in pixels; the second applies to the fling speed in pixels per second.
        private val SWIPE_THRESHOLD = 100
        private val SWIPE_VELOCITY_THRESHOLD = 100

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            if (e1 == null) return false
            val diffX = e2.x - e1.x
            val diffY = e2.y - e1.y

            // Only flings that are mostly horizontal count. A left-to-right swipe of 150 px at 300
            // px/s shows the dialog; the same swipe right-to-left returns false.
            if (abs(diffX) > abs(diffY)) {
                if (abs(diffX) > SWIPE_THRESHOLD && abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffX > 0) {
                        // 显示退出确认弹窗
                        showExitDialog?.invoke()
                        return true
                    }
                }
            }
            return false
        }
    })

    /**
     * 触摸事件分发，检测手势
     * @return 始终返回 false，事件继续传递
     */
    fun dispatchTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        // Returns false even when a fling was detected, so the activity still handles the event
        // normally.
        return false
    }

    /**
     * 处理触摸事件，返回是否消费
     */
    fun onTouchEvent(event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    /**
     * 处理返回键事件
     * @return true表示事件已被消费，已处理
     */
    fun onBackPressed(): Boolean {
        // 调用退出弹窗回调
        showExitDialog?.invoke()
        // Returns true even when showExitDialog is null, so the back press is always consumed.
        return true
    }
}
