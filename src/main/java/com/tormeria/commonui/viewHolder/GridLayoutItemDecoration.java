/*
 * Gives grid items offsets that split the spacing between each item's left and right sides so
 * every column gap is equal; isIncludeEdge adds outer margins and spacing above the first row.
 */
package com.tormeria.commonui.viewHolder;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * des：格子布局 装饰
 */
public class GridLayoutItemDecoration extends RecyclerView.ItemDecoration {
    // 屏幕划分成多少列
    private final int spanCount;
    // 间隔的距
    private final int spacing;
    // 是否包含首尾间隔
    private final boolean isIncludeEdge;

    public GridLayoutItemDecoration(int spanCount, int spacing, boolean isIncludeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.isIncludeEdge = isIncludeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // This is the column index only when each item takes one span; a spanCount of zero throws
        // an ArithmeticException here.
        int divideSpan = position % spanCount;
        // 包含首尾间隔
        if (isIncludeEdge){
            // With spanCount 3 and spacing 30, the columns get left/right of 30/10, 20/20 and
            // 10/30, so each inner gap is 10+20=30.
            outRect.left = spacing - divideSpan * spacing / spanCount;
            outRect.right = (divideSpan + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else{
            // The same numbers without edges give 0/20, 10/10 and 20/0, so the outer edges stay
            // flush while the inner gaps are still 30.
            outRect.left = divideSpan * spacing / spanCount;
            outRect.right = spacing - (divideSpan + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;// item top
            }
        }
    }
}
