// Stand-in for AigeStudio's WheelPicker (com.aigestudio.wheelpicker.WheelPicker; not served by Maven
// Central). A plain vertical wheel over a list: it draws the visible items around the selected one, a
// vertical drag moves the selection one row per row height, and getCurrentItemPosition answers it.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    private List<?> data = new ArrayList<>();
    private int selectedItemPosition;
    private int visibleItemCount = 7;
    private int itemTextColor = Color.GRAY;
    private int selectedItemTextColor = Color.BLACK;
    private int itemTextSize;
    private int itemSpace;
    private boolean cyclic;
    private boolean curved;
    private boolean indicator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        itemTextSize = (int) (18 * density);
        itemSpace = (int) (12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        if (selectedItemPosition >= this.data.size()) selectedItemPosition = Math.max(0, this.data.size() - 1);
        invalidate();
    }

    public List<?> getData() {
        return data;
    }

    public void setSelectedItemPosition(int position) {
        selectedItemPosition = Math.max(0, Math.min(data.size() - 1, position));
        invalidate();
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    public int getCurrentItemPosition() {
        return selectedItemPosition;
    }

    public void setIndicator(boolean hasIndicator) {
        this.indicator = hasIndicator;
        invalidate();
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    public void setVisibleItemCount(int count) {
        this.visibleItemCount = count;
        requestLayout();
        invalidate();
    }

    public int getItemTextColor() {
        return itemTextColor;
    }

    public void setItemTextColor(int color) {
        this.itemTextColor = color;
        invalidate();
    }

    public int getSelectedItemTextColor() {
        return selectedItemTextColor;
    }

    public void setSelectedItemTextColor(int color) {
        this.selectedItemTextColor = color;
        invalidate();
    }

    public int getItemTextSize() {
        return itemTextSize;
    }

    /**
     * Text size in px.
     */
    public void setItemTextSize(int size) {
        this.itemTextSize = size;
        requestLayout();
        invalidate();
    }

    public int getItemSpace() {
        return itemSpace;
    }

    public void setItemSpace(int space) {
        this.itemSpace = space;
        requestLayout();
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public boolean isCurved() {
        return curved;
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
    }

    private int rowHeight() {
        return itemTextSize + itemSpace;
    }

    /**
     * On wrap_content the wheel is as tall as the rows onDraw shows; the width is the room it is given.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = visibleItemCount / 2 * 2 + 1;
        int height = rows * rowHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = data.size();
        if (count == 0) return;
        paint.setTextSize(itemTextSize);
        float centerY = getHeight() / 2f;
        int half = visibleItemCount / 2;
        if (indicator) {
            paint.setColor(selectedItemTextColor);
            canvas.drawLine(0, centerY - rowHeight() / 2f, getWidth(), centerY - rowHeight() / 2f, paint);
            canvas.drawLine(0, centerY + rowHeight() / 2f, getWidth(), centerY + rowHeight() / 2f, paint);
        }
        // curved is only stored here, so the items are always drawn flat. AigeStudio's WheelPicker
        // draws them on a curved wheel when it is set.
        for (int i = -half; i <= half; i++) {
            int index = selectedItemPosition + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            paint.setColor(i == 0 ? selectedItemTextColor : itemTextColor);
            float y = centerY + i * rowHeight() - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(data.get(index)), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The selection jumps in whole rows while the finger moves, with no fling or
                // settling after ACTION_UP and no item-selected listener call. AigeStudio's
                // WheelPicker scrolls smoothly, flings and reports the chosen item.
                int steps = (int) ((downY - event.getY()) / rowHeight());
                if (steps != 0 && !data.isEmpty()) {
                    int next = selectedItemPosition + steps;
                    int count = data.size();
                    selectedItemPosition = cyclic ? ((next % count) + count) % count : Math.max(0, Math.min(count - 1, next));
                    downY = event.getY();
                    onSelectionMoved();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Called after a drag moved the selection.
     */
    protected void onSelectionMoved() {
    }
}
