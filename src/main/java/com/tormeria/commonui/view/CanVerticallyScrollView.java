/*
 * A NestedScrollView that can refuse to report upward scrollability while a linked
 * CustomerCalendar is in its week state. onTouchEvent records the latest touch X during a gesture
 * and resets it to 0 when the gesture ends or is cancelled. canScrollVertically reads that value
 * together with the calendar state, so setCalendar has to be called before the view is asked about
 * direction -1.
 */
package com.tormeria.commonui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.necer.enumeration.CalendarState;
import com.tormeria.commonui.calendar.CustomerCalendar;

public class CanVerticallyScrollView extends NestedScrollView {
    /**
     * Last X seen in a down or move event, and 0 once the gesture ends, so 0 is read as "no finger
     * down". A touch exactly at x = 0 reads the same.
     */
    private float downX;
    private CustomerCalendar calendar;

    public CanVerticallyScrollView(@NonNull Context context) {
        super(context);
    }


    public CanVerticallyScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CanVerticallyScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean canScrollVertically(int direction) {
        boolean original = super.canScrollVertically(direction);
        // Direction -1 means upward. Upward scrolling is denied only with the calendar in WEEK
        // state and no active touch; every other case returns the parent's answer.
        if (direction == -1 && calendar.getCalendarState() == CalendarState.WEEK && downX == 0) {
            return false;
        }
        return original;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                downX = 0;
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setCalendar(CustomerCalendar calendar) {
        this.calendar = calendar;
    }
}
