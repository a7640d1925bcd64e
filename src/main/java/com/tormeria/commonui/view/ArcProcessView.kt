/*
 * Draws a 270° ring gauge with its gap at the bottom. onSizeChanged fits the arc bounds to the
 * view and rebuilds the light background path from 135° clockwise to 45°. onDraw strokes that path
 * and a progress arc from 135°, whose sweep is process/100 of 270°. setProcess animates from 0 to
 * the target over 500 ms, invalidating on each frame.
 */
package com.tormeria.commonui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.tormeria.commonui.utils.UIHelper

class ArcProcessView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : View(context, attrs, defStyleAttr) {
    private val mBgPaint = Paint()
    private val mProcessPaint = Paint()
    /**
     * The stroke is centred on the arc, so onSizeChanged insets the bounds by half this width.
     */
    private val lineWidth = UIHelper.dp2px(10f) //圆环宽度
    /**
     * Public and read on every onDraw, so assigning it takes effect at the next redraw.
     */
    var color = Color.parseColor("#8793FF") //圆环进度颜色值
    private val maxProcess = 100f
    private var process = 0f
    private var mViewWidth = 0
    private var mViewHeight = 0
    /**
     * Public, but onSizeChanged overwrites it; changing it later moves the progress arc but not
     * the background path built from the old bounds.
     */
    var drawContent = RectF()
    private val bgPath = Path()
    val anim = ValueAnimator()

    init {
        mBgPaint.color = Color.parseColor("#D0D5FF")
        mBgPaint.strokeCap = Paint.Cap.ROUND
        mBgPaint.style = Paint.Style.STROKE
        mBgPaint.strokeWidth = lineWidth.toFloat()
        mProcessPaint.strokeCap = Paint.Cap.ROUND
        mProcessPaint.style = Paint.Style.STROKE
        mProcessPaint.strokeWidth = lineWidth.toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        mProcessPaint.color = color
        //画圆环
        canvas.drawPath(bgPath, mBgPaint)
        // For example, process 50 gives a 135° sweep, ending at the top; 100 closes the full
        // gauge. Larger values are not clamped.
        val sweepAngle = process * 270f / maxProcess
        canvas.drawArc(drawContent, 135f, sweepAngle, false, mProcessPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mViewWidth = w
        mViewHeight = h
        drawContent.set(
            (lineWidth / 2).toFloat(),
            (lineWidth / 2).toFloat(),
            (w - lineWidth / 2).toFloat(),
            (h - lineWidth / 2).toFloat()
        )
        // The path is rebuilt only on size changes, so the background always matches the bounds
        // set at that moment.
        bgPath.reset()
        bgPath.addArc(drawContent, 135f, 270f)
    }

    /**
     * 通过这里去赋值过去即可
     */
    fun setProcess(process: Float) {
        // Clearing the old listeners stops repeated calls from adding extra redraw callbacks to
        // the shared animator.
        anim.removeAllUpdateListeners()
        anim.duration = 500
        // Each call animates from 0, not from the currently drawn value.
        anim.setFloatValues(0f, process)
        anim.addUpdateListener {
            this.process = it.animatedValue as Float
            invalidate()
        }
        anim.start()
    }
}
