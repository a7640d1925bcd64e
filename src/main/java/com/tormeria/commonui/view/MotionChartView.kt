/*
 * Draws three concentric progress rings: blue for steps, orange for time and red for activity.
 * Each ring is a pale full circle with a coloured arc over it and a small white dot where the arc
 * starts. The init block makes both paints round-capped strokes and reads viewMSize so that
 * refreshSizeType can pick the stroke width and ring spacing. onSizeChanged records the size that
 * onDraw uses for radii and arc bounds. setProgress clamps the three percentages to 0..100 and
 * either redraws at once or runs the shared ValueAnimator, whose listener scales them each frame;
 * mHandler holds the delayed retry used while an animation is still running.
 */
package com.tormeria.commonui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.tormeria.commonui.R
import com.tormeria.commonui.utils.UIHelper

/**
 * 日常运动量 圆形控件
 *
 */
class MotionChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, style: Int = -1
) : View(context, attrs, style) {

    private val TAG = "MotionChartView"
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val paintBg: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Replaced in init by refreshSizeType, which sets a width for every sizeType, including
     * unknown ones.
     */
    private var paintWidth = UIHelper.dp2px(16f)
    private var paintWidthHalf = paintWidth / 2
    private var ringSpace = UIHelper.dp2px(4f)

    private val colorBlue = Color.parseColor("#1883F3")
    private val colorBlueBg = Color.parseColor("#E4F4FF")
    private val colorOrange = Color.parseColor("#FF7300")
    private val colorOrangeBg = Color.parseColor("#FFE4D1")
    private val colorRed = Color.parseColor("#FF006A")
    private val colorRedBg = Color.parseColor("#FED4DD")

    private var viewHeight = 0f
    private var viewWidth = 0f

    /**
     * Percentages from 0 to 100 used as arc sweeps; setProgress clamps them and the animator
     * overwrites them frame by frame.
     */
    private var stepProgress = 0
    private var timeProgress = 0
    private var activeProgress = 0

    /**
     * Public and shared by every animated setProgress call; its current value is read as a
     * percentage of each target.
     */
    val animator: ValueAnimator = ValueAnimator.ofInt(100).apply { duration = 500 }

    private var sizeType = 0

//    圆环1 O全天步数(与总步数相关)
//    圆环2 O站立时间(与总时间相关)
//    圆环3 运动进度(与总活跃度相关)

    val mHandler = Handler(Looper.getMainLooper())

    init {
        paintBg.apply {
            strokeWidth = paintWidth.toFloat()
            color = colorBlueBg // "#E4F4FF"
            this.style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }
        paint.apply {
            strokeWidth = paintWidth.toFloat()
            color = colorBlue // "#1883F3"
            this.style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }

        val a = context.obtainStyledAttributes(attrs, R.styleable.MotionChartView)
        // viewMSize defaults to 0, which selects the 12 dp stroke case.
        sizeType = a.getInt(R.styleable.MotionChartView_viewMSize, 0)
        a.recycle()
        refreshSizeType(sizeType)
    }

    /**
     * Any value outside 0..4 falls to the 3 dp / 1 dp case; the width is then copied into both
     * paints so later strokes match.
     */
    private fun refreshSizeType(sizeType: Int) {
        when (sizeType) {
            0 -> {
                paintWidth = UIHelper.dp2px(12f)
                ringSpace = UIHelper.dp2px(3.2f)
            }

            1 -> {
                paintWidth = UIHelper.dp2px(8f)
                ringSpace = UIHelper.dp2px(2f)
            }

            2 -> {
                paintWidth = UIHelper.dp2px(3f)
                ringSpace = UIHelper.dp2px(.7f)
            }

            3 -> {
                paintWidth = UIHelper.dp2px(20f)
                ringSpace = UIHelper.dp2px(5.6f)
            }

            4 -> {
                paintWidth = UIHelper.dp2px(5f)
                ringSpace = UIHelper.dp2px(1.4f)
            }

            else -> {
                paintWidth = UIHelper.dp2px(3f)
                ringSpace = UIHelper.dp2px(1f)
            }
        }
        paintWidthHalf = paintWidth / 2
        paint.strokeWidth = paintWidth.toFloat()
        paintBg.strokeWidth = paintWidth.toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        LogUtils.i(TAG, "viewWidth $viewWidth, viewHeight $viewHeight")
        // The centre uses viewWidth / 2 for both x and y, and r0 is the smaller side divided by
        // 2.4; a 240 x 240 view gives centre 120 and r0 100.
        val startPoint = viewWidth / 2
        val r0 = viewWidth.coerceAtMost(viewHeight) / 2.4f
        // Arc bounds are inset from the view edges by their own multiples of paintWidthHalf, not
        // derived from r0, r1 or r2.
        val r05 = paintWidthHalf / 0.6f
        // 圆环1
        paintBg.strokeWidth = paintWidth.toFloat()
        paint.color = colorBlue
        paintBg.color = colorBlueBg
        canvas.apply {
            drawCircle(startPoint, startPoint, r0, paintBg)
            // A start angle of -270 equals 90, straight below the centre in Android's clockwise
            // angles. The sweep is 360 × percent / 100, so 25 gives a 90 degree arc.
            drawArc(
                r05,
                r05,
                viewWidth - r05,
                viewHeight - r05,
                -270f,
                360f * stepProgress / 100,
                false,
                paint
            )
            paintBg.color = Color.parseColor("#FFFFFF")
            paintBg.strokeWidth /= 2f
            // The white dot sits at (centre, centre + r0), at the bottom of the ring where the arc
            // begins.
            drawCircle(startPoint, startPoint + r0, 1f, paintBg)
        }

        // 圆环2
        paintBg.strokeWidth = paintWidth.toFloat()
        paint.color = colorOrange
        paintBg.color = colorOrangeBg
        // Inner radii shrink by multiples of ringSpace: with r0 = 100 and ringSpace = 3, r1 is 100
        // - 13.5 = 86.5 and r2 is 86.5 - 12.6 = 73.9.
        val r1 = r0 - ringSpace * 4.5f
        val r12 = paintWidthHalf * 4f
        canvas.apply {
            drawCircle(startPoint, startPoint, r1, paintBg)
            drawArc(
                r12,
                r12,
                viewWidth - r12,
                viewHeight - r12,
                -270f,
                360f * timeProgress / 100,
                false,
                paint
            )
            paintBg.color = Color.parseColor("#FFFFFF")
            paintBg.strokeWidth /= 2f
            drawCircle(startPoint, startPoint + r1, 1f, paintBg)
        }

        // 圆环3
        paintBg.strokeWidth = paintWidth.toFloat()
        paint.color = colorRed
        paintBg.color = colorRedBg
        val r2 = r1 - ringSpace * 4.2f
        val r22 = paintWidthHalf * 6.35f
        canvas.apply {
            drawCircle(startPoint, startPoint, r2, paintBg)
            drawArc(r22, r22, viewWidth - r22, viewHeight - r22, -270f, 360f * activeProgress / 100, false, paint)
            paintBg.color = Color.parseColor("#FFFFFF")
            paintBg.strokeWidth /= 2f
            drawCircle(startPoint, startPoint + r2, 1f, paintBg)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // At this point width and height equal w and h; they are stored for onDraw.
        viewWidth = width.toFloat()
        viewHeight = height.toFloat()
    }

    fun setProgress(
        step: Int = 0, time: Int = 0, active: Int = 0, isAnim: Boolean = false
    ) {
        // Cancels any pending retry so that only the latest call's values are applied later.
        mHandler.removeCallbacksAndMessages(null)
        // Each value is clamped to 0..100, so 130 becomes 100 and -5 becomes 0.
        stepProgress = let {
            var clamped = step
            if (clamped < 0) clamped = 0
            if (clamped > 100) clamped = 100
            clamped
        }
        timeProgress = let {
            var clamped = time
            if (clamped < 0) clamped = 0
            if (clamped > 100) clamped = 100
            clamped
        }
        activeProgress = let {
            var clamped = active
            if (clamped < 0) clamped = 0
            if (clamped > 100) clamped = 100
            clamped
        }

        if (!isAnim) {
            invalidate()
        } else {
            // While an animation runs, the call is retried after the remaining time, 500 minus
            // currentPlayTime ms. The retry omits isAnim, so it redraws without animating.
            if (animator.isRunning) {
                // 防抖
                mHandler.postDelayed({
                    setProgress(step, time, active)
                }, 500 - animator.currentPlayTime)
                return
            }
            // 动画目标值为限制在 0..100 之后的进度
            val stepTarget = stepProgress
            val timeTarget = timeProgress
            val activeTarget = activeProgress
            // Listeners are replaced rather than added, so only the newest targets drive the
            // shared animator.
            animator.removeAllUpdateListeners()
            animator.addUpdateListener {
                // The frame value becomes a ratio: a value of 50 gives 0.5, so a target of 80
                // shows 40.
                val ratio = it.animatedValue as Int * 0.01f
                stepProgress = (stepTarget * ratio).toInt()
                timeProgress = (timeTarget * ratio).toInt()
                activeProgress = (activeTarget * ratio).toInt()
                invalidate()
            }
            animator.start()
        }
    }


}
