// Stand-in for the SiFli image converter com.lordanix.ezip.lordanixEzipUtil (a vendor AAR no registry serves).
// The real converter compresses a PNG into SiFli's eZIP image format for the watch's GPU, which is not known
// here: this one decodes the PNG and writes its pixels row by row, uncompressed, in the colour format asked
// for ("rgb565" as 2 little-endian bytes a pixel, "rgb888" as 3 bytes R, G, B). The remaining arguments of
// the vendor call (alpha, rotation, board type) are taken and not interpreted. A PNG that does not decode
// gives null.
package com.lordanix.ezip;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class lordanixEzipUtil {

    public static byte[] pngToEzip(byte[] png, String colorType, int alpha, int rotation, int boardType) {
        if (png == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        boolean rgb888 = "rgb888".equalsIgnoreCase(colorType);
        byte[] out = new byte[pixels.length * (rgb888 ? 3 : 2)];
        int o = 0;
        for (int c : pixels) {
            if (rgb888) {
                out[o++] = (byte) (c >> 16);
                out[o++] = (byte) (c >> 8);
                out[o++] = (byte) c;
            } else {
                int rgb565 = ((c >> 8) & 0xF800) | ((c >> 5) & 0x07E0) | ((c >> 3) & 0x001F);
                out[o++] = (byte) rgb565;
                out[o++] = (byte) (rgb565 >> 8);
            }
        }
        return out;
    }
}
