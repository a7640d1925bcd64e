/*
 * Loads the yuv-decoder native library on class initialization and exposes bitmap adjustment and
 * YUV-to-pixel conversion.
 */
package com.telrolin.iot.smartsdk.core.gpuimage;

import android.graphics.Bitmap;

public abstract class GPUImageNativeLibrary {

    static {
        System.loadLibrary("yuv-decoder");
    }

    public static native void adjustBitmap(Bitmap bitmap);

    public static native void YUVtoRBGA(byte[] yuv, int width, int height, int[] out);
}
