// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting.utils.Utils; the library is served only from JitPack, not Maven Central).
// Plain code written from the project's calls: dp to pixel conversion by the system density.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public abstract class Utils {

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
