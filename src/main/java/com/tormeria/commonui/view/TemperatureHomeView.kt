/*
 * Draws a horizontal temperature gauge for 35° to 39°: a grey baseline under two rows of five grey
 * tick marks, with the ticks and a baseline segment recoloured green up to the current
 * temperature. onSizeChanged fills the tick positions that getCurrArray and onDraw read, so
 * drawing relies on a size having been set. setTemperature clamps the value and requests a redraw.
 */
package com.tormeria.commonui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.tormeria.commonui.utils.UIHelper

class TemperatureHomeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, style: Int = -1
) : View(context, attrs, style) {

    private var viewWidth = 0f
    private var viewHeight = 0f

    private val paint = Paint()
    private val bgPaint = Paint()

    private val paintWidth by lazy { UIHelper.dp2px(3f).toFloat() }

    private val paintHeight by lazy { UIHelper.dp2px(2f).toFloat() }

    /**
     * X positions of the five ticks, rebuilt on each size change.
     */
    private val array = mutableListOf<Float>()

    init {
        bgPaint.strokeWidth = paintWidth
        bgPaint.color = Color.parseColor("#E6E6E6")
        bgPaint.strokeCap = Paint.Cap.ROUND

        paint.strokeWidth = paintWidth
        paint.color = Color.parseColor("#78C890")
        paint.strokeCap = Paint.Cap.ROUND
    }

    private var temperature = 35.6f

    // 当前温度对应需要高亮的刻度
    private fun getCurrArray(): MutableList<Float> {
        val mutableList = mutableListOf<Float>()
        mutableList.apply {
            // Example: 37.5 highlights the first three ticks, 38.2 four, exactly 39 all five, and
            // anything below 36 only the first.
            if (temperature == 39f) {
                addAll(array)
            } else if (temperature >= 38) {
                addAll(array.subList(0, array.size - 1))
            } else if (temperature >= 37) {
                addAll(array.subList(0, array.size - 2))
            } else if (temperature >= 36) {
                addAll(array.subList(0, array.size - 3))
            } else {
                mutableList.add(array[0])
            }
        }
        return mutableList
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The baseline sits one stroke width above the bottom; the tick rows sit 4dp above it and
        // another 4dp plus one tick height higher.
        val y = viewHeight - paintWidth
        val hY = y - UIHelper.dp2px(4f)
        val hY2 = y - UIHelper.dp2px(4f) - paintHeight - UIHelper.dp2px(4f)

        //画刻度
        for (it in array) {
            canvas.drawLine(it, hY, it, hY - paintHeight, bgPaint)
            canvas.drawLine(it, hY2, it, hY2 - paintHeight, bgPaint)
        }
        //画底线
        canvas.drawLine(paintWidth, y, viewWidth - paintWidth, y, bgPaint)

        val currArray = getCurrArray()

        for (it in currArray) {
            canvas.drawLine(it, hY, it, hY - paintHeight, paint)
            canvas.drawLine(it, hY2, it, hY2 - paintHeight, paint)
        }

        // Maps 35..39 linearly onto the view width; on a 400px view, 37 gives half a stroke plus
        // 200.
        var currentWidth = paintWidth / 2 + (temperature - 35) / 4 * viewWidth

        // At 39 the formula would pass the right edge, so the bar ends where the baseline ends.
        if (temperature >= 39f) {
            currentWidth = viewWidth - paintWidth
        }

        canvas.drawLine(paintWidth, y, currentWidth, y, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = width.toFloat()
        viewHeight = height.toFloat()
        // Five ticks leave four equal gaps between the two stroke-width margins.
        val itemW = (viewWidth - paintWidth * 2) / 4

        // Clearing keeps a resize from adding a second set of ticks.
        array.clear()
        for (index: Int in 0 until 5) {
            array.add(itemW * index + paintWidth)
        }

    }

    /**
     *   设置温度  35° ~ 39°
     */
    fun setTemperature(temperature: Float) {
        this.temperature = temperature
        if (this.temperature < 35) {
            this.temperature = 35f
        } else if (this.temperature > 39) {
            this.temperature = 39f
        }
        invalidate()
    }
}
