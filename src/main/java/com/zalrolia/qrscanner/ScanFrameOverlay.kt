package com.zalrolia.qrscanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View

/**
 * Dims the camera preview outside a centred square scan frame and marks the frame's corners.
 */
internal class ScanFrameOverlay(context: Context) : View(context) {
    private val dimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(128, 0, 0, 0)
        style = Paint.Style.FILL
    }
    private val cornerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = dpToPx(3f)
        strokeCap = Paint.Cap.ROUND
    }

    /** Side of the scan frame for a root of the given width: 70% of it, at most 280dp. */
    fun frameSize(width: Int): Float = minOf(width * 0.7f, dpToPx(280f))

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = frameSize(width)
        val frame = RectF((width - size) / 2f, (height - size) / 2f, (width + size) / 2f, (height + size) / 2f)
        val dim = Path().apply {
            fillType = Path.FillType.EVEN_ODD
            addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            addRect(frame, Path.Direction.CW)
        }
        canvas.drawPath(dim, dimPaint)
        val arm = dpToPx(20f)
        canvas.drawLine(frame.left, frame.top, frame.left + arm, frame.top, cornerPaint)
        canvas.drawLine(frame.left, frame.top, frame.left, frame.top + arm, cornerPaint)
        canvas.drawLine(frame.right, frame.top, frame.right - arm, frame.top, cornerPaint)
        canvas.drawLine(frame.right, frame.top, frame.right, frame.top + arm, cornerPaint)
        canvas.drawLine(frame.left, frame.bottom, frame.left + arm, frame.bottom, cornerPaint)
        canvas.drawLine(frame.left, frame.bottom, frame.left, frame.bottom - arm, cornerPaint)
        canvas.drawLine(frame.right, frame.bottom, frame.right - arm, frame.bottom, cornerPaint)
        canvas.drawLine(frame.right, frame.bottom, frame.right, frame.bottom - arm, cornerPaint)
    }

    private fun dpToPx(value: Float): Float = value * resources.displayMetrics.density
}
