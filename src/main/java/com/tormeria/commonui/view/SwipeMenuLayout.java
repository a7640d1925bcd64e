package com.tormeria.commonui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.tormeria.commonui.R;

/**
 * Row with a swipe-out menu. The first child is the content and fills the width; the other children
 * are the menu, laid out beside it (right of it, or left with leftSwipe). A horizontal drag slides the
 * row; on release it opens when dragged past half the menu and closes otherwise. With ios on, only one
 * row is open at a time. swipeEnable turns the swipe off.
 */
public class SwipeMenuLayout extends ViewGroup {
    private static SwipeMenuLayout openedMenu;

    private boolean swipeEnable = true;
    private boolean ios = true;
    private boolean leftSwipe = true;
    private final int touchSlop;
    private float downX;
    private float lastX;
    private boolean dragging;
    private int menuWidth;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SwipeMenuLayout, defStyleAttr, 0);
        swipeEnable = ta.getBoolean(R.styleable.SwipeMenuLayout_swipeEnable, true);
        ios = ta.getBoolean(R.styleable.SwipeMenuLayout_ios, true);
        leftSwipe = ta.getBoolean(R.styleable.SwipeMenuLayout_leftSwipe, true);
        ta.recycle();
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        menuWidth = 0;
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null && content.getVisibility() != GONE) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), menuHeightSpec);
            menuWidth += child.getMeasuredWidth();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) return;
        View content = getChildAt(0);
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        int right = content.getMeasuredWidth();
        int left = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (leftSwipe) {
                child.layout(right, 0, right + child.getMeasuredWidth(), child.getMeasuredHeight());
                right += child.getMeasuredWidth();
            } else {
                child.layout(left - child.getMeasuredWidth(), 0, left, child.getMeasuredHeight());
                left -= child.getMeasuredWidth();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) return super.onInterceptTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getRawX();
                dragging = false;
                if (ios && openedMenu != null && openedMenu != this) openedMenu.quickClose();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getRawX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = lastX - ev.getRawX();
                lastX = ev.getRawX();
                if (Math.abs(ev.getRawX() - downX) > touchSlop) dragging = true;
                scrollTo(clamp((int) (getScrollX() + dx)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    if (Math.abs(getScrollX()) > menuWidth / 2) open(); else quickClose();
                    dragging = false;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private int clamp(int scroll) {
        return leftSwipe ? Math.max(0, Math.min(menuWidth, scroll)) : Math.min(0, Math.max(-menuWidth, scroll));
    }

    private void open() {
        scrollTo(leftSwipe ? menuWidth : -menuWidth, 0);
        openedMenu = this;
    }

    /**
     * Closes the menu at once.
     */
    public void quickClose() {
        scrollTo(0, 0);
        if (openedMenu == this) openedMenu = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (openedMenu == this) openedMenu = null;
        super.onDetachedFromWindow();
    }
}
