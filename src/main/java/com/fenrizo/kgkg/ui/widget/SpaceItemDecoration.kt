package com.fenrizo.kgkg.ui.widget

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Puts spaceDp of space between neighbouring items of a linear list, none before the first item
 * or after the last. orientation is RecyclerView.HORIZONTAL (0, space on the left of each item
 * after the first) or RecyclerView.VERTICAL (1, space above each item after the first).
 */
class SpaceItemDecoration(
    private val spaceDp: Int,
    private val orientation: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // A removed item (NO_POSITION) and the first item get no space.
        if (position <= 0) return
        val space = dp2px(view, spaceDp)
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.left = space
        } else {
            outRect.top = space
        }
    }

    private fun dp2px(view: View, dp: Int): Int {
        val scale = view.resources.displayMetrics.density
        return (dp * scale).toInt()
    }
}
