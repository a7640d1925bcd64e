/*
 * The constructor reads the styled attributes once: progress (0), max (100), ring thickness (8 dp)
 * and the two colours. Both paints stroke with that thickness, and only the progress arc may get
 * round caps. onDraw draws the ring in a square of side min(width, height), first whole, then the
 * arc.
 */
package com.tormeria.commonui.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tormeria.commonui.R;

/**
 * Ring progress: a background ring and, from the top clockwise, an arc for progress / max.
 */
public class CircularProgressView extends View {

    /**
     * Told of progress changes and of the end of a progress animation.
     */
    public interface CircularProgressViewActionCallback {
        void onProgressChanged(float progress);

        void onAnimationFinished(float progress);
    }

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private float max;
    private CircularProgressViewActionCallback actionCallback;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView);
        progress = ta.getFloat(R.styleable.CircularProgressView_progress, 0f);
        max = ta.getFloat(R.styleable.CircularProgressView_max2, 100f);
        // The 8 dp default is turned into pixels with the display density, e.g. 24 px at a density
        // of 3.
        float thickness = ta.getDimension(R.styleable.CircularProgressView_progressBarThickness,
                8 * context.getResources().getDisplayMetrics().density);
        backgroundPaint.setColor(ta.getColor(R.styleable.CircularProgressView_progressBackgroundColor, Color.LTGRAY));
        progressPaint.setColor(ta.getColor(R.styleable.CircularProgressView_progressBarColor2, Color.BLUE));
        boolean rounded = ta.getBoolean(R.styleable.CircularProgressView_progressBarRounded, false);
        // Recycled once every attribute has been read; it must not be used after this.
        ta.recycle();
        for (Paint p : new Paint[]{backgroundPaint, progressPaint}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(thickness);
        }
        // Round caps only on the progress arc; the full background ring has no ends.
        if (rounded) progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setActionCallback(CircularProgressViewActionCallback callback) {
        this.actionCallback = callback;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so half its width is inset to keep the ring inside the
        // view.
        float inset = progressPaint.getStrokeWidth() / 2;
        // The ring's box starts at the view's top-left corner, with a side equal to the shorter
        // dimension.
        float size = Math.min(getWidth(), getHeight());
        oval.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(oval, 0, 360, false, backgroundPaint);
        // The sweep starts at -90° (the top): progress 25 of 100 sweeps 90°, to three o'clock.
        // Progress above max is capped to a full ring, and max <= 0 draws no arc.
        if (max > 0) canvas.drawArc(oval, -90, 360 * Math.min(progress, max) / max, false, progressPaint);
    }
}
