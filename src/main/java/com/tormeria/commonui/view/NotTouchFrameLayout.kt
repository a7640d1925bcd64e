/*
 * A FrameLayout that blocks touch. It intercepts every event so its children never see one, and it
 * consumes each event so the event is not passed on to its parent.
 */
package com.tormeria.commonui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * 拦截所有的触摸事件
 */
class NotTouchFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true // 拦截所有的触摸事件
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Claiming the down event here makes the rest of the gesture come straight to this view as
        // well.
        return true // 消耗所有的触摸事件
    }
}
