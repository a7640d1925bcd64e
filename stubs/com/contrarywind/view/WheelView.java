// Stand-in for Android-PickerView's com.contrarywind.view.WheelView (the wheelview artifact is not served
// by Maven Central). A plain vertical wheel: it draws the adapter's items around the current one, in the
// centre and outer colours, and a vertical drag moves the current item one row per row height, telling
// the listener the index it settles on.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Unlike the library's WheelView, this one has no fling, inertia or smooth settling. A drag jumps
 * whole rows, and the listener is told at once on lift or cancel, even after a plain tap. The
 * library instead scrolls to a tapped row and reports the selection only after scrolling stops.
 */
public class WheelView extends View {
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private int currentItem;
    private int itemsVisibleCount = 7;
    private boolean cyclic = true;
    private boolean alphaGradient;
    private float lineSpacingMultiplier = 1.6f;
    private int textColorCenter = Color.BLACK;
    private int textColorOut = Color.GRAY;
    private int dividerColor = Color.LTGRAY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    private float dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
    }

    public int getCurrentItem() {
        int count = count();
        if (count == 0) return 0;
        return ((currentItem % count) + count) % count;
    }

    public void setItemsVisibleCount(int count) {
        this.itemsVisibleCount = count;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
    }

    public void setLineSpacingMultiplier(float multiplier) {
        this.lineSpacingMultiplier = multiplier;
        requestLayout();
        invalidate();
    }

    public void setTextColorCenter(int color) {
        this.textColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        this.textColorOut = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        invalidate();
    }

    /**
     * Text size in sp.
     */
    public void setTextSize(float size) {
        paint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
        requestLayout();
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float rowHeight() {
        return paint.getTextSize() * lineSpacingMultiplier;
    }

    /**
     * On wrap_content the wheel is as tall as the rows onDraw shows; the width is the room it is given.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = itemsVisibleCount / 2 * 2 + 1;
        int height = (int) Math.ceil(rows * rowHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) return;
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        int half = itemsVisibleCount / 2;
        paint.setColor(dividerColor);
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, paint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, paint);
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            paint.setColor(i == 0 ? textColorCenter : textColorOut);
            if (alphaGradient && i != 0) paint.setAlpha(255 * (half + 1 - Math.abs(i)) / (half + 1));
            Object item = adapter.getItem(index);
            float y = centerY + i * row - (paint.descent() + paint.ascent()) / 2;
            // Items are drawn through String.valueOf, so a null item shows as "null" and the
            // Integer 5 as "5". The library shows an empty string for null and pads single-digit
            // Integers, showing 5 as "05".
            canvas.drawText(String.valueOf(item), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragged = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged = downY - event.getY();
                int steps = (int) (dragged / rowHeight());
                if (steps != 0) {
                    moveBy(steps);
                    downY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null && count() > 0) listener.onItemSelected(getCurrentItem());
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveBy(int steps) {
        int count = count();
        if (count == 0) return;
        int next = currentItem + steps;
        currentItem = cyclic ? next : Math.max(0, Math.min(count - 1, next));
        invalidate();
    }
}
