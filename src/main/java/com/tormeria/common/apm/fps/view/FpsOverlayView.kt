/*
 * Shows a frames-per-second number as a small label pinned to the top-right of a FrameLayout.
 * Callers push each new value through setText, which rewrites the number and recolors it, while
 * show and hide only toggle the whole overlay's visibility.
 */
package com.tormeria.common.apm.fps.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import java.util.Locale

class FpsOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val fpsTextView: TextView

    init {
        // 创建TextView
        fpsTextView = TextView(context).apply {
            text = "FPS: --"
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#80000000"))
            gravity = Gravity.CENTER
            setPadding(16, 8, 16, 8)
            textSize = 14f
        }

        // 布局参数
        val params = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.TOP or Gravity.END
            // These offsets are raw pixels, not dp, so the on-screen gap changes with display
            // density.
            topMargin = 200
            marginEnd = 16
        }

        addView(fpsTextView, params)
    }

    fun hide() {
        visibility = GONE
    }

    fun setText(fps: Float) {
        // The fraction is truncated but the color test below uses the unrounded value, so 54.9
        // shows as 54 and is yellow.
        fpsTextView.text = String.format(Locale.getDefault(), "FPS: %d", fps.toInt())
        val color = when {
            fps >= 55 -> Color.GREEN
            fps >= 30 -> Color.YELLOW
            else -> Color.RED
        }
        fpsTextView.setTextColor(color)
    }

    fun show() {
        visibility = VISIBLE
    }
}
