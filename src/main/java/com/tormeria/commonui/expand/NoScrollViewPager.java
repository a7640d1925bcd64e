/*
 * A ViewPager whose swiping stays off until setCanScroll(true); while the flag is false, both
 * touch hooks return false without consulting ViewPager, so the pager neither intercepts nor
 * consumes touches.
 */
package com.tormeria.commonui.expand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

  /**
   * Starts false, so a new pager ignores swipes.
   */
  private boolean isCanScroll = false;

  public NoScrollViewPager(@NonNull Context context) {
    super(context);
  }

  public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }


  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    return isCanScroll && super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // The && short-circuits, so super only sees events while scrolling is enabled.
    return isCanScroll && super.onTouchEvent(ev);
  }

  public void setCanScroll(boolean canScroll) {
    isCanScroll = canScroll;
  }
}
