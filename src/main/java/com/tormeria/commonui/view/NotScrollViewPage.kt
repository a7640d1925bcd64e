/*
 * A ViewPager that neither intercepts nor handles touch. Swipes never change the page, so pages
 * change only through calls such as setCurrentItem, while child views still receive their touches.
 */
package com.tormeria.commonui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NotScrollViewPage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
}
