/*
 * Wraps a detected barcode. It maps the bounding box and corner points with an optional matrix and
 * passes other queries through to the source.
 */
package vision.barcode;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.common.internal.Preconditions;

import com.google.mlkit.vision.common.internal.CommonConvertUtils;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;

public class BarcodeResult
{

    public BarcodeResult(BarcodeSource source, Matrix matrix)
    {
        // Throws on a null source before anything else is read.
        barcode = Preconditions.checkNotNull(source);
        Rect rect = source.getBoundingBox();
        // Each geometry value is passed through the matrix only when both the value and the matrix
        // are non-null. Otherwise it is stored as the source returned it, possibly null.
        if (rect != null && matrix != null)
            CommonConvertUtils.transformRect(rect, matrix);
        boundingBox = rect;
        Point[] points = source.getCornerPoints();
        if (points != null && matrix != null)
            CommonConvertUtils.transformPointArray(points, matrix);
        cornerPoints = points;
    }

    public Point[] getCornerPoints()
    {
        return cornerPoints;
    }

    public int getFormat()
    {
        int format = barcode.getFormat();
        // Values above 4096 and the value 0 both come back as -1. For example, 8192 gives -1 while
        // 256 is returned unchanged.
        if (format > 4096)
            return -1;
        if (format == 0)
            return -1;
        else
            return format;
    }

    public String getDisplayValue()
    {
        return barcode.getDisplayValue();
    }

    public int getValueType()
    {
        return barcode.getValueType();
    }

    private final BarcodeSource barcode;
    private final Rect boundingBox;
    private final Point cornerPoints[];
}
