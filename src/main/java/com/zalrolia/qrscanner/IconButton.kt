/*
 * Builds a clickable, focusable column with a 47dp ScanIconView on top and a centered white 12sp
 * label below it, separated by a 10dp gap.
 */
package com.zalrolia.qrscanner

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

internal class IconButton(
    context: Context,
    icon: ScanMode,
    labelText: String,
) : LinearLayout(context) {
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        isClickable = true
        isFocusable = true
        // Screen readers announce the label text, because the icon view sets no description of its
        // own.
        contentDescription = labelText

        addView(
            ScanIconView(context, icon),
            LayoutParams(dpToPx(47), dpToPx(47)),
        )

        addView(
            TextView(context).apply {
                text = labelText
                textSize = 12F
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER
                includeFontPadding = false
            },
            LayoutParams(LayoutParams.WRAP_CONTENT, dpToPx(17)).apply {
                topMargin = dpToPx(10)
            },
        )
    }

    /**
     * Truncates toward zero, so 17dp at density 2.625 gives 44 px rather than 44.6.
     */
    private fun dpToPx(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
