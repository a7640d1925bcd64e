/*
 * Combines inflated child views into a looping scan animation. An endless linear rotation spins
 * the pointer, and two animator sets, loaded from one animator resource, drive the big and small
 * background views. AnimatorSet does not repeat on its own, so each set's end listener starts it
 * again until isStop is set. start clears the flag and launches all three animators, and stop sets
 * the flag before cancelling them and then resets the view properties. The optional scanSize
 * attribute gives the child views square, centred sizes in fixed ratios.
 */
package com.tormeria.commonui.view

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import com.tormeria.commonui.R
import com.tormeria.commonui.databinding.LayoutScanAnimationBinding

/**
 * 扫描的动画布局，
 * 组合了xml写的4个view
 */
class ScanAnimationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val mBinding = LayoutScanAnimationBinding.inflate(LayoutInflater.from(context), this, true)
    private var pointerAnimator: ObjectAnimator
    private var bigBgAnimator: AnimatorSet
    private var smallBgAnimator: AnimatorSet
    /**
     * Both end listeners check this flag. stop must set it before cancelling, because cancel also
     * fires onAnimationEnd, which would otherwise restart the sets.
     */
    private var isStop = false

    init {
        // Sizes are applied from attrs before the animators are built, so the child views already
        // have their final layout params.
        setupChildViewSizes(attrs)
        // Spins the pointer one full turn every 5000 ms, linearly and without end, restarting from
        // 0 each cycle.
        pointerAnimator = ObjectAnimator.ofFloat(mBinding.pointerView, "rotation", 0f, 360f)
        pointerAnimator.duration = 5000
        pointerAnimator.repeatCount = ValueAnimator.INFINITE
        pointerAnimator.repeatMode = ValueAnimator.RESTART
        pointerAnimator.interpolator = LinearInterpolator()

        // Each end listener below calls start again, and this is what loops the set.
        bigBgAnimator = AnimatorInflater.loadAnimator(context, R.animator.animator_scan_bg_big) as AnimatorSet
        bigBgAnimator.interpolator = LinearInterpolator()
        bigBgAnimator.setTarget(mBinding.bigBgView)

        // This set loads the same resource as the big set, so both backgrounds run the same
        // animation, each on its own target.
        smallBgAnimator = AnimatorInflater.loadAnimator(context, R.animator.animator_scan_bg_big) as AnimatorSet
        smallBgAnimator.interpolator = LinearInterpolator()
        smallBgAnimator.setTarget(mBinding.smallBgView)
        smallBgAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                if (isStop) return
                smallBgAnimator.start()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        bigBgAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                if (isStop) return
                bigBgAnimator.start()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }

    /**
     * cancel leaves properties at their mid-animation values. This puts rotation, alpha and scale
     * back to defaults so the idle view, and the next start, begin from rest.
     */
    private fun resetView() {
        mBinding.pointerView.rotation = 0f
        mBinding.bigBgView.run {
            alpha = 1f
            scaleX = 1f
            scaleY = 1f
        }
        mBinding.smallBgView.run {
            alpha = 1f
            scaleX = 1f
            scaleY = 1f
        }
    }

    private fun setupChildViewSizes(attrs: AttributeSet?) {
        if (attrs == null) return
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ScanAnimationView, 0, 0)
        val size = typedArray.getDimension(R.styleable.ScanAnimationView_scanSize, 0f)
        typedArray.recycle()

        // When the attribute is missing, or is zero or negative, the sizes from the layout XML are
        // kept.
        if (size <= 0f) return

        // For example, scanSize 300 px gives 300, 200, 100 and 300 px for the four views, in that
        // order.
        updateViewLayoutParams(mBinding.bigestBgView, size)
        updateViewLayoutParams(mBinding.bigBgView, size * 2 / 3)
        updateViewLayoutParams(mBinding.smallBgView, size / 3)
        updateViewLayoutParams(mBinding.pointerView, size)


        requestLayout()
    }

    private fun updateViewLayoutParams(view: View, size: Float) {
        // The view's ConstraintLayout params are reused when present, and new ones are created
        // otherwise. The four PARENT_ID constraints centre every view, so the circles share one
        // centre. height copies the truncated width, which makes each view square.
        val params = (view.layoutParams as? ConstraintLayout.LayoutParams ?: ConstraintLayout.LayoutParams(size.toInt(), size.toInt())).apply {
            width = size.toInt()
            height = width
            topToTop = PARENT_ID
            bottomToBottom = PARENT_ID
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
        }

        view.layoutParams = params
    }

    /**
     * The flag is cleared first so the end listeners loop the sets again after an earlier stop.
     */
    fun start() {
        isStop = false
        pointerAnimator.start()
        bigBgAnimator.start()
        smallBgAnimator.start()
    }

    fun stop() {
        isStop = true
        pointerAnimator.cancel()
        bigBgAnimator.cancel()
        smallBgAnimator.cancel()
        resetView()
    }
}
