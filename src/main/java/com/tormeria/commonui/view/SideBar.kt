/*
 * Draws the letters A to Z in a vertical strip and lets a finger slide along it to pick one.
 * dispatchTouchEvent turns the touch height into an index into words, stores it in touchIndex,
 * tells the listener and redraws. onDraw then circles the letter at touchIndex. setChoose sets the
 * same index from code without notifying, and getChoose reads it back.
 */
package com.tormeria.commonui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.tormeria.commonui.R

class SideBar : View {
    private var words = arrayListOf(
        "A", "B", "C", "D",
        "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
        "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
    )
    private val wordsPaint = Paint()
    private val bgPaint = Paint()
    /**
     * Starts at 0, so A is highlighted before any touch; setChoose with a word not in the list
     * makes it -1.
     */
    private var touchIndex = 0
    private var itemHeight = 0
    private var itemWidth = 0
    private var onTouchingLetterChangedListener: OnTouchingLetterChangedListener? = null

    /**
     * Returns an empty string when touchIndex is outside the list, as after setChoose with an
     * unknown word.
     */
    fun getChoose(): String = words.getOrNull(touchIndex) ?: ""

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = -1
    ) : super(
        context, attrs, defStyle
    ) {
        wordsPaint.typeface = Typeface.DEFAULT_BOLD
        wordsPaint.isAntiAlias = true
        wordsPaint.textSize = 30F
        wordsPaint.textAlign = Paint.Align.CENTER

        bgPaint.typeface = Typeface.DEFAULT_BOLD
        bgPaint.color = ContextCompat.getColor(context, R.color.color_333333)
        bgPaint.style = Paint.Style.FILL

    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val y = event.y
        val oldTouchIndex = touchIndex
        // Example: height 520 and y 130 give 130 / 520 * 26 = 6.5, so index 6, "G". Touches above
        // or below the view give indexes outside the list and are ignored.
        val newTouchIndex = (y / height * words.size).toInt()
        // The listener fires only when the index changes. Sliding within one letter reports it
        // once, and touching the already selected letter reports nothing.
        if (oldTouchIndex != newTouchIndex && newTouchIndex >= 0 && newTouchIndex < words.size) {
            onTouchingLetterChangedListener?.onTouchingLetterChanged(
                words[newTouchIndex]
            )
            touchIndex = newTouchIndex
            invalidate()
        }
        // Every event is consumed, whatever its action.
        return true
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (i in words.indices) {
            if (touchIndex == i) {
                // Circle of radius 23 px behind the selected letter, centred in its row.
                canvas.drawCircle(
                    (itemWidth / 2).toFloat(),
                    (itemHeight * i + itemHeight / 2).toFloat(),
                    23F,
                    bgPaint
                )
                wordsPaint.color = Color.WHITE
            } else {
                wordsPaint.color = Color.GRAY
            }
            val bounds = Rect()
            wordsPaint.getTextBounds(
                words[i],
                0,
                1,
                bounds
            )
            bounds.height()
            // The baseline sits 11 px below the row centre so that the glyph appears roughly
            // centred on the circle.
            canvas.drawText(
                words[i],
                (itemWidth / 2).toFloat(),
                (itemHeight * i + itemHeight / 2 + 11).toFloat(),
                wordsPaint
            )
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        itemWidth = measuredWidth
        // 10 px are held back and the rest is split into integer rows; for example, a measured
        // height of 530 gives rows of 20 px.
        itemHeight = (measuredHeight - 10) / words.size
    }

    /**
     * Highlights the word without calling the listener; a word not in the list gives -1, so no
     * letter is highlighted.
     */
    fun setChoose(word: String) {
        val tempIndex = words.indexOf(word)
        if (tempIndex != touchIndex) {
            touchIndex = tempIndex
            invalidate()
        }
    }

    fun setOnTouchingLetterChangedListener(onTouchingLetterChangedListener: OnTouchingLetterChangedListener?) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener
    }


    interface OnTouchingLetterChangedListener {
        fun onTouchingLetterChanged(s: String)
    }
}
