/*
 * Press-and-hold button: pressing starts a 600ms count from 0 to 100, and each step redraws a ring
 * that fills clockwise from the top. When the count reaches 100, the finish callback fires.
 * Releasing or cancelling stops the count and resets it to 0. While idle the view draws a 70dp
 * button bitmap; while counting it draws a 58dp copy of it inside the ring.
 */
package com.tormeria.commonui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.tormeria.commonui.R
import com.tormeria.commonui.utils.UIHelper

class SportStopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    style: Int = -1,
) : View(context, attrs, style) {

    private var mCallback: FinishCallback? = null

    fun setCallback(callback: FinishCallback) {
        mCallback = callback
    }

    /**
     * A single value makes the animator run from 0 to 100.
     */
    private val mAnim = ValueAnimator.ofInt(100).setDuration(600)

    private var mProgress = 0

    private var mWidth = 0

    private var mHeight = 0

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val bgColor = Color.parseColor("#CECECE")
    private val progressColor = Color.parseColor("#4C4752")

    private val dp2 = UIHelper.dp2px(2f).toFloat()
    /**
     * dp24 holds 29dp, half of the 58dp progress bitmap, and dp30 holds 35dp, half of the 70dp
     * idle bitmap; both are used to centre those bitmaps.
     */
    private val dp24 = UIHelper.dp2px(29f).toFloat()
    private val dp30 = UIHelper.dp2px(35f).toFloat()

    private val bgBtm: Bitmap
    private val progressBtm: Bitmap

    init {

        mAnim.addUpdateListener {
            mProgress = it.animatedValue as Int
            invalidate()
            // onFinish only fires if the animator reaches its end value; a release before that
            // cancels it first.
            if (mProgress == 100) {
                mCallback?.onFinish()
            }
        }

        mPaint.style = Paint.Style.STROKE
        mPaint.strokeCap = Paint.Cap.ROUND
        mPaint.strokeWidth = UIHelper.dp2px(2f).toFloat()

        // The resource is decoded once and scaled into two sizes, one for the idle state and one
        // for the counting state.
        val btn = BitmapFactory.decodeResource(resources, R.drawable.btn_sport_finish)!!
        bgBtm = zoomBitmap(btn, UIHelper.dp2px(70f).toFloat(), UIHelper.dp2px(70f).toFloat())
        progressBtm = zoomBitmap(btn, UIHelper.dp2px(58f).toFloat(), UIHelper.dp2px(58f).toFloat())
    }

    /**
     * Scales each axis on its own by target over source size; a 140px source scaled to 210px uses
     * 1.5.
     */
    private fun zoomBitmap(bitmap: Bitmap, newWidth: Float, newHeight: Float): Bitmap {
        //获得图片的宽高
        val width = bitmap.width
        val height = bitmap.height
        //计算缩放比例
        val scaleWidth = newWidth / width
        val scaleHeight = newHeight / height
        //取得想要缩放的matrix参数
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        //得到新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Once the animator is cancelled it no longer runs, so the next draw falls back to the
        // idle bitmap.
        if (mAnim.isRunning) {
            mPaint.color = bgColor
            // The rectangle is inset by dp2 so the 2dp stroke is not clipped at the view edges.
            canvas.drawArc(dp2, dp2, mWidth - dp2, mHeight - dp2, -90f, 360f, false, mPaint)

            mPaint.color = progressColor
            //绘制进度
            canvas.drawArc(dp2, dp2, mWidth - dp2, mHeight - dp2, -90f, mProgress.toFloat() / 100 * 360f, false, mPaint)

            //绘制中心按钮
            canvas.drawBitmap(progressBtm, (mWidth / 2).toFloat() - dp24, (mWidth / 2).toFloat() - dp24, mPaint)
        } else {
            canvas.drawBitmap(bgBtm, (mWidth / 2).toFloat() - dp30, (mWidth / 2).toFloat() - dp30, mPaint)
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // start() restarts the count from 0 on each press.
                mAnim.start()
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                mAnim.cancel()
                mProgress = 0
                invalidate()
            }
        }
        // Consuming DOWN is what lets this view receive the matching UP or CANCEL.
        return true
    }

    interface FinishCallback {
        fun onFinish()
    }
}
