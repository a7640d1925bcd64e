// Stand-in for the applier of the "Ice" bitmap enhance filter (an outside GPU image filter library not in this build).
// The filter itself can't be had, so apply returns an unfiltered mutable copy of the source, or null without one.
package app.imaging;

import android.content.Context;
import android.graphics.Bitmap;

import app.effects.IceBitmapFilterParams;

public class IceBitmapFilterApplier {
    private IceBitmapFilterParams params;
    private Bitmap source;

    public IceBitmapFilterApplier(Context context) {
    }

    public void setParams(IceBitmapFilterParams params) {
        this.params = params;
    }

    public void setSource(Bitmap source) {
        this.source = source;
    }

    public Bitmap apply() {
        if (source == null) {
            return null;
        }
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        return source.copy(config, true);
    }
}
