/*
 * Draws three concentric half rings across the top of the view: outer blue for steps, middle
 * orange for time and inner red for activity, each with a track arc and a progress arc over it.
 * The viewSize attribute picks a size mode in init, and refreshSizeType turns it into stroke
 * width, ring spacing and icon scaling. setProgress clamps the three percentages and either
 * redraws at once or runs the shared animator to grow them from zero. onDraw reads the fields that
 * onSizeChanged, setProgress and setActive write.
 */
package com.tormeria.commonui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import com.tormeria.common.utils.BitmapUtils
import com.tormeria.commonui.R
import com.tormeria.commonui.utils.UIHelper

/**
 * 彩虹环，步数、时间、活动三段半圆进度环
 */
class RainbowRingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) :
    View(context, attrs, defStyleAttr) {
    /**
     * paint draws the coloured progress arc and paintBg draws the full length track behind it.
     * onDraw recolours both for each ring, so one pair of paints serves all three rings.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val paintBg = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * These defaults match sizeType 0. refreshSizeType overwrites them from the viewSize attribute
     * during init.
     */
    private var paintWidth = UIHelper.dp2px(16f).toFloat()
    private var paintWidthHalf = paintWidth / 2
    private var ringSpace = UIHelper.dp2px(4f).toFloat()

    private val colorBlue = Color.parseColor("#1883F3")
    private val colorBlueBg = Color.parseColor("#DBEDFF")
    private val colorOrange = Color.parseColor("#ff7300")
    private val colorOrangeBg = Color.parseColor("#FFE4D1")
    private val colorRed = Color.parseColor("#FC3159")
    private val colorRedBg = Color.parseColor("#FED4DD")
    private val colorActive = Color.parseColor("#DDDDDD")

    private var stepBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_rainbow_step)
    private var timeBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_rainbow_time)
    private var activeBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_rainbow_active)

    private var viewHeight = 0f
    private var viewWidth = 0f

    /**
     * Each value is a percentage that setProgress keeps within 0..100. onDraw turns it into a
     * sweep of 180 * progress / 100 degrees, so 50 gives 90 degrees.
     */
    private var stepProgress = 0
    private var timeProgress = 0
    private var activeProgress = 0

    /**
     * The value runs up to 100 over 500 ms, and setProgress scales it by 0.01f to get a 0..1
     * factor. The retry delay in setProgress also assumes this 500 ms duration.
     */
    val animator: ValueAnimator = ValueAnimator.ofInt(100).apply {
        duration = 500
    }
    /**
     * Holds only the deferred setProgress call posted while an animation runs. setProgress clears
     * it at the start of every call.
     */
    val mHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * The values 0, 1 and 3 select preset sizes. Any other value, 2 included, takes the else
     * branch. onDraw treats exactly 2 as the compact mode without icons.
     */
    private var sizeType = 0

    /**
     * Read only when sizeType is 2. When false, all three rings are drawn grey with no progress.
     */
    private var isActive = false

    init {
        //背景画笔
        paintBg.strokeWidth = paintWidth
        paintBg.color = colorBlueBg
        paintBg.style = Paint.Style.STROKE
        paintBg.strokeCap = Paint.Cap.ROUND

        //步数画笔
        paint.strokeWidth = paintWidth
        paint.color = colorBlue
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND

        // When attrs is null the attribute falls back to 0. The array is recycled before
        // refreshSizeType runs, because that call needs only the int already read.
        context.obtainStyledAttributes(attrs, R.styleable.RainbowRingView).run {
            sizeType = getInt(R.styleable.RainbowRingView_viewSize, 0)
            recycle()
            refreshSizeType(sizeType)
        }
    }

    private fun refreshSizeType(sizeType: Int) {
        when (sizeType) {
            0 -> { //显示图标
                paintWidth = UIHelper.dp2px(16f).toFloat()
                paintWidthHalf = paintWidth / 2
                ringSpace = UIHelper.dp2px(4f).toFloat()
            }
            1 -> { //显示圆环和图标
                paintWidth = UIHelper.dp2px(8f).toFloat()
                paintWidthHalf = paintWidth / 2
                ringSpace = UIHelper.dp2px(2f).toFloat()
                // Mode 1 scales each icon to half its decoded width and height, using integer
                // division.
                stepBitmap = BitmapUtils.scale(stepBitmap, stepBitmap.width / 2, stepBitmap.height / 2)
                timeBitmap = BitmapUtils.scale(timeBitmap, timeBitmap.width / 2, timeBitmap.height / 2)
                activeBitmap = BitmapUtils.scale(activeBitmap, activeBitmap.width / 2, activeBitmap.height / 2)
            }
            3 -> { //显示圆环和图标，放大
                paintWidth = UIHelper.dp2px(22f).toFloat()
                paintWidthHalf = paintWidth / 2
                ringSpace = UIHelper.dp2px(5f).toFloat()
                // The division binds to ringSpace alone, so each icon grows by ringSpace.toInt() /
                // 2 pixels. For example, a ringSpace of 10 px makes each icon 5 px wider and 5 px
                // taller.
                stepBitmap = BitmapUtils.scale(stepBitmap, stepBitmap.width + ringSpace.toInt() / 2, stepBitmap.height + ringSpace.toInt() / 2)
                timeBitmap = BitmapUtils.scale(timeBitmap, timeBitmap.width + ringSpace.toInt() / 2, timeBitmap.height + ringSpace.toInt() / 2)
                activeBitmap = BitmapUtils.scale(activeBitmap, activeBitmap.width + ringSpace.toInt() / 2, activeBitmap.height + ringSpace.toInt() / 2)
            }
            else -> { //缩小，不显示图标，根据isActive值判断是否显示灰色圆环，否的时候，只显示灰色圆环
                paintWidth = UIHelper.dp2px(3f).toFloat()
                paintWidthHalf = paintWidth / 2
                ringSpace = UIHelper.dp2px(1f).toFloat()
            }
        }

        // The stroke widths set in init used the defaults, so they are set again here for the
        // chosen size.
        paint.strokeWidth = paintWidth
        paintBg.strokeWidth = paintWidth
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //1.画半步数的弧线
        paint.color = colorBlue
        paintBg.color = colorBlueBg
        // Strokes are centred on the oval outline, so insetting by half the stroke keeps the outer
        // stroke inside the view bounds.
        var space = paintWidthHalf
        // The arc starts at -180 degrees, the left end, and sweeps positively, which runs
        // clockwise over the top half of the oval, so progress fills from left to right.
        if (sizeType != 2 || isActive) {
            //背景弧线（蓝色）
            canvas.drawArc(space, space, viewWidth - space, viewHeight - space, -180f, 180f, false, paintBg)
            //进度弧线（蓝色）
            canvas.drawArc(space, space, viewWidth - space, viewHeight - space, -180f, 180f * stepProgress / 100, false, paint)
        } else {
            //背景弧线（灰色）
            paintBg.color = colorActive
            canvas.drawArc(space, space, viewWidth - space, viewHeight - space, -180f, 180f, false, paintBg)
        }
        // 2.图标（步数的）
        if (sizeType != 2) {
            // The icon's left edge is at x 0 and its top sits just above the vertical centre, near
            // where the arc ends on the oval's centre line.
            canvas.drawBitmap(stepBitmap, 0f, viewHeight / 2 - paintWidthHalf, paint)
        }

        //3.画时间弧线和图标
        paint.color = colorOrange
        paintBg.color = colorOrangeBg
        // Each inner ring is inset by one stroke width plus spacing more than the ring outside it.
        // In mode 0 the ring centres are 8, 28 and 48 UIHelper.dp2px units in from the edge: 16 /
        // 2, then 16 + 3 * 4, then 32 + 4 * 4.
        space = paintWidthHalf * 2 + ringSpace * 3
        if (sizeType != 2 || isActive) {
            //背景弧线（橙色）
            canvas.drawArc(space, space, viewWidth - space, viewHeight - space, -180f, 180f, false, paintBg)
            //进度弧线（橙色）
            canvas.drawArc(space, space, viewWidth - space, viewHeight - space, -180f, 180f * timeProgress / 100, false, paint)
        } else {
            //背景弧线（灰色）
            paintBg.color = colorActive
            canvas.drawArc(space, space, viewWidth - space, viewHeight - space, -180f, 180f, false, paintBg)
        }
        // 图标（时间的）
        if (sizeType != 2) {
            // Icon x steps inward per ring: 0, then ringSpace + paintWidth, then twice that.
            canvas.drawBitmap(timeBitmap, ringSpace + paintWidthHalf * 2, viewHeight / 2 - paintWidthHalf, paint)
        }

        //4.画活动弧线和图标
        paint.color = colorRed
        paintBg.color = colorRedBg
        space = paintWidthHalf * 4 + ringSpace * 4
        if (sizeType != 2 || isActive) {
            //背景弧线（红色）
            canvas.drawArc(space, space, viewWidth - space, viewHeight - space, -180f, 180f, false, paintBg)
            //进度弧线（红色）
            canvas.drawArc(space, space, viewWidth - space, viewHeight - space, -180f, 180f * activeProgress / 100, false, paint)
        } else {
            //背景弧线（灰色）
            paintBg.color = colorActive
            canvas.drawArc(space, space, viewWidth - space, viewHeight - space, -180f, 180f, false, paintBg)
        }
        // 图标（活动的）
        if (sizeType != 2) {
            canvas.drawBitmap(activeBitmap, ringSpace * 2 + paintWidthHalf * 4, viewHeight / 2 - paintWidthHalf, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // onDraw sizes the arcs from these values. Both stay 0 until the first size change.
        viewWidth = width.toFloat()
        viewHeight = height.toFloat()
    }

    fun setActive(isActive: Boolean) {
        this.isActive = isActive
        invalidate()
    }

    fun setProgress(step: Int = 0, time: Int = 0, active: Int = 0, isAnim: Boolean = false) {
        var stepValue = step
        var timeValue = time
        var activeValue = active

        // Dropping any pending deferred call means the latest setProgress wins over an earlier
        // call still waiting for an animation to end.
        mHandler.removeCallbacksAndMessages(null)
        if (stepValue < 0) {
            stepValue = 0
        }
        if (stepValue > 100) {
            stepValue = 100
        }
        if (timeValue < 0) {
            timeValue = 0
        }
        if (timeValue > 100) {
            timeValue = 100
        }
        if (activeValue < 0) {
            activeValue = 0
        }
        if (activeValue > 100) {
            activeValue = 100
        }
        // The clamped values are stored at once, so a non-animated call, or any later redraw,
        // shows the final values.
        stepProgress = stepValue
        timeProgress = timeValue
        activeProgress = activeValue
        if (!isAnim) {
            invalidate()
            return
        }

        // While the animator runs, the call is retried without animation after the remaining time,
        // 500 ms minus the elapsed play time. The retry passes the original arguments, which are
        // clamped again at that point.
        if (animator.isRunning) {
            // 动画进行中，等当前动画结束后直接设置进度
            mHandler.postDelayed({ setProgress(step, time, active) }, 500 - animator.currentPlayTime)
            return
        }
        // Removing old listeners stops an earlier call's target values from still driving the
        // progress fields.
        animator.removeAllUpdateListeners()
        animator.addUpdateListener {
            // For example, with step 80 and an animated value of 50, the factor is 0.5 and
            // stepProgress becomes 40. toInt truncates toward zero.
            val value = it.animatedValue as Int * 0.01f
            stepProgress = (stepValue * value).toInt()
            timeProgress = (timeValue * value).toInt()
            activeProgress = (activeValue * value).toInt()
            invalidate()
        }
        animator.start()
    }
}
