package com.tormeria.commonui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Size helpers: dp/px conversion by the system display density, the window and status-bar sizes,
 * and setting a view's size or bottom margin in place.
 */
public class UIHelper {

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dp2px(float dp) {
        return (int) (dp * density() + 0.5f);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    /**
     * px to dp, rounded to the nearest whole dp.
     */
    public static int px2dp(float px) {
        return (int) (px / density() + 0.5f);
    }

    /**
     * px to dp, rounded to the nearest whole dp.
     */
    public static int px2dp(int px) {
        return px2dp((float) px);
    }

    private static DisplayMetrics windowMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        } else {
            dm.setTo(context.getResources().getDisplayMetrics());
        }
        return dm;
    }

    public static int getWindowWidth(Context context) {
        return windowMetrics(context).widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return windowMetrics(context).heightPixels;
    }

    /**
     * The system's status bar height in px, or 0 when the system defines none.
     */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Sets the view's width and height; -1 keeps that side as it is.
     */
    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (width != -1) params.width = width;
        if (height != -1) params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Sets the bottom margin in px; a view whose parent gives no margins is left as it is.
     */
    public static void setMarginBottom(View view, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = bottom;
            view.setLayoutParams(params);
        }
    }
}
