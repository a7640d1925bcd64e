/*
 * Keeps a fixed aspect ratio. The width comes from the parent's measure spec, and the height is
 * width * y / x, optionally capped by maxHeight.
 */
package com.tormeria.commonui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.tormeria.commonui.R;

public class ProportionView extends View {

    private int x;
    private int y;
    private float maxHeight;

    public ProportionView(Context context) {
        this(context, null);
    }

    public ProportionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProportionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProportionView);
        // x and y default to 1, which gives a square. maxHeight defaults to -1, which onMeasure
        // treats as no cap.
        x = typedArray.getInt(R.styleable.ProportionView_x, 1);
        y = typedArray.getInt(R.styleable.ProportionView_y, 1);
        maxHeight = typedArray.getDimension(R.styleable.ProportionView_maxHeight, -1);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // getDefaultSize returns the spec size for EXACTLY and AT_MOST, and the suggested minimum
        // only for UNSPECIFIED.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Integer math truncates: width 1080 with x=16 and y=9 gives 9720 / 16 = 607.
        int height = width * y / x;

        // The float cap is truncated when applied, so height 607 with maxHeight 500.5 yields 500.
        if (maxHeight != -1 && height > maxHeight) {
            setMeasuredDimension(width, (int) maxHeight);
        } else {
            setMeasuredDimension(width, height);
        }
    }
}
