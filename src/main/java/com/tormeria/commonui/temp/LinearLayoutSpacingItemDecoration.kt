/*
 * Adds spacing around the items of a single-row or single-column RecyclerView list. Each item gets
 * half the spacing on every side, so two neighbours end up a full spacing apart. The items at
 * adapter positions 0 and mSpanCount - 1 get the full spacing on their outer edge along the list's
 * axis. The type value picks which axis gets this end treatment.
 */
package com.tormeria.commonui.temp

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * @description: 统一处理列表的实现
 **/
class LinearLayoutSpacingItemDecoration(
    private val mSpanCount: Int,//总条目数
    val type: Int,
    private val rowSpacing: Int = 0,//左右间距
    private val lineSpacing: Int = 0//上下间距
) : RecyclerView.ItemDecoration() {

    companion object {
        // 垂直
        const val VERTICAL_TYPE = 0x1
        // 水平
        const val HORIZONTAL_TYPE = 0x2
    }

    /**
     * Integer division drops odd remainders: a rowSpacing of 5 gives 2, so neighbours end up 4 px
     * apart and the end items get 4 px on their outer side.
     */
    private val mRowSpacing: Int = rowSpacing / 2//左右间距的一半
    private val mLineSpacing: Int = lineSpacing / 2//上下间距的一半

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val childLayoutPosition = parent.getChildAdapterPosition(view) //当前item位置
        // Any type other than the two constants leaves outRect untouched, so the item gets no
        // offsets.
        when (type) {
            VERTICAL_TYPE -> { //垂直的列表，设置左右边值，首尾条目的上下间距加倍
                if (childLayoutPosition == 0) {// 最顶部的那条数据，设置上边距
                    outRect.top = mLineSpacing * 2
                } else {
                    outRect.top = mLineSpacing
                }
                // With mSpanCount 1, position 0 matches both checks and gets doubled top and
                // bottom spacing.
                if (childLayoutPosition == mSpanCount - 1) {//最后的那条数据，设置下边距
                    outRect.bottom = mLineSpacing * 2
                } else {
                    outRect.bottom = mLineSpacing
                }
                outRect.right = mRowSpacing//右边间距
                outRect.left = mRowSpacing//左边间距
            }

            HORIZONTAL_TYPE -> {// 水平的列表，设置上下边距，首尾条目的左右间距加倍
                if (childLayoutPosition == 0) {// 最左侧的那条数据，设置左边距
                    outRect.left = mRowSpacing * 2
                } else {
                    outRect.left = mRowSpacing
                }
                if (childLayoutPosition == mSpanCount - 1) {//最右侧的那条数据，设置右边距
                    outRect.right = mRowSpacing * 2
                } else {
                    outRect.right = mRowSpacing
                }
                outRect.bottom = mLineSpacing//下
                outRect.top = mLineSpacing//上
            }
        }
    }
}
