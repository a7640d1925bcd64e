/*
 * Draws a ring of coloured arcs, one per Bean, where each arc's sweep is that Bean's progress
 * taken as a percent of the ring. setData filters the input, works out the angle the arcs share
 * and asks for a redraw. onSizeChanged stores the bounds that onDraw insets by half the stroke,
 * which keeps the thick stroke inside the view.
 */
package com.tormeria.commonui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.tormeria.commonui.utils.UIHelper

class SectorView : View {
    private var mViewWidth = 0
    private var mViewHeight = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var lineWidth = UIHelper.dp2px(15F).toFloat()
    private val startAngle = 45F
    /**
     * Degrees left for the arcs once the gaps are taken out; setData recomputes it each time.
     */
    private var totalAngle = 360F
    private val gapAngle = 2F

    private val datas = arrayListOf<Bean>()

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        style: Int = -1
    ) : super(context, attrs, style)

    init {
        paint.color = Color.BLUE
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = lineWidth
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (datas.isNotEmpty()) {
            // Inset by half of lineWidth because a stroke is centred on its path and would
            // otherwise be clipped at the edges.
            val rect = RectF(
                lineWidth / 2, lineWidth / 2,
                mViewWidth - lineWidth / 2,
                mViewHeight - lineWidth / 2
            )
            var angle = 0F
            datas.forEachIndexed { index, bean ->
                paint.color = bean.color
                // Example: beans of 50, 30 and 20 give totalAngle 354. The first arc sweeps 177
                // degrees from 45, and the second starts at 224.
                val arcW = totalAngle / 100F * bean.progress
                canvas.drawArc(
                    rect,
                    startAngle + angle,
                    arcW,
                    false, paint
                )
                angle += arcW
                // No gap is added after the last arc; the space between the last and first arcs is
                // the one extra gap that totalAngle reserved.
                if (index != datas.size - 1) {
                    angle += gapAngle
                }
            }
        }
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mViewWidth = w
        mViewHeight = h
    }

    fun setData(list: List<Bean>) {
        datas.clear()
        datas.addAll(
            list.filter {
                // Beans with zero or negative progress are dropped, so they draw nothing and
                // reserve no gap.
                it.progress > 0
            }
        )
        // With two or more beans, one gap is reserved per bean: gaps between neighbours plus the
        // one closing the ring. A single bean gets the full circle with no gap.
        if (datas.size > 1) {
            totalAngle = 360F - datas.size * gapAngle
        } else {
            totalAngle = 360F
        }
        invalidate()
    }

    class Bean(val progress: Int, val type: String, val color: Int)
}
