package com.tormeria.commonui.utils;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * View shape helpers.
 */
public class ViewUtils {

    /**
     * Clips the view to a rectangle with 12dp rounded corners.
     */
    public static void setViewRoundedCorner(View view) {
        final float radius = UIHelper.dp2px(12f);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }
}
