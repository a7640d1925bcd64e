// Stand-in for Bluetrum's image packer com.bluetrum.abpartool.ParTool (a vendor AAR no registry serves).
// The real tool packs a bitmap into the watch's background-image (.bin) format, which is not known here:
// this one writes the bitmap's pixels row by row as little-endian RGB565, the plain form of a watch
// screen image. The three flags of the vendor call are taken and not interpreted.
package com.bluetrum.abpartool;

import android.graphics.Bitmap;

public class ParTool {

    public static byte[] a(Bitmap bitmap, boolean b1, boolean b2, boolean b3) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] out = new byte[pixels.length * 2];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int rgb565 = ((c >> 8) & 0xF800) | ((c >> 5) & 0x07E0) | ((c >> 3) & 0x001F);
            out[2 * i] = (byte) rgb565;
            out[2 * i + 1] = (byte) (rgb565 >> 8);
        }
        return out;
    }
}
