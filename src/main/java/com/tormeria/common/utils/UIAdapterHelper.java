/*
 * Pads a view's bottom by the system-bar inset so content is not hidden behind the navigation bar.
 * It registers an insets listener only on API 35 (VANILLA_ICE_CREAM) and later; on older versions
 * the view is left unchanged.
 */
package com.tormeria.common.utils;

import android.os.Build;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.tormeria.common.log.LogUtils;

/**
 * 用于处理页面内容到边界的自适应 如到虚拟导航的处理
 */
public class UIAdapterHelper {
    private static final String TAG = "UIAdapterHelper";

    /**
     * 避免导航键遮挡的问题
     *
     * @param view
     */
    public static void applyNavigationBarPadding(View view) {
        if (view != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                ViewCompat.setOnApplyWindowInsetsListener(view, (v, windowInsets) -> {
                    Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                    LogUtils.i(TAG, "systemBars.bottom:" + systemBars.bottom);
                    // Bottom padding is replaced, not added to, each time insets are dispatched,
                    // and the other sides keep their padding; the insets are returned unconsumed
                    // so child views still receive them.
                    v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), systemBars.bottom);
                    return windowInsets;
                });
            }
        }
    }
}
