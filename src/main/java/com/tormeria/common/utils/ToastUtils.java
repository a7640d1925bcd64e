/*
 * Thin wrapper over the utilcode ToastUtils that shows short toasts and sets the text color on its
 * default maker; both methods are synchronized on this class.
 */
package com.tormeria.common.utils;

public class ToastUtils {
    private ToastUtils() {
    }

    public static synchronized void showToast(CharSequence message) {
        com.blankj.utilcode.util.ToastUtils.showShort(message);
    }

    public static synchronized com.blankj.utilcode.util.ToastUtils setTextColor(int color) {
        return com.blankj.utilcode.util.ToastUtils.getDefaultMaker().setTextColor(color);
    }
}
