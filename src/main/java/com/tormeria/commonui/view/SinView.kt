/*
 * Draws a progress bar shaped as a sine wave: a background wave across the full width and a
 * progress wave over the first progress percent of it. onSizeChanged sets drawWidth to the width
 * minus a half-stroke margin on each side. setProgress clamps the value, and onDraw rebuilds both
 * paths point by point from getSinY on every draw.
 */
package com.tormeria.commonui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import kotlin.math.sin

class SinView : View {
    //振幅
    private val amplitude = 20
    /**
     * Number of full sine periods across drawWidth.
     */
    private val count = 6
    private var drawWidth = 0
    private var progress = 0

    private val bgPaint = Paint()
    private val progressPaint = Paint()

    private val bgPath = Path()
    private val progressPath = Path()

    private val pathWith = 20f
    /**
     * Half the stroke width is left on each side, so the round caps at the ends stay inside the
     * view.
     */
    private var space = pathWith / 2


    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        style: Int = -1
    ) : super(context, attrs, style) {
        bgPaint.strokeCap = Paint.Cap.ROUND
        bgPaint.style = Paint.Style.STROKE
        bgPaint.strokeWidth = pathWith
        bgPaint.color = Color.parseColor("#E6E6E6")

        progressPaint.strokeCap = Paint.Cap.ROUND
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeWidth = pathWith
        progressPaint.color = Color.parseColor("#00BD92")

    }

    /**
     * The period is drawWidth / count in integer division. With drawWidth 600 the period is 100,
     * so x 25 gives height/2 + 20, the lowest point since y grows downward.
     */
    private fun getSinY(x: Float): Float {
        //以View高度的一半为中线
        val y: Float = ((height / 2) + amplitude * sin(
            x * 2 * Math.PI / (drawWidth / count)
        )).toFloat()
        return y
    }

    /**
     * Clamps to 0..100 but does not call invalidate, so the new value shows on the next draw.
     */
    fun setProgress(progress: Int) {
        this.progress = progress
        if (this.progress < 0) {
            this.progress = 0
        }
        if (this.progress > 100) {
            this.progress = 100
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Measured from drawWidth, so 100 covers the whole wave; width 620 and progress
        // 50 draw 300 of the 600 wave pixels.
        val progressWidth = drawWidth * progress / 100

        bgPath.reset()
        progressPath.reset()

        bgPath.moveTo(space, (height / 2).toFloat())
        progressPath.moveTo(space, (height / 2).toFloat())

        // One point per pixel, drawWidth + 1 points in all, each shifted right by space.
        for (i in 0..drawWidth) {
            bgPath.lineTo(space + i.toFloat(), getSinY(i.toFloat()))
            if (i <= progressWidth)
                progressPath.lineTo(space + i.toFloat(), getSinY(i.toFloat()))
        }

        canvas.run {
            drawPath(bgPath, bgPaint)
            drawPath(progressPath, progressPaint)
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A width of 620 leaves a drawWidth of 600.
        drawWidth = width - (2 * space).toInt()
    }

}
