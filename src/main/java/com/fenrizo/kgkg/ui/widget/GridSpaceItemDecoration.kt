/*
 * Spaces grid items evenly by splitting each gap between the right offset of one column and the
 * left offset of the next. includeEdge adds the full gap on the outer sides, above the first row
 * and below every row; otherwise only rows after the first get a top gap.
 */
package com.fenrizo.kgkg.ui.widget

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class GridSpaceItemDecoration(
    private val spanCount: Int,
    private val spaceDp: Int,
    private val includeEdge: Boolean = false
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val space = dp2px(view, spaceDp)
        val position = parent.getChildAdapterPosition(view)
        // The column assumes every item takes exactly one span.
        val column = position % spanCount

        if (includeEdge) {
            // 左边距：(列数-当前列) * 总间距 / 总列数
            outRect.left = space - column * space / spanCount
            // 右边距：(当前列+1) * 总间距 / 总列数
            outRect.right = (column + 1) * space / spanCount
            if (position < spanCount) {
                outRect.top = space
            }
            outRect.bottom = space
        } else {
            // 左边距：当前列 * 总间距 / 总列数
            outRect.left = column * space / spanCount
            // 右边距：总间距 - (当前列+1) * 总间距 / 总列数
            outRect.right = space - (column + 1) * space / spanCount
            if (position >= spanCount) {
                outRect.top = space
            }
        }
    }

    private fun dp2px(view: View, dp: Int): Int {
        val scale = view.resources.displayMetrics.density
        // The result is truncated: 5 dp at density 2.75 gives 13 px.
        return (dp * scale).toInt()
    }
}
