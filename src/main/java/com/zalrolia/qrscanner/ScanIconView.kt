/*
 * Draws a round button face: a translucent white disc sized to the view's smaller side, with
 * either a QR-code glyph or a picture glyph stroked on top in white. The ScanMode passed in fixes
 * the glyph: QR draws the code, and every other mode draws the picture. Both glyphs are placed in
 * dp around the view's center, so they keep the same physical size whatever size the view is. The
 * QR drawing resets the shared stroke paint's width, and that width stays on the paint for later
 * frames.
 */
package com.zalrolia.qrscanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View

internal class ScanIconView(context: Context, private val icon: ScanMode) : View(context) {
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Alpha 102 of 255 makes the disc about 40% opaque white.
        color = Color.argb(102, 255, 255, 255)
    }

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = dpToPx(2).toFloat()
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The radius is half the smaller side, so a view that isn't square still gets a full
        // circle touching its shorter edges.
        canvas.drawCircle(
            width / 2F,
            height / 2F,
            minOf(width, height) / 2F,
            backgroundPaint,
        )

        if (icon == ScanMode.QR) {
            drawQrIcon(canvas)
        } else {
            drawImageIcon(canvas)
        }
    }

    private fun drawQrIcon(canvas: Canvas) {
        // The fractional dp width stays a float here, because the Int dpToPx would truncate it.
        strokePaint.strokeWidth = 1.74545F.dpFloatToPx()
        // This is the origin of a 24dp square centered in the view, and px and py map coordinates
        // on a 0..24 dp grid into that square.
        val iconLeft = width / 2F - dpToPx(12)
        val iconTop = height / 2F - dpToPx(12)
        fun px(value: Float) = iconLeft + value.dpFloatToPx()
        fun py(value: Float) = iconTop + value.dpFloatToPx()

        // Three 5dp finder squares sit at the top-left, top-right and bottom-left corners of the
        // grid.
        canvas.drawRoundRect(
            RectF(px(3F), py(3F), px(8F), py(8F)),
            dpToPx(1).toFloat(),
            dpToPx(1).toFloat(),
            strokePaint,
        )
        canvas.drawRoundRect(
            RectF(px(16F), py(3F), px(21F), py(8F)),
            dpToPx(1).toFloat(),
            dpToPx(1).toFloat(),
            strokePaint,
        )
        canvas.drawRoundRect(
            RectF(px(3F), py(16F), px(8F), py(21F)),
            dpToPx(1).toFloat(),
            dpToPx(1).toFloat(),
            strokePaint,
        )

        val path = Path().apply {
            moveTo(px(21F), py(16F))
            lineTo(px(18F), py(16F))
            cubicTo(
                px(17.4696F), py(16F),
                px(16.9609F), py(16.2107F),
                px(16.5858F), py(16.5858F)
            )
            cubicTo(
                px(16.2107F), py(16.9609F),
                px(16F), py(17.4696F),
                px(16F), py(18F)
            )
            lineTo(px(16F), py(21F))
            // Segments only 0.0122dp long render as dots about one stroke width across, because of
            // the round caps.
            moveTo(px(21F), py(21F))
            lineTo(px(21F), py(21.0122F))
            moveTo(px(12F), py(7F))
            lineTo(px(12F), py(10F))
            cubicTo(
                px(12F), py(10.5304F),
                px(11.7893F), py(11.0391F),
                px(11.4142F), py(11.4142F)
            )
            cubicTo(
                px(11.0391F), py(11.7893F),
                px(10.5304F), py(12F),
                px(10F), py(12F)
            )
            lineTo(px(7F), py(12F))
            moveTo(px(3F), py(12F))
            lineTo(px(3.0122F), py(12F))
            moveTo(px(12F), py(3F))
            lineTo(px(12.0122F), py(3F))
            moveTo(px(12F), py(16F))
            lineTo(px(12F), py(16.0122F))
            moveTo(px(16F), py(12F))
            lineTo(px(17F), py(12F))
            moveTo(px(21F), py(12F))
            lineTo(px(21F), py(12.0122F))
            moveTo(px(12F), py(21F))
            lineTo(px(12F), py(20F))
        }
        canvas.drawPath(path, strokePaint)
    }

    private fun drawImageIcon(canvas: Canvas) {
        // This is a 20dp square centered in the view, with a small circle near its top-left and a
        // three-segment zigzag near its bottom, all offset from its edges in dp.
        val left = width / 2F - dpToPx(10)
        val top = height / 2F - dpToPx(10)
        val right = width / 2F + dpToPx(10)
        val bottom = height / 2F + dpToPx(10)
        canvas.drawRoundRect(
            RectF(left, top, right, bottom),
            dpToPx(2).toFloat(),
            dpToPx(2).toFloat(),
            strokePaint,
        )
        canvas.drawCircle(left + dpToPx(6), top + dpToPx(6), dpToPx(2).toFloat(), strokePaint)
        canvas.drawLine(left + dpToPx(4), bottom - dpToPx(5), left + dpToPx(9), bottom - dpToPx(10), strokePaint)
        canvas.drawLine(left + dpToPx(9), bottom - dpToPx(10), left + dpToPx(13), bottom - dpToPx(6), strokePaint)
        canvas.drawLine(left + dpToPx(13), bottom - dpToPx(6), right - dpToPx(3), bottom - dpToPx(14), strokePaint)
    }

    /**
     * Truncates toward zero, so 2dp at density 2.75 gives 5 px.
     */
    private fun dpToPx(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    private fun Float.dpFloatToPx(): Float = this * resources.displayMetrics.density
}
