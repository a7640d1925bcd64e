/*
 * Extends the AppCompat seek bar so that it ignores touch input until setTouch(true) is called;
 * touch starts false, so by default the bar only shows progress set from code.
 */
package com.tormeria.commonui.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

public class SeekBarView extends AppCompatSeekBar {

    private boolean touch = false;

    public SeekBarView(@NonNull Context context) {
        super(context);
    }

    public SeekBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBarView(@NonNull Context context, @Nullable AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(touch){
            return super.onTouchEvent(event);
        }
        // Returning false leaves the event unconsumed, so the bar neither moves nor receives the
        // rest of the gesture.
        return false;
    }

    public void setTouch(boolean touch) {
        this.touch = touch;
    }
}
