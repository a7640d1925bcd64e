/*
 * Draws a full-screen overlay filled with a color, with a circular hole cleared through it and two
 * rings drawn around the hole's edge. Constructors set the hole center, radius, fill color and
 * stroke width from XML attributes or arguments, then call init. init replaces zero or -1 values
 * with defaults and builds a screen-sized offscreen bitmap and the paints. On each frame onDraw
 * repaints that bitmap: it fills it, punches the hole with a CLEAR-mode paint, copies it to the
 * view canvas, then strokes the rings.
 */
package com.tormeria.commonui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.tormeria.commonui.R;

public class CircleRectCoverView extends View {
    // 圆形洞穴的半径和中心坐标
    private float mRadius;
    private float mRx;
    private float mRy;
    private int mBackgroundColor;
    /**
     * Border ring width in pixels. The 8 applies only to constructors that skip the attribute
     * read; the XML path defaults to 3.
     */
    private float mStrokeWidth = 8;

    // 画笔和Bitmap等工具
    private Bitmap mEraserBitmap;
    /**
     * Draws into mEraserBitmap, so the CLEAR paint erases only the overlay's own pixels.
     */
    private Canvas mEraserCanvas;
    private Paint mEraser;

    private Paint borderPaint = new Paint();

    private Paint borderPaint2 = new Paint();

    public CircleRectCoverView(@NonNull Context context) {
        super(context);
        init(null, 0);
    }

    public CircleRectCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray attributes =
                context.obtainStyledAttributes(
                        attrs, R.styleable.CircleRectCoverView);

        // Color.WHITE is the int -1, so when this attribute is absent, init later swaps the value
        // for its translucent default.
        mBackgroundColor =
                attributes.getColor(
                        R.styleable.CircleRectCoverView_background_color,
                        Color.WHITE);
        mRadius=
                attributes.getDimensionPixelSize(
                        R.styleable.CircleRectCoverView_hole_radius,
                        60);
          // Zero means "not set": init then moves the center to the middle of the screen, not the
          // middle of the view.
          mRx=
                attributes.getDimensionPixelSize(
                        R.styleable.CircleRectCoverView_radius_x,
                        0);
        mRy=
                attributes.getDimensionPixelSize(
                        R.styleable.CircleRectCoverView_radius_y,
                        0);


        mStrokeWidth=attributes.getDimensionPixelSize(
                R.styleable.CircleRectCoverView_stroke_width,
                3);




        // This must run before the first draw, because onDraw uses the bitmap it creates. Every
        // constructor calls it.
        init(null, 0);


        attributes.recycle();
    }

    public CircleRectCoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(null, 0);
    }


    public CircleRectCoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(null, 0);
    }

    /**
     * @param context  Context
     * @param backgroundColor Canvas fill color [此处避免和 #setBackgroundColor 产生歧义]
     * @param holeRadius    圆形洞穴的半径
     * @param rx    圆形洞穴的中心坐标
     * @param ry    圆形洞穴的中心坐标
     */
    public CircleRectCoverView(Context context, int backgroundColor,  int holeRadius,  int rx, int ry) {
        // this(context) already runs init with zero fields, so defaults and a bitmap are built
        // once and rebuilt by the second init after the real values are set. An rx or ry of 0
        // still ends up at the screen center.
        this(context);

        mBackgroundColor = backgroundColor;
        mRadius = holeRadius;
        mRx = rx;
        mRy = ry;
        this.init(null, 0);
    }

    private void init( AttributeSet attrs, int defStyleAttr) {
        setWillNotDraw(false);

        // The hole's coordinates are in view space, but the defaults and the bitmap size come from
        // the screen. They match only when the view covers the screen from its origin.
        Point size =new Point();
        size.x= ScreenUtils.getScreenWidth();
        size.y=ScreenUtils.getScreenHeight();
        // Integer halves of the screen size: on a 1080 x 2340 screen an unset center becomes (540,
        // 1170).
        if(this.mRx==0){
            this.mRx=size.x / 2;
        }

        if(this.mRy==0){
            this.mRy=size.y / 2;
        }

        if(this.mRadius==0){
            this.mRadius=150;
        }

        // -1 is Color.WHITE, so a white fill, whether explicit or defaulted, is replaced by a
        // semi-transparent color.
        if(this.mBackgroundColor==-1){
            this.mBackgroundColor = Color.parseColor("#55000000");
        }

        // 创建中间圆形洞穴相关工具并初始化
        mEraserBitmap = Bitmap.createBitmap(size.x,size.y,Bitmap.Config.ARGB_8888);
        mEraserCanvas = new Canvas(mEraserBitmap);
        mEraser = new Paint();
        mEraser.setColor(Color.WHITE);
        // CLEAR sets every pixel the circle covers to fully transparent, whatever the paint's
        // color.
        mEraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mEraser.setFlags(Paint.ANTI_ALIAS_FLAG);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#FF8DA1B3"));
        borderPaint.setStrokeWidth(mStrokeWidth);
        borderPaint.setAntiAlias(true);

        borderPaint2.setStyle(Paint.Style.STROKE);
        // TRANSPARENT is all-zero ARGB, so setAlpha(120) afterwards gives black at alpha 120, a
        // dark translucent ring.
        borderPaint2.setColor(Color.TRANSPARENT);
        borderPaint2.setAlpha(120);
        borderPaint2.setStrokeWidth(SizeUtils.dp2px(15));
        borderPaint2.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Without this reset, the translucent fill drawn over the previous frame's pixels would
        // stack alpha outside the hole on every frame.
        mEraserBitmap.eraseColor(Color.TRANSPARENT);
        mEraserCanvas.drawColor(mBackgroundColor);
        mEraserCanvas.drawCircle(mRx, mRy, mRadius, mEraser);
        canvas.drawBitmap(mEraserBitmap, 0, 0, null);
        canvas.drawCircle(mRx, mRy, mRadius, borderPaint);
        // The inner ring's center line sits mStrokeWidth inside the border's. For example, radius
        // 150 and stroke 3 give 147, and the 15dp width spreads that ring both inward and outward.
        canvas.drawCircle(mRx, mRy, mRadius-mStrokeWidth, borderPaint2);


    }
}
