/*
 * Shows a PopupWindow next to an anchor view. The popup is measured at its fixed width to get its
 * height, then placed below the anchor, or above it when the visible display frame lacks room
 * below. Both coordinates are clamped to the screen, and the x position is then shifted 20dp left.
 */
package com.tormeria.commonui.view

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import com.tormeria.commonui.utils.UIHelper

object PopupWindowHelper {
    /**
     * 计算弹窗位置并显示
     * @param anchor 锚点视图
     * @param popupWindow 弹窗
     * @param parent 父视图 用于获取屏幕尺寸
     */
    fun showBelowOrAbove(anchor: View, popupWindow: PopupWindow, parent: View) {
        // 测量弹窗内容的高度
        popupWindow.contentView.measure(
            View.MeasureSpec.makeMeasureSpec(popupWindow.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val popWidth = popupWindow.width
        // popupWindow.width is used as an exact pixel width, so it must be set before this is
        // called.
        val popupHeight = popupWindow.contentView.measuredHeight
        // 获取锚点View的绝对坐标位置
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)

        val anchorLeft = location[0]
        val anchorTop = location[1]
        val anchorHeight = anchor.height

        val visibleDisplayFrame = Rect()
        parent.getWindowVisibleDisplayFrame(visibleDisplayFrame)
        val displayHeight = visibleDisplayFrame.bottom - visibleDisplayFrame.top

        // 下方空间不足时显示在上方，否则显示在下方
        var yPosition = if (displayHeight - (anchorTop + anchorHeight - visibleDisplayFrame.top) < popupHeight) {
            // For example, with a frame top of 80, a display height of 2000 and an anchor spanning
            // 1700–1800, the room below is 2000 − 1720 = 280. A 400-tall popup therefore goes
            // above the anchor, at y = 1300.
            anchorTop - popupHeight
        } else {
            anchorTop + anchorHeight
        }

        // 防止超出屏幕顶部
        if (yPosition < 0) {
            yPosition = 0
        }

        // 防止宽度超出屏幕右侧
        val screenWidth = parent.resources.displayMetrics.widthPixels
        var xPosition = anchorLeft
        if (anchorLeft + popWidth > screenWidth) {
            xPosition = screenWidth - popWidth
        }

        // 防止宽度超出屏幕左侧
        if (xPosition < 0) {
            xPosition = 0
        }

        // 显示弹窗
        popupWindow.showAtLocation(
            anchor,
            Gravity.NO_GRAVITY,
            xPosition - UIHelper.dp2px(20f),
            yPosition
        )
    }
}
