/*
 * Item decoration that spaces staggered-grid items, either padding every side by half the spacing
 * or, without includeEdge, splitting each column gap between its neighbours.
 */
package com.tormeria.commonui.viewHolder

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 *
 * RecyclerView 瀑布流间距 Decoration
 */
class StaggeredGridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        val position = parent.getChildAdapterPosition(view)

        // The column comes from the item's own span index, falling back to the adapter position.
        val column = (view.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.spanIndex ?: (position % spanCount)

        if (includeEdge) {
            outRect.left = spacing / 2
            outRect.right = spacing / 2
        } else {

            // With span 3 and spacing 30: column 0 gets 0/20, column 1 gets 10/10 and column 2
            // gets 20/0, so each inner gap sums to 30 and the outer edges stay flush.
            outRect.left = column * spacing / spanCount
            outRect.right = (spanCount - 1 - column) * spacing / spanCount

        }

        if (position < spanCount) {
            outRect.top = if (includeEdge) spacing else 0
        } else {
            outRect.top = spacing / 2
        }

        outRect.bottom =
            if (position >= (parent.adapter?.let { it.itemCount - spanCount } ?: 0)) {
                if (includeEdge) spacing else 0
            } else {
                spacing / 2
            }
    }
}
