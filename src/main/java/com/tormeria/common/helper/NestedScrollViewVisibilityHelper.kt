/*
 * Hands the callback the fraction of a view's area that lies inside a NestedScrollView's on-screen
 * rectangle. If either view is not shown, it reports 0.
 */
package com.tormeria.common.helper

import android.graphics.Rect
import android.view.View
import androidx.core.widget.NestedScrollView

/**
 *页面中的控件在主页面可见区域内的可见比例
 *@param view 控件对应的 view
 *@param scrollView 主页面的滚动view
 *@param callback 控件可见的百分比
 */
object NestedScrollViewVisibilityHelper {
    private const val TAG = "NestedScrollViewVisibilityHelper"

    fun checkViewsVisibility(view: View, scrollView: NestedScrollView,callback:(visible:Float)->Unit) {
        if (scrollView.isShown && view.isShown) {
            val smvRect = Rect()
            scrollView.getGlobalVisibleRect(smvRect)
            val emRect = Rect()
            view.getGlobalVisibleRect(emRect)

            val visibleRect = Rect()
            // When the two rects do not overlap, setIntersect leaves visibleRect empty, so the
            // area is 0 and 0f is reported.
            visibleRect.setIntersect(smvRect, emRect)

            val visible =
                if (visibleRect.width() * visibleRect.height() > 0) visibleRect.width() * visibleRect.height() / (view.width * view.height).toFloat() else 0f

            callback(visible)
        } else {
            callback(0.0f)
        }
    }
}
