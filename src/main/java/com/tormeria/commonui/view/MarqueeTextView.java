/*
 * A single-line text view that scrolls its text as a marquee without needing focus; setMarqueeNum
 * changes the repeat count.
 */
package com.tormeria.commonui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {
        super(context);
        setAttr();
    }

    /**
     * -1 is TextView's value for repeating forever. The field initializer runs before the
     * constructor body, so setAttr sees it.
     */
    private int marqueeNum=-1;

    private void setAttr() {
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);//走马灯
        this.setMarqueeRepeatLimit(marqueeNum);//循环走马灯
        this.setSingleLine(true);

    }

    @Override
    public boolean isFocused() {
        // TextView animates a marquee only for a focused or selected view, so always reporting
        // focus keeps the text scrolling.
        return true;
    }

    public void setMarqueeNum(int marqueeNum) {
        this.marqueeNum = marqueeNum;
        this.setMarqueeRepeatLimit(marqueeNum);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttr();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttr();
    }
}
