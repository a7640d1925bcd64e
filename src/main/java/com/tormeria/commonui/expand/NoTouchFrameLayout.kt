package com.tormeria.commonui.expand

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * Children still draw, but they never get touches. Events go to this view's own onTouchEvent
 * instead.
 */
class NoTouchFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) : FrameLayout(context, attrs, defStyleAttr) {
    
    // Intercept every touch so that child views never receive it
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }
}
