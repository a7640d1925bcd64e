/*
 * Lets the user drag this layout's own height, then snaps it to a fold, normal or full height
 * tracked in state. Touch events reach handleEvent from onInterceptTouchEvent, which takes the
 * gesture from children once the finger has moved far enough, and from onTouchEvent. While
 * dragging, the height follows the finger directly. On release, the drag direction and the current
 * state pick a target height, which changeHeight animates, and the listener is told the new state.
 * mHeight and dy carry the drag between these steps.
 */
package com.tormeria.commonui.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

import com.tormeria.commonui.utils.UIHelper

import kotlin.math.abs

class SheetLayout : FrameLayout {
    companion object {
        const val STATUS_NORMAL = 0
        const val STATUS_FOLD = 1
        const val STATUS_FULL = 2
    }

    val TAG = "SheetLayout"
    private var mHeight = 0
    private var actionDownY = 0
    private val minDy = 10
    private var dy = 0
    private var isMove = false
    var state = STATUS_NORMAL
    var maxHeight = UIHelper.dp2px(600F)
    var normalHeight = UIHelper.dp2px(400F)
    var minHeight = UIHelper.dp2px(160F)
    var isAniming = false
    var isTouch = true

    var listener: OnStatusChangeListener? = null

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = -1) : super(
        context,
        attributeSet,
        defStyleAttr
    )


    /**
     * With anim false the height is set at once. Otherwise it animates for 200 ms from the dragged
     * height mHeight - dy to h, and is skipped entirely while another animation runs. mHeight
     * takes h right away, before the animation ends.
     */
    private fun changeHeight(h: Int, anim: Boolean = true) {
        if (!anim) {
            val frameLayoutParams = layoutParams
            frameLayoutParams.height = h
            layoutParams = frameLayoutParams
            return
        }
        if (isAniming) return
        isAniming = true
        val animator = ValueAnimator.ofInt(mHeight - dy, h).apply {
            duration = 200
        }
        animator.addUpdateListener {
            val value = it.animatedValue as Int
            val frameLayoutParams = layoutParams
            frameLayoutParams.height = value
            layoutParams = frameLayoutParams
            // The last animated value equals h, so this clears the flag when the animation
            // finishes.
            if (value == h) {
                isAniming = false
            }
        }
        animator.start()
        mHeight = h
    }

    private fun handleEvent(ev: MotionEvent) {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                isMove = false
                // rawY is relative to the screen, so dy stays correct while the view changes
                // height under the finger.
                actionDownY = ev.rawY.toInt()
                val frameLayoutParams = layoutParams
                mHeight = frameLayoutParams.height
                dy = 0
            }
            MotionEvent.ACTION_MOVE -> {
                if (isAniming) return
                dy = ev.rawY.toInt() - actionDownY
                // More than 15 px of travel counts as a drag, which makes onInterceptTouchEvent
                // take the gesture from the children.
                if (abs(dy) > minDy + 5) {
                    isMove = true
                }
                // mHeight stays at the height from ACTION_DOWN, so moving up 50 px from 800 sets
                // 850.
                changeHeight(mHeight - dy, false)
            }
            MotionEvent.ACTION_UP -> {
                // Negative dy means the finger moved up. Example: from fold with mHeight 300 and
                // dy -600, the dragged height 900 exceeds a normalHeight of 800, so the sheet goes
                // full.
                if (dy < 0) { //展开
                    when (state) {
                        STATUS_NORMAL -> {
                            state = STATUS_FULL
                            changeHeight(maxHeight)
                        }
                        STATUS_FOLD -> {
                            if (mHeight - dy > normalHeight) {
                                state = STATUS_FULL
                                changeHeight(maxHeight)
                            } else {
                                state = STATUS_NORMAL
                                changeHeight(normalHeight)
                            }
                        }
                        STATUS_FULL -> {
                            state = STATUS_FULL
                            changeHeight(maxHeight)
                        }
                    }
                    listener?.onStatusChange(state)
                } else if (dy > 0) { //折叠
                    when (state) {
                        STATUS_NORMAL -> {
                            state = STATUS_FOLD
                            changeHeight(minHeight)
                        }
                        STATUS_FOLD -> {
                            state = STATUS_FOLD
                            changeHeight(minHeight)
                        }
                        STATUS_FULL -> {
                            if (mHeight - dy < normalHeight) {
                                state = STATUS_FOLD
                                changeHeight(minHeight)
                            } else {
                                state = STATUS_NORMAL
                                changeHeight(normalHeight)
                            }
                        }
                    }
                    listener?.onStatusChange(state)
                }
            }
        }

    }

    /**
     * Stores the three snap heights and animates to normalHeight. Before any touch, mHeight and dy
     * are 0, so the animation grows from 0.
     */
    fun initHeight(minHeight: Int, normalHeight: Int, maxHeight: Int) {
        this.minHeight = minHeight
        this.normalHeight = normalHeight
        this.maxHeight = maxHeight
        changeHeight(normalHeight)
    }


    /**
     * Returns true once isMove is set, so the children get a cancel and later events go to
     * onTouchEvent.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (isTouch) {
            handleEvent(event)
            if (isMove) {
                return true
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isTouch) {
            handleEvent(event)
        }
        // Always consumes the event, even when isTouch is false, so the layout keeps getting the
        // rest of a gesture that no child took.
        return true
    }

    interface OnStatusChangeListener {
        fun onStatusChange(status: Int)
    }
}
