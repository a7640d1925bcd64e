/*
 * Draws a seven-column weekly chart in which each column holds three concentric rings (blue outer,
 * orange middle, red inner), each with a coloured arc that starts at the bottom and sweeps
 * clockwise, plus a digit label 0–6 along the bottom edge. onSizeChanged caches the view size, and
 * onDraw splits that width into seven equal columns. The three ring methods share the two Paint
 * objects and reset their width and colour on every call. Each column's sweep is derived from the
 * column index.
 */
package com.tormeria.commonui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.tormeria.common.network.entity.health.RainbowList
import com.tormeria.commonui.utils.UIHelper

class MotionWeekChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : View(context, attrs, defStyleAttr) {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val paintBg = Paint(Paint.ANTI_ALIAS_FLAG)
    private val wordPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var paintWidth: Float = UIHelper.dp2px(16f).toFloat()
    /**
     * This must be recomputed whenever paintWidth changes, as init does after shrinking the width.
     */
    private var paintWidthHalf: Float = paintWidth / 2
    private var ringSpace: Float = UIHelper.dp2px(4f).toFloat()

    private val colorBlue = Color.parseColor("#1883F3")
    private val colorBlueBg = Color.parseColor("#E4F4FF")
    private val colorOrange = Color.parseColor("#FF7300")
    private val colorOrangeBg = Color.parseColor("#FFE4D1")
    private val colorRed = Color.parseColor("#FF006A")
    private val colorRedBg = Color.parseColor("#FED4DD")
    private val colorWhite = Color.parseColor("#FFFFFF")
    private val colorBlack = Color.parseColor("#000000")

    private var viewWidth = 0f
    private var viewHeight = 0f


    private var listData: Array<RainbowList> = arrayOf()
    private var isActive: Boolean = true

    private val TAG = "MotionWeekChartView"


    init {


        paintBg.strokeWidth = paintWidth
        paintBg.color = colorBlueBg
        paintBg.style = Paint.Style.STROKE
        paintBg.strokeCap = Paint.Cap.ROUND


        paint.strokeWidth = paintWidth
        paint.color = colorBlue
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND

        // Drawing uses these 3dp and 1dp values. The 16dp width assigned to the paints above does
        // not survive, because every ring method sets strokeWidth from paintWidth again.
        paintWidth = UIHelper.dp2px(3f).toFloat()
        paintWidthHalf = paintWidth / 2
        ringSpace = UIHelper.dp2px(1f).toFloat()




        wordPaint.strokeWidth = 1.5f
        wordPaint.color = colorBlack
        wordPaint.style = Paint.Style.STROKE
        // textSize is in raw pixels and is not scaled by density. STROKE style draws the digits as
        // outlines.
        wordPaint.textSize = 20f


    }


    //draw motion ring
    private fun drawMotion(canvas: Canvas, cx: Float, cy: Float, radios: Float, value: Int) {
        // The width and colour are reset here because the previous ring's white dot left paintBg
        // at half width and in white.
        paintBg.strokeWidth = paintWidth
        paintBg.color = colorBlueBg
        paint.strokeWidth = paintWidth
        paint.color = colorBlue
        canvas.drawCircle(cx, cy, radios, paintBg)
        // The oval is the circle's bounds grown by paintWidthHalf/4 on every side, so the right
        // edge is cx + radios + paintWidthHalf/4. A start of -270° equals 90°, the bottom of the
        // circle, and value 13 sweeps 46.8° clockwise.
        canvas.drawArc(
            cx - radios - paintWidthHalf / 4,
            cy - radios - paintWidthHalf / 4,
            cx - radios - paintWidthHalf / 4 + radios * 2 + paintWidthHalf / 2,
            cy - radios - paintWidthHalf / 4 + radios * 2 + paintWidthHalf / 2,
            -270f,
            value * 360f / 100,
            false,
            paint
        )
        paintBg.strokeWidth = paintWidthHalf
        paintBg.color = colorWhite
        // This draws a small white dot near the bottom of the ring, where the arc begins.
        canvas.drawCircle(cx, cy + radios - paintWidthHalf / 4, 1f, paintBg)
    }

    //draw ring
    private fun drawActive(canvas: Canvas, cx: Float, cy: Float, radios: Float, value: Int) {
        paintBg.strokeWidth = paintWidth
        paintBg.color = colorOrangeBg
        paint.strokeWidth = paintWidth
        paint.color = colorOrange
        canvas.drawCircle(cx, cy, radios, paintBg)
        canvas.drawArc(
            cx - radios - paintWidthHalf / 4,
            cy - radios - paintWidthHalf / 4,
            cx - radios - paintWidthHalf / 4 + radios * 2 + paintWidthHalf / 2,
            cy - radios - paintWidthHalf / 4 + radios * 2 + paintWidthHalf / 2,
            -270f,
            value * 360f / 100,
            false,
            paint
        )
        paintBg.strokeWidth = paintWidthHalf
        paintBg.color = colorWhite
        // Unlike the other two rings, this dot sits exactly at cy + radios, with no
        // paintWidthHalf/4 offset.
        canvas.drawCircle(cx, cy + radios, 1f, paintBg)
    }


    //draw ring
    private fun drawHour(canvas: Canvas, cx: Float, cy: Float, radios: Float, value: Int) {
        paintBg.strokeWidth = paintWidth
        paintBg.color = colorRedBg
        paint.strokeWidth = paintWidth
        paint.color = colorRed
        canvas.drawCircle(cx, cy, radios, paintBg)
        canvas.drawArc(
            cx - radios - paintWidthHalf / 4,
            cy - radios - paintWidthHalf / 4,
            cx - radios - paintWidthHalf / 4 + radios * 2 + paintWidthHalf / 2,
            cy - radios - paintWidthHalf / 4 + radios * 2 + paintWidthHalf / 2,
            -270f,
            value * 360f / 100,
            false,
            paint
        )
        paintBg.strokeWidth = paintWidthHalf
        paintBg.color = colorWhite
        canvas.drawCircle(cx, cy + radios - paintWidthHalf / 4, 1f, paintBg)
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // For example, a 700×300 view gives columns 100 wide, an outer radius of about 33.3 (inner
        // rings about 23.3 and 13.3) and ring centres at y = 300/2.4 = 125.
        val chartColumnWidth = viewWidth / 7
        val radios = chartColumnWidth / 3
        val minSize = viewWidth.coerceAtMost(viewHeight)
        val chartTop = minSize / 2.4f
        val arrayData = listData

        // The column count is fixed at seven. A non-empty listData with fewer than seven entries
        // makes arrayData[i] throw.
        for (i in 0..6) {
            val stepGoal = if (arrayData.isEmpty()) {
                0f
            } else {
                arrayData[i].stepGoalPercent
            }
            val stepActive = if (arrayData.isEmpty()) {
                0f
            } else {
                arrayData[i].activeGoalPercent
            }
            val stepHour = if (arrayData.isEmpty()) {
                0f
            } else {
                arrayData[i].activeKcalPercent
            }
            val chartCenterX = chartColumnWidth / 2 + chartColumnWidth * i
            // This gives sweeps of 13, 26 … 91 percent from the first column to the last, and all
            // three rings in a column share the same value.
            val percent = (i + 1) * 13
            drawMotion(canvas, chartCenterX, chartTop, radios, percent)
            drawActive(canvas, chartCenterX, chartTop, radios * 0.7f, percent)
            drawHour(canvas, chartCenterX, chartTop, radios * 0.4f, percent)

            // The y value is the text baseline, so the digits sit on the view's bottom edge and
            // anything below the baseline is clipped.
            canvas.drawText(i.toString(), chartCenterX - paintWidthHalf, viewHeight, wordPaint)


        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // width and height equal w and h at this point. Until the first layout they stay 0, so
        // onDraw draws nothing visible.
        viewWidth = width.toFloat()
        viewHeight = height.toFloat()
    }


}
