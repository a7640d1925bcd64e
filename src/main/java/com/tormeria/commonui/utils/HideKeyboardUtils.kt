/*
 * Tests whether a touch lies outside an EditText's window rectangle, and hides the soft keyboard
 * for a given window token.
 */
package com.tormeria.commonui.utils

import android.content.Context
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object HideKeyboardUtils {

    /**
     * Added to the right edge only when rawOffset is true, so touches slightly past the field
     * still count as inside, e.g. left 40 and width 200 give right 240, or 270 with rawOffset.
     */
    private const val clearIconWidth = 30

    /**
     * 点击 EditText 外部是否隐藏键盘判断
     *
     * @param v
     * @param event
     * @return 返回 true 点击的是 EditText 区域外 (隐藏软键盘), 否则 返回false
     */
    fun isShouldHideKeyboard(v: View?, event: MotionEvent, rawOffset: Boolean = false): Boolean {
        if (v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width + if (rawOffset) {
                clearIconWidth
            } else {
                0
            }
            // Edges are exclusive, so a touch exactly on one counts as outside; a null or
            // non-EditText view returns false.
            if (event.x <= left || event.x >= right || event.y <= top || event.y >= bottom) {
                return true
            }
        }
        return false
    }

    /**
     * 隐藏键盘
     *
     * @param context
     * @param token
     */
    fun hideKeyboard(context: Context, token: IBinder?) {
        // A null token does nothing.
        if (token != null) {
            val im: InputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}
