/*
 * Item decoration that spaces grid columns and rows, mirroring the column offsets when
 * CommonUtil.isRLT() returns true.
 */
package com.tormeria.commonui.viewHolder

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.commonui.utils.CommonUtil

/**
 * 网格布局使用的自定义分割线
 */
class GridSpacingItemDecoration(private val mSpanCount: Int = 0, private val mRowSpacing: Int = 0, columnSpacing: Int) : RecyclerView.ItemDecoration() {
    /**
     * Halved so that two neighbouring cells each give half and the gap between them adds up to
     * columnSpacing.
     */
    private val mColumnSpacing: Int = columnSpacing / 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view) // item position
        if (CommonUtil.isRLT()) {
            if (position == 0 || position % mSpanCount == 0) {
                outRect.left = mColumnSpacing
            } else {
                outRect.right =mColumnSpacing
                if (position % mSpanCount != mSpanCount - 1) {
                    outRect.left = mColumnSpacing
                }
            }
        } else {
            // With span 3 and columnSpacing 20 (half is 10): position 0 gets right 10, position 1
            // gets left and right 10, and position 2, the last column, gets left 10 only.
            if (position == 0 || position % mSpanCount == 0) {
                outRect.right =mColumnSpacing
            } else {
                outRect.left = mColumnSpacing
                if (position % mSpanCount != mSpanCount - 1) {
                    outRect.right = mColumnSpacing
                }
            }
        }


        // The first row gets no top offset; every later row gets mRowSpacing above it.
        if (position >= mSpanCount) {
            outRect.top = mRowSpacing
        }
    }

}
