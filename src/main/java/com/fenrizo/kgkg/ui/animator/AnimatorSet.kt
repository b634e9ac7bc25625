/*
 * Builds slide-in and slide-out animations that move a view by its own width or height toward or
 * away from one of four edges. Each function first sets the view's translation to where the move
 * begins, then returns a ViewPropertyAnimator with target, duration and interpolator already set,
 * so the caller can still add listeners or a delay to it.
 */
package com.fenrizo.kgkg.ui.animator

import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator

object AnimatorSet {

    /**
     * isShow : t表示显示，f表示隐藏
     */
    fun getBottomViewAnim(view: View, isShow: Boolean, duration: Long = 300L): ViewPropertyAnimator {
        // Showing starts one full height below and ends at rest, hiding goes the other way: with
        // height 200, show runs translationY 200 to 0 and hide runs 0 to 200; before layout the
        // height is 0, so nothing moves.
        val startValue = if (isShow) view.height.toFloat() else 0f
        val endValue = if (isShow) 0f else view.height.toFloat()
        // The start value is set before animate(), so the slide begins off-edge even if the view
        // was left somewhere else.
        view.translationY = startValue
        return view.animate().translationY(endValue).setDuration(duration).setInterpolator(
            if (isShow) {
                // Only the bottom show is linear; every other show decelerates and every hide
                // accelerates.
                LinearInterpolator()
            } else {
                AccelerateInterpolator()
            }
        )
    }

    fun getTopViewAnim(view: View, isShow: Boolean, duration: Long = 300L): ViewPropertyAnimator {
        // The negative height puts the view above its place, so showing slides it down.
        val startValue = if (isShow) -view.height.toFloat() else 0f
        val endValue = if (isShow) 0f else -view.height.toFloat()
        view.translationY = startValue
        return view.animate().translationY(endValue).setDuration(duration).setInterpolator(
            if (isShow) {
                DecelerateInterpolator()
            } else {
                AccelerateInterpolator()
            }
        )
    }

    fun getLeftViewAnim(view: View, isShow: Boolean, duration: Long = 300L): ViewPropertyAnimator {
        // The negative width starts it to the left, so showing slides it rightward.
        val startValue = if (isShow) -view.width.toFloat() else 0f
        val endValue = if (isShow) 0f else -view.width.toFloat()
        view.translationX = startValue
        return view.animate().translationX(endValue).setDuration(duration).setInterpolator(
            if (isShow) {
                DecelerateInterpolator()
            } else {
                AccelerateInterpolator()
            }
        )
    }

    fun getRightViewAnim(view: View, isShow: Boolean, duration: Long = 300L): ViewPropertyAnimator {
        val startValue = if (isShow) view.width.toFloat() else 0f
        val endValue = if (isShow) 0f else view.width.toFloat()
        view.translationX = startValue
        return view.animate().translationX(endValue).setDuration(duration).setInterpolator(
            if (isShow) {
                DecelerateInterpolator()
            } else {
                AccelerateInterpolator()
            }
        )
    }

}
