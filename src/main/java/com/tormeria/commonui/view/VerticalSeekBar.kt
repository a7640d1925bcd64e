/*
 * Draws a vertical progress track with a colored fill below a round thumb, and turns touches along
 * the view's height into an integer progress. onMeasure centers the track in the measured size and
 * derives the thumb's y from progress; the progress setter and onTouchEvent keep y in step and
 * request a redraw. onDraw paints the background track, then the fill from the thumb down, then
 * the shadowed circle and thumb bitmap. The listener hears the progress only when the finger
 * lifts.
 */
package com.tormeria.commonui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.tormeria.common.utils.BitmapUtils
import com.tormeria.commonui.R
import com.tormeria.commonui.utils.UIHelper

class VerticalSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : View(context, attrs, defStyleAttr) {
    /**
     * Track bounds in pixels, all set in onMeasure and zero before it.
     */
    private var sLeft = 0f
    private var sTop = 0f
    private var sRight = 0f
    private var sBottom = 0f
    private var sWidth = 0f
    private var sHeight = 0f
    /**
     * Each assignment recomputes y and redraws: with sHeight 200 and maxValue 100, progress 25
     * gives y 150. Before the first measure sHeight is 0, so y becomes 0.
     */
    var progress = 0
        set(value) {
            field = value
            y = sHeight - field * 1.0f / maxValue * sHeight
            invalidate()
        }
    private var x = 0f
    /**
     * Placeholder thumb position until the first measure or progress change computes y from progress.
     */
    private var y = 50f
    private val paintPb = Paint()
    private val paintSelPb = Paint()
    private val rectNorBg = RectF()
    private val rectSelBg = RectF()
    /**
     * Read from XML in init; minValue is applied only by the clamp in onTouchEvent.
     */
    private var maxValue = 100
    private var thumbPaint = Paint()
    private var thumbBitmap: Bitmap?=null
    /**
     * Thumb diameter, set to 24dp in init; histogramWidth below is the track width, 11dp.
     */
    private var thumbSize = 0
    private var thumbColor = Color.WHITE
    private var histogramWidth = 0

    private var onStateChangeListener: OnStateChangeListener? = null

    private var minValue =0

    init {
        // The TypedArray is recycled right after these reads, so every attribute must be read
        // before that call.
        val array = context.obtainStyledAttributes(attrs, R.styleable.VerticalSeekBar)
        maxValue = array.getInt(R.styleable.VerticalSeekBar_bar_maxValue, 100)
        minValue = array.getInt(R.styleable.VerticalSeekBar_bar_minValue, 0)
        val selectColor = array.getColor(
            R.styleable.VerticalSeekBar_bar_progressColor,
            ContextCompat.getColor(context, R.color.color_ff7300)
        )
        array.recycle()
        paintPb.isAntiAlias = true
        paintPb.style = Paint.Style.FILL
        paintPb.color = ContextCompat.getColor(context, R.color.color_EFEFEF)
        paintSelPb.isAntiAlias = true
        paintSelPb.style = Paint.Style.FILL
        paintSelPb.color = selectColor

        thumbSize =  UIHelper.dp2px(24f)
        thumbPaint.isAntiAlias = true
        thumbPaint.style = Paint.Style.FILL
        thumbPaint.color = thumbColor
        // The shadow layer lets the circle drawn in drawCircle cast a shadow behind the thumb
        // bitmap, which uses the same paint.
        thumbPaint.setShadowLayer(12f,1f,1f, ContextCompat.getColor(context, R.color.color_3000000))

        thumbBitmap= BitmapFactory.decodeResource(context.resources,R.drawable.ic_vertical_seekbar_thumb)
        // The thumb is decoded once and scaled to a thumbSize square, so drawing never rescales
        // it.
        thumbBitmap = BitmapUtils.scale(thumbBitmap,thumbSize,thumbSize);

        histogramWidth =  UIHelper.dp2px(11f)
    }

    private fun drawBackground(canvas: Canvas)
    {
        // Clamps the thumb's top edge to the range sTop - thumbSize/2 to sBottom - thumbSize/2;
        // with thumbSize 48 and height 300 that is 12 to 240.
        var thumbY = y
        if (y < sTop - thumbSize/2f)
        {
            thumbY = sTop - thumbSize/2f
        }else if (y > sBottom - thumbSize/2f)
        {
            thumbY = sBottom - thumbSize/2f
        }

        //背景
        canvas.drawRoundRect(rectNorBg, sWidth / 2, sWidth / 2, paintPb)
        //选中大小
        rectSelBg[sLeft, thumbY, sRight] = sBottom
        canvas.drawRoundRect(rectSelBg, sWidth / 2, sWidth / 2, paintSelPb)
    }

    private fun drawCircle(canvas: Canvas)
    {
        // Repeats the clamp from drawBackground so the thumb and the fill edge stay at the same y.
        var thumbY = y
        if (y < sTop - thumbSize/2f)
        {
            thumbY = sTop - thumbSize/2f
        }else if (y > sBottom - thumbSize/2f)
        {
            thumbY = sBottom - thumbSize/2f
        }

        // Centers the thumb horizontally on the track; thumbY is its top edge, not its center.
        val imgx =  sLeft + histogramWidth/2f  - thumbSize/2f
        val imgy = thumbY
        thumbBitmap?.let {
            // The circle is drawn under the bitmap at the same square; when thumbBitmap is null
            // neither is drawn.
            canvas.drawCircle(thumbSize/2f+imgx,thumbSize/2f+imgy,thumbSize/2f,thumbPaint)
            canvas.drawBitmap(it,imgx,imgy,thumbPaint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBackground(canvas)

        drawCircle(canvas)
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Keeps the size the parent chose; with width 100 and track width 30, sLeft is 35 and
        // sRight 65.
        setMeasuredDimension(measuredWidth, measuredHeight)
        val h = measuredHeight
        val w = measuredWidth
        sLeft = (w - histogramWidth * 1.0f) / 2.0f
        sRight = (w - histogramWidth * 1.0f) / 2.0f + histogramWidth
        sTop = (12 + thumbSize/2f)
        sBottom = h - (12 + thumbSize/2f)
        sWidth = sRight - sLeft
        sHeight = sBottom - sTop
        x = w / 2f
        // Recomputed here so a new size moves the thumb to match the current progress.
        y = sHeight - progress * 1.0f / maxValue * sHeight
        rectNorBg[sLeft, sTop, sRight] = sBottom
        rectSelBg[sLeft, y, sRight] = sBottom
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The raw touch y is used only for the mapping below; each progress assignment then runs
        // the setter, which replaces y with a value derived from progress.
        y = event.y
        // Maps the touch against the track: sBottom 212, y 62, sHeight 200, maxValue 100 gives 75. Touches
        // outside the track overshoot, and the clamp below catches that.
        progress = ((sBottom - y) / sHeight * maxValue).toInt()
        // Clamps to minValue..maxValue on every event, ACTION_DOWN included.
        if (progress < minValue ) {
            progress = minValue
        } else if (progress > maxValue) {
            progress = maxValue
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
            }
            MotionEvent.ACTION_MOVE -> {
                progress = progress
                invalidate()
            }
            // Only ACTION_UP notifies the listener; ACTION_CANCEL falls to the else branch and
            // reports nothing.
            MotionEvent.ACTION_UP -> {
                if(onStateChangeListener != null && onStateChangeListener != null) onStateChangeListener?.onTrackingTouch(this,progress)
            }
            else -> {
            }
        }
        // Consuming every event keeps the MOVE and UP events of the gesture coming to this view.
        return true
    }

    fun setOnChangeListener(listener: OnStateChangeListener)
    {
        // Holds one listener; a later call replaces the previous one.
        onStateChangeListener = listener
    }

    interface OnStateChangeListener {
        /**
         * Called with this view and the clamped progress when a touch ends.
         */
        fun onTrackingTouch(view:View, progress: Int)
    }

}
