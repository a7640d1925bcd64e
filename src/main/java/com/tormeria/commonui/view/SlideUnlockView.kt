/*
 * Horizontal slide-to-unlock: the user drags the slider image by touch, and the view moves it by
 * changing the slider's left margin. Once the finger has travelled the view width minus 50dp from
 * where it pressed down, the unlock callback fires once. On release the slider animates back to
 * the left. Setting the view VISIBLE restarts the arrow animation and clears the unlocked state,
 * so the unlock can happen again.
 */
package com.tormeria.commonui.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tormeria.commonui.databinding.LayoutViewSlideUnlockBinding
import com.tormeria.commonui.utils.UIHelper

/**
 * 水平滑动解锁
 */
@SuppressLint("ClickableViewAccessibility")
class SlideUnlockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    style: Int = -1
) : FrameLayout(context, attrs, style) {

    /**
     * Inflated with attachToRoot true, so the layout becomes a child of this FrameLayout.
     */
    private val mBinding = LayoutViewSlideUnlockBinding.inflate(LayoutInflater.from(context), this, true)

    /**向右箭头动画*/
    private val arrowAnim = mBinding.ivAnim.background as AnimationDrawable

    /**
     * Drag distance needed to unlock, set in onSizeChanged; it stays 0 until the view has a size.
     */
    private var mMaxDis = 0
    /**上次手指位置*/
    private var mLastX = 0
    /**按下位置*/
    private var mActionDownX = 0
    /**是否已解锁*/
    private var mIsUnLocked = false

    private var mCallback: UnlockCallback? = null

    fun setCallback(callback: UnlockCallback) {
        mCallback = callback
    }

    /**
     * Only VISIBLE resets the unlock flag; INVISIBLE neither resets it nor stops the arrow
     * animation.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        when (visibility) {
            VISIBLE -> {
                arrowAnim.start()
                mIsUnLocked = false
            }
            GONE -> {
                arrowAnim.stop()
            }
        }
    }

    private val mTouchListener = OnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Returning false on DOWN after an unlock rejects the whole gesture, so the slider
                // cannot be dragged again until it is reset.
                if (mIsUnLocked) return@OnTouchListener false
                mLastX = event.rawX.toInt()
                mActionDownX = event.rawX.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                // dx is measured from the previous event and shifts the margin step by step;
                // offsetX is measured from the press point and decides the unlock.
                val dx = event.rawX.toInt() - mLastX
                val offsetX = event.rawX.toInt() - mActionDownX
                val lp = (v.layoutParams as MarginLayoutParams)
                lp.setMargins(lp.leftMargin + dx, lp.topMargin, lp.rightMargin, lp.bottomMargin)
                v.layoutParams = lp
                mLastX = event.rawX.toInt()
                //看看滑动了多少
                if (offsetX >= mMaxDis) {
                    unlock()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The slider returns to the left whether or not the unlock happened.
                scrollToLeft(v)
            }
        }
        true
    }

    init {
        mBinding.ivSlider.setOnTouchListener(mTouchListener)
        arrowAnim.start()
    }

    private fun scrollToLeft(v: View) {
        val start = (v.layoutParams as MarginLayoutParams).leftMargin
        // ofInt with one value animates from 0 to start, so leftMargin = start - value slides from
        // start to 0; with start 120, a value of 30 gives a margin of 90.
        val anim = ValueAnimator.ofInt(start).setDuration(200)
        anim.addUpdateListener {
            val params = (v.layoutParams as MarginLayoutParams)
            params.leftMargin = start - it.animatedValue as Int
            v.layoutParams = params
        }
        anim.start()
    }

    private fun unlock() {
        // This guard keeps onUnlock to a single call per unlock, even though every further MOVE
        // past the threshold calls unlock() again.
        if (mIsUnLocked) return
        mIsUnLocked = true
        //解锁后
        mCallback?.onUnlock()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For example, a 360px width at density 3 gives 360 - 150 = 210px.
        mMaxDis = w - UIHelper.dp2px(50f)
    }

    interface UnlockCallback {
        fun onUnlock()
    }

}
