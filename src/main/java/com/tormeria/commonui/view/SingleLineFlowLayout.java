/*
 * Lays its children out in a single row, drops those that don't fit, and can keep a trailing child
 * tagged "More" at the row's end. onMeasure does the real work. It measures children in order and
 * removes overflowing ones from the view tree. It trims up to two earlier children to make room
 * for "More", rewrites margins for alignment, and records the row in mLineViews and mLineHeight.
 * onLayout only places what those lists hold, so it relies on the preceding onMeasure.
 */
package com.tormeria.commonui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

public class SingleLineFlowLayout extends ViewGroup {
    private static final String TAG = "FlowLayout";

    /**
     * Rows to place and their heights; both are cleared and refilled on each onMeasure, which
     * records one row.
     */
    private final List<List<View>> mLineViews = new ArrayList<>();
    private final List<Integer> mLineHeight = new ArrayList<>();
    /**
     * alignRight pushes the row to the right edge by enlarging the first child's left margin;
     * countMore lets a "More" child that fits be placed like the others.
     */
    public boolean alignRight, countMore;
    public int position = -1;

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Both passes cast child params to MarginLayoutParams, so children must carry them.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();

        int lineCount = mLineViews.size();
        for (int i = 0; i < lineCount; i++) {
            int lineHeight = mLineHeight.get(i);
            List<View> lineViews = mLineViews.get(i);
            int size = lineViews.size();
            for (int j = 0; j < size; j++) {
                View child = lineViews.get(j);
                MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
                // In normal mode the first child's left margin is ignored, so the row starts at
                // the padding. With alignRight it is used, because onMeasure stores the
                // right-alignment shift there.
                int marginLeft = j == 0 ? 0 : layoutParams.leftMargin;
                int lc = left + marginLeft;
                if (alignRight) {
                    lc = left + layoutParams.leftMargin;
                }
                int tc = top + layoutParams.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                if (alignRight) {
                    left += (child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin);
                } else {
                    left += (child.getMeasuredWidth() + (j == 0 ? 0 : layoutParams.leftMargin) + layoutParams.rightMargin);
                }
            }
            left = getPaddingLeft();
            top += lineHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mLineViews.clear();
        mLineHeight.clear();
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        // Width available to children, padding excluded.
        int specWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        int width = specWidth + getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        // pre0 and pre1 hold the full widths, margins included, of the last two children that fit,
        // so lineWidth can be reduced when those children are removed for "More".
        int pre0 = 0, pre1 = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        List<View> lineViews = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            int childHeight = child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
            if (lineWidth + childWidth > specWidth) {
                final String tag = (String) child.getTag();
                // A "More" child that overflows at its own position is left out of the row; only
                // its height counts.
                if (tag != null && tag.equals("More")) {
                    lineHeight = Math.max(lineHeight, childHeight);
                } else {
                    // 放不下时移除后面的子 View，只保留最后一个
                    removeViews(i, getChildCount() - 1 - i);
                    // removeViews(i, count - 1 - i) drops the overflowing child and all after it
                    // except the last, which now sits at index i.
                    child = getChildAt(i);
                    final String tag2 = (String) child.getTag();
                    int childHeight2 = 0;
                    // Example: with 300 available, A and B at 120 each fit (lineWidth 240) and C
                    // overflows and is removed. A "More" of 80 gives 320 > 300, so B is dropped
                    // (lineWidth 120). 200 then fits, so no second removal, and "More" gets a left
                    // margin of 100 that puts it at the right edge.
                    if (tag2 != null && tag2.equals("More")) {
                        measureChild(child, widthMeasureSpec, heightMeasureSpec);
                        layoutParams = (MarginLayoutParams) child.getLayoutParams();
                        childWidth = child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
                        childHeight2 = child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
                        if (lineWidth + childWidth > specWidth) {
                            lineWidth = lineWidth - pre0;
                            lineViews.remove(getChildAt(i - 1));
                            removeViewAt(i - 1);

                        }
                        // A second earlier child is dropped only if at least two children preceded
                        // "More" and it still does not fit.
                        if (i - 1 > 0) {
                            if (lineWidth + childWidth > specWidth) {
                                lineWidth = lineWidth - pre1;
                                lineViews.remove(getChildAt(i - 2));
                                removeViewAt(i - 2);
                            }
                        }
                        lineWidth = lineWidth + childWidth;
                        lineHeight = Math.max(lineHeight, childHeight2);
                        if (alignRight) {
                            // 右对齐
                            int margin = layoutParams.rightMargin;
                            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, 0, layoutParams.bottomMargin);
                            child.setLayoutParams(layoutParams);
                            MarginLayoutParams headParams = (MarginLayoutParams) getChildAt(0).getLayoutParams();
                            headParams.setMargins(headParams.leftMargin + specWidth - lineWidth + margin, headParams.topMargin, headParams.rightMargin, headParams.bottomMargin);
                            getChildAt(0).setLayoutParams(headParams);
                            lineWidth = specWidth;
                        } else {
                            // Otherwise the free space becomes "More"'s left margin, pushing it to
                            // the right edge while earlier children stay left.
                            layoutParams.setMargins(specWidth - lineWidth, layoutParams.topMargin, 0, layoutParams.bottomMargin);
                            child.setLayoutParams(layoutParams);
                        }
                        lineViews.add(child);
                    } else {
                        // A last child not tagged "More" stays attached but is not added to the
                        // row, so onLayout never places it.
                        lineHeight = Math.max(lineHeight, childHeight);
                    }
                }
            } else {
                if (i > 0) {
                    pre1 = pre0;
                }
                pre0 = childWidth;
                lineWidth = lineWidth + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
                final String tag = (String) child.getTag();
                if (tag != null && tag.equals("More")) {
                    // A "More" child that fits is put in the row only when countMore is set.
                    if (countMore) {
                        lineViews.add(child);
                    }
                } else {
                    lineViews.add(child);
                }

            }
            // Removals shrink the child count, so this check fires on whichever child ends the
            // loop, and the row is recorded once.
            if (i >= getChildCount() - 1) {
                // The same right alignment as above, for rows that ended without overflow.
                if (alignRight) {
                    int margin = layoutParams.rightMargin;
                    layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, 0, layoutParams.bottomMargin);
                    child.setLayoutParams(layoutParams);
                    MarginLayoutParams firstParams = (MarginLayoutParams) getChildAt(0).getLayoutParams();
                    firstParams.setMargins(firstParams.leftMargin + specWidth - lineWidth + margin, firstParams.topMargin, firstParams.rightMargin, firstParams.bottomMargin);
                    getChildAt(0).setLayoutParams(firstParams);
                }
                mLineViews.add(lineViews);
                // The measured width is the available width, or the last child's width if wider,
                // plus padding; the height is padding plus the row height.
                width = Math.max(childWidth, specWidth) + getPaddingLeft() + getPaddingRight();
                height = height + lineHeight;
                mLineHeight.add(lineHeight);
            }
        }
        // With both dimensions exact, the children are still measured and recorded above, and
        // the given size is kept.
        if ((specModeWidth == MeasureSpec.EXACTLY) && (specModeHeight == MeasureSpec.EXACTLY)) {
            width = specWidth + getPaddingLeft() + getPaddingRight();
            height = specHeight;
        }
        setMeasuredDimension(width, height);
    }

    public SingleLineFlowLayout(Context context) {
        super(context);
    }

    public SingleLineFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleLineFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SingleLineFlowLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
