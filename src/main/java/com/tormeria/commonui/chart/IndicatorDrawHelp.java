/*
 * Draws the indicator band for a chart. drawIndicatorCircle fills a light band along the bottom of
 * the chart, with a hump in its top edge, and draws a white circle over the hump at indicatorX.
 * drawIndicatorLine draws a thin vertical line at the same x. Sizes are computed once, in dp, when
 * the object is created.
 */
package com.tormeria.commonui.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.tormeria.commonui.utils.UIHelper;

/**
 * @Description 绘制chart的指示器，可以是直线也可以是大圆
 */

public class IndicatorDrawHelp {
    /**指示器的高度*/
    private final float mIndicatorHeight = UIHelper.dp2px(28);
    /**指示器的半径*/
    private final float mIndicatorRadius = UIHelper.dp2px(10);
    /**画指示器*/
    private final Paint mPaintIndicator;

    /**画指示器的圆*/
    private final Paint mPaintBigRound;

    /**画指示器的背景*/
    private final Paint mPaintIndicatorBg;

    public IndicatorDrawHelp(){
        mPaintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintIndicator.setColor(Color.parseColor("#1E000000"));
        mPaintIndicator.setStrokeWidth(1);

        mPaintBigRound = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintBigRound.setColor(Color.WHITE);
        mPaintBigRound.setStyle(Paint.Style.FILL);

        mPaintIndicatorBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintIndicatorBg.setStyle(Paint.Style.FILL);
        mPaintIndicatorBg.setStrokeWidth(UIHelper.dp2px(1));
        mPaintIndicatorBg.setColor(Color.parseColor("#f6f6f6"));
    }

    /**画指示器圆*/
    public void drawIndicatorCircle(Canvas canvas, float bottom, float rightMax, float indicatorX) {
        //1、先画背景
        float top = bottom - mIndicatorHeight + UIHelper.dp2px(4);
        // With a 28dp height, the band top is 24dp above bottom. The curve below peaks 8dp above
        // that top, which is halfway to its 16dp control point, so it forms a hump 24dp wide
        // centred on indicatorX.
        Path path = new Path();
        path.moveTo(0,top);
        float quadDis = UIHelper.dp2px(16);
        path.lineTo(indicatorX- UIHelper.dp2px(12), top);
        path.quadTo(indicatorX,top-quadDis,indicatorX+ UIHelper.dp2px(12),top);
        path.lineTo(rightMax,top);
        path.lineTo(rightMax,bottom);
        path.lineTo(0,bottom);
        // The path is not closed explicitly; the fill joins the last point back to (0, top).
        canvas.drawPath(path,mPaintIndicatorBg);

        //2、再画中间大圆
        float centerY = bottom - mIndicatorHeight + mIndicatorRadius;
        // The circle spans from 28dp to 8dp above bottom, so its top rises 4dp above the flat band
        // edge and sits inside the hump.
        canvas.drawCircle(indicatorX, centerY, mIndicatorRadius, mPaintBigRound);
    }

    /**画指示器线*/
    public void drawIndicatorLine(Canvas canvas, float mDrawStart, float mDrawEnd, float indicatorX){
        // Here mDrawStart and mDrawEnd are y values, so the line is vertical.
        canvas.drawLine(indicatorX, mDrawStart, indicatorX, mDrawEnd, mPaintIndicator);
    }

    /**设置指示器的颜色*/
    public void setIndicatorColor(int color){
        mPaintIndicator.setColor(color);
    }
}
