/*
 * Draws a white, 2dp-wide, round-capped chevron that points left and scales to whatever size the
 * view is laid out at.
 */
package com.zalrolia.qrscanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View

internal class BackArrowView(context: Context) : View(context) {
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = dpToPx(2).toFloat()
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val path = Path().apply {
            // Points are fractions of the view size, so a 40x40 px view draws from (25,10) to
            // (15,20) to (25,30).
            moveTo(width * 0.625F, height * 0.25F)
            lineTo(width * 0.375F, height * 0.5F)
            lineTo(width * 0.625F, height * 0.75F)
        }
        canvas.drawPath(path, strokePaint)
    }

    private fun dpToPx(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
