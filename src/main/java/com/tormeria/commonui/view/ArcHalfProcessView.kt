/*
 * Draws a half-ring gauge over the top of the view. onSizeChanged computes the arc bounds and
 * rebuilds the grey background path from them. onDraw then strokes that path and a coloured arc
 * whose sweep is process/100 of 180°. setProcess animates process from 0 to the target, redrawing
 * on each frame. setColor swaps both colours from colour resource ids.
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

import androidx.core.content.ContextCompat

import com.tormeria.commonui.utils.UIHelper

class ArcHalfProcessView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : View(context, attrs, defStyleAttr) {
    private val mBgPaint = Paint()
    private val mProcessPaint = Paint()
    /**
     * The stroke is centred on the arc path, so the bounds below are inset by half this width to
     * keep the stroke inside the view.
     */
    private val lineWidth = UIHelper.dp2px(18f)//圆环宽度
    private var color = Color.parseColor("#FF7300")//圆环进度颜色值
    private val maxProcess = 100f
    private var process = 0f
    private var mViewWidth = 0
    private var mViewHeight = 0
    private var drawContent = RectF()
    private val bgPath = Path()
    /**
     * The animator is public and reused; setProcess clears the old listeners first, so repeated
     * calls do not stack redraw callbacks.
     */
    val anim = ValueAnimator()

    init {
        mBgPaint.color = Color.parseColor("#F5F5F5")
        mBgPaint.strokeCap = Paint.Cap.ROUND
        mBgPaint.style = Paint.Style.STROKE
        mBgPaint.strokeWidth = lineWidth.toFloat()
        mProcessPaint.strokeCap = Paint.Cap.ROUND
        mProcessPaint.style = Paint.Style.STROKE
        mProcessPaint.strokeWidth = lineWidth.toFloat()
    }

    /**
     * Returns the current animated value, which can be mid-animation rather than the last target.
     */
    fun getProcess(): Float = process

    override fun onDraw(canvas: Canvas) {
        // The colour is applied at each draw, so a setColor call shows on the next redraw.
        mProcessPaint.color = color
        //画圆环
        canvas.drawPath(bgPath, mBgPaint)
        // The sweep starts at 180° (the left side) and goes clockwise. For example, process 50
        // gives 90°, ending at the top. Nothing clamps the value, so 150 gives 270°.
        val sweepAngle = process * 180f / maxProcess
        canvas.drawArc(drawContent, 180f, sweepAngle, false, mProcessPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mViewWidth = w
        mViewHeight = h
        // The bottom edge uses w, not h, so the oval's size follows the width alone and only its
        // upper half is drawn.
        drawContent.set(
            (lineWidth / 2).toFloat(),
            (lineWidth / 2).toFloat(),
            (w - lineWidth / 2).toFloat(),
            w.toFloat()
        )
        bgPath.reset()
        bgPath.addArc(drawContent, 180f, 180f)
    }

    /**
     * Both arguments are colour resource ids; the process parameter shadows the field of the same
     * name.
     */
    fun setColor(bg: Int, process: Int) {
        color = ContextCompat.getColor(context, process)
        mBgPaint.color = ContextCompat.getColor(context, bg)
    }

    /**
     * 通过这里去赋值过去即可
     */
    fun setProcess(process: Float) {
        anim.removeAllUpdateListeners()
        anim.duration = 500
        // Each call restarts the animation from 0, not from the value currently shown.
        anim.setFloatValues(0f, process)
        anim.addUpdateListener {
            this.process = it.animatedValue as Float
            invalidate()
        }
        anim.start()
    }
}
