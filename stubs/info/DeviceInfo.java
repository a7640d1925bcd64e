// Stand-in for info.DeviceInfo, a device-information helper of unknown origin that app.http's HttpRequest reads. Width
// and height are the display's pixel size; what the "lc" value measured is unknown, so it gives the display density.
package info;

import android.content.res.Resources;

public class DeviceInfo {
    public static int getWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static float getLcValue() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
