package com.tormeria.commonui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.tormeria.commonui.utils.UIHelper

/**
 * 发布圈子进度
 */
class PublishCircleProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val paint = Paint()
    private val rect: Rect
    private var current = 1 // Current progress
    private var max = 100 // Max unit of progress
    private var canvas: Canvas? = null
    private val rectF: RectF // Used to define the scope of exploring arc

    private val arcWidth = UIHelper.dp2px(2f).toFloat()
    /**
     * The ring is a fixed 18dp drawn from the top-left corner, regardless of the view size.
     */
    private val ringSize = UIHelper.dp2px(18f).toFloat()

    /**
     * 设置进度值
     * @param current 当前进度
     */
    fun SetCurrent(current: Int) {
        // Not clamped. Values above max sweep past 360°.
        this.current = current
        invalidate()
    }

    /**
     * 设置最大进度值
     */
    fun SetMax(max: Int) {
        // Does not invalidate, so the new max shows only on the next redraw.
        this.max = max
    }

    override fun onDraw(canvas: Canvas) {
        this.canvas = canvas
        super.onDraw(canvas)
        /**
         * draw background ring
         */
        paint.style = Paint.Style.STROKE // Define the circle as centre stroke
        paint.strokeWidth = arcWidth // Define line width in pixels
        paint.color = Color.GRAY // Define grey colour for the first solid ring
        canvas.drawCircle(
            ringSize / 2,
            ringSize / 2,
            (ringSize / 2) - arcWidth,
            paint
        ) // Draw circle

        paint.color = Color.WHITE // Define white colour for the exploring arc
        // The inset by arcWidth gives a radius of ringSize/2 - arcWidth, so the arc lies over the
        // gray ring. The sweep uses integer division: current 1 with max 100 gives 3°, and max 0
        // throws ArithmeticException.
        rectF.set(arcWidth, arcWidth, ringSize - arcWidth, ringSize - arcWidth)
        // Draw arc with progress
        canvas.drawArc(rectF, -90f, (current * 360 / max).toFloat(), false, paint) // Draw arc

    }

    companion object {
        private const val TAG = "PublishCircleProgressView"
    }

    init {
        paint.isAntiAlias = true // Enable anti-aliasing for cleaner lines
        rectF = RectF()
        rect = Rect()
    }
}
