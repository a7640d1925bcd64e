/*
 * Draws a row of rounded vertical bars, one per data entry, with a weekday letter under each. Each
 * bar is a grey track with a blue part whose height is the entry's value over the largest value.
 * Entry times are epoch seconds. setData replaces the entries and redraws; bar spacing is worked
 * out in onSizeChanged for seven bars.
 */
package com.tormeria.commonui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.tormeria.commonui.utils.DrawTextUtils
import com.tormeria.commonui.utils.UIHelper
import java.util.Calendar

class StepBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    style: Int = -1
) : View(context, attrs, style) {

    private var mViewWidth = 0

    private var mViewHeight = 0

    private var spacing = 0.0f

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var bgColor = Color.parseColor("#EEEEEE")
    private var textColor = Color.parseColor("#333333")

    private var barColor = Color.parseColor("#4093FF")

    private var barWidth = UIHelper.dp2px(6f).toFloat()

    private var barHeight = UIHelper.dp2px(30f).toFloat()

    private var dp4 = UIHelper.dp2px(4f).toFloat()

    init {
        barPaint.style = Paint.Style.FILL
        barPaint.strokeWidth = barWidth
        barPaint.strokeCap = Paint.Cap.ROUND

        textPaint.textSize = UIHelper.dp2px(9f).toFloat()
        textPaint.color = textColor
    }

    /**
     * time is in seconds; DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes the
     * array, with Sunday giving "S".
     */
    private fun getWeekOfDate(time: Long): String {
        val weekArray = arrayOf("S", "M", "T", "W", "T", "F", "S")
        val c = Calendar.getInstance()
        c.timeInMillis = time * 1000
        var week = c.get(Calendar.DAY_OF_WEEK) - 1
        if (week < 0) {
            week = 0
        }
        return weekArray[week]
    }

    private val barCount = 7

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //找到数值最大值
        var maxValue = dataList.maxOfOrNull { it.value } ?: 0f
        // An empty list or all values at or below 0 fall back to 100, which avoids dividing by
        // zero; no fill is drawn for such values anyway.
        if (maxValue <= 0f) {
            maxValue = 100f
        }

        //计算每根柱子如何绘制
        val halfWidth = barWidth / 2f
        // Lines run from halfWidth to startY because round caps extend half the stroke width past
        // each end, which keeps a bar inside barHeight.
        val startY = barHeight - halfWidth

        val max = dataList.size
        for (i in 0 until max) {
            val start = i * spacing
            val cx = start + halfWidth
            barPaint.color = bgColor
            canvas.drawLine(cx, halfWidth, cx, startY, barPaint)
            val item = dataList[i]
            if (item.value > 0f) {
                barPaint.color = barColor
                val scale = item.value / maxValue
                // With barWidth 18 and barHeight 90, startY is 81; a value of 50 out of 100 gives
                // offset 40.5 and sy = 49.5, while a full value gives sy = 9, the top of the
                // track.
                val sliderOffset = scale * startY
                val sy = startY - sliderOffset + halfWidth
                canvas.drawLine(cx, sy, cx, startY, barPaint)
            }

            val week = getWeekOfDate(item.time)
            // The baseline sits 4dp plus one text height below the bar's bottom, and the letter is
            // centred on the bar.
            val textY = dp4 + startY + DrawTextUtils.getTextHeight(textPaint)
            val halfTextWidth = DrawTextUtils.getTextWidth(week, textPaint) / 2
            canvas.drawText(week, cx - halfTextWidth, textY, textPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mViewWidth = w
        mViewHeight = h
        // Gives the distance between bar left edges so that barCount bars span the width: with w
        // 300 and barWidth 18, (300 - 126) / 6 + 18 = 47, and the last bar ends at 300.
        spacing = (w - (barCount * barWidth)) / (barCount - 1) + barWidth
    }

    private val dataList = ArrayList<Entity>()
    /**
     * Entries are copied into the view's own list, so later changes to the caller's list are not
     * drawn.
     */
    fun setData(list: List<Entity>) {
        dataList.clear()
        dataList.addAll(list)
        invalidate()
    }

    class Entity(
        val value: Float,
        val time: Long,
    )
}
