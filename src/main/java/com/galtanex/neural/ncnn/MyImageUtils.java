package com.galtanex.neural.ncnn;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Converts between ARGB int pixels and RGB buffers. Alpha is dropped on the way in and set to 0xFF
 * on the way out. Every returned buffer is direct, in native byte order, and rewound to position
 * 0.
 */
public class MyImageUtils {
    /**
     * 将 Bitmap 转换为 Planar 格式的 FloatBuffer (NCHW)
     * 内存布局：[所有 R 像素归一化值] + [所有 G 像素归一化值] + [所有 B 像素归一化值]
     */
    private static FloatBuffer bitmapToPlanarFloatBuffer(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int sz = width * height;
        int c = 3; // RGB

        // 创建 ByteBuffer 并设置为 native 字节序
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(sz * c * 4).order(ByteOrder.nativeOrder());
        // The float view shares the direct memory and keeps its native order, with 4 bytes per
        // float. For example, 640x480 needs 307200 * 3 * 4 = 3686400 bytes.
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();

        // 验证 ByteBuffer 的容量是否与预期一致
        if (byteBuffer.capacity() != sz * c * 4) {
            Log.e("Mety0208", "ByteBuffer 容量不匹配: expected=" + (sz * c * 4) + ", actual=" + byteBuffer.capacity());
            return null;
        }

        int[] rgba = new int[sz];
        // Stride equals width, so rgba is packed row by row with no padding and index i is pixel
        // (i % width, i / width).
        bitmap.getPixels(rgba, 0, width, 0, 0, width, height);

        for (int i = 0; i < sz; i++) {
            // Bits 16-23 hold red, and dividing by 255 maps 0..255 onto 0.0..1.0. For example,
            // 0xFF8040 gives r 1.0, g about 0.502 and b about 0.251.
            float r = ((rgba[i] >> 16) & 0xFF) / 255.0f;
            floatBuffer.put(r);
        }
        for (int i = 0; i < sz; i++) {
            float g = ((rgba[i] >> 8) & 0xFF) / 255.0f;
            floatBuffer.put(g);
        }
        for (int i = 0; i < sz; i++) {
            float b = (rgba[i] & 0xFF) / 255.0f;
            floatBuffer.put(b);
        }

        // After the three passes the position equals the limit, so rewinding lets the consumer
        // read from the first R value.
        floatBuffer.rewind();
        return floatBuffer;
    }

    /**
     * 将 Bitmap 转换为 Packed 格式的 ByteBuffer (NHWC)
     * 内存布局：[R G B R G B R G B ...] 每个像素的 RGB 值依次存放
     * 即按像素扫描顺序，交替存放 R、G、B 通道值，每个通道一个字节 (0~255)
     */
    private static ByteBuffer bitmapToPackedRgbBuffer(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int sz = width * height;
        int c = 3; // RGB

        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(sz * c).order(ByteOrder.nativeOrder());

        int[] rgba = new int[sz];
        bitmap.getPixels(rgba, 0, width, 0, 0, width, height);

        for (int i = 0; i < sz; i++) {
            // Casting to byte turns values above 127 negative, so readers must mask with 0xFF as
            // rgbBufferToBitmap does.
            byteBuffer.put((byte) ((rgba[i] >> 16) & 0xFF)); // R
            byteBuffer.put((byte) ((rgba[i] >> 8) & 0xFF));  // G
            byteBuffer.put((byte) (rgba[i] & 0xFF));          // B
        }

        byteBuffer.rewind();
        return byteBuffer;
    }

    /**
     * 将 Bitmap 转换为 Planar 格式的 ByteBuffer (NCHW)
     * 内存布局：[所有 R 像素] + [所有 G 像素] + [所有 B 像素]
     * 每个通道一个字节 (0~255)
     */
    public static ByteBuffer bitmapToRgbBuffer(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int sz = width * height;
        int c = 3; // RGB

        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(sz * c).order(ByteOrder.nativeOrder());

        int[] rgba = new int[sz];
        bitmap.getPixels(rgba, 0, width, 0, 0, width, height);

        // Planar 格式：先存所有 R，再存所有 G，最后存所有 B
        for (int i = 0; i < sz; i++) {
            byteBuffer.put((byte) ((rgba[i] >> 16) & 0xFF));
        }
        for (int i = 0; i < sz; i++) {
            byteBuffer.put((byte) ((rgba[i] >> 8) & 0xFF));
        }
        for (int i = 0; i < sz; i++) {
            byteBuffer.put((byte) (rgba[i] & 0xFF));
        }

        byteBuffer.rewind();
        return byteBuffer;
    }

    /**
     * 从图片路径加载并转换为 RGB ByteBuffer (UINT8)
     *
     * @param imagePath 图片本地路径
     * @param isPacked  true=Packed格式(NHWC: RGBRGB...) false=Planar格式(NCHW: RRR...GGG...BBB...)
     * @return ByteBuffer, 失败返回 null
     */
    public static ByteBuffer imagePathToRgbBuffer(String imagePath, boolean isPacked) {
        if (imagePath == null || imagePath.isEmpty()) {
            return null;
        }

        File file = new File(imagePath);
        if (!file.exists() || !file.isFile()) {
            return null;
        }

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            return null;
        }

        try {
            // The conversion copies pixels into a new buffer, so the decoded bitmap can be
            // recycled here even if conversion throws.
            return bitmapToRgbBuffer(bitmap, isPacked);
        } finally {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Planar 格式的 RGB FloatBuffer → Bitmap
     * 内存布局：[所有 R 像素] + [所有 G 像素] + [所有 B 像素]
     */
    public static Bitmap rgbBufferToBitmap(FloatBuffer rgbBuffer, int width, int height) {
        if (rgbBuffer == null) {
            return null;
        }

        int sz = width * height;
        int requiredCapacity = sz * 3; // RGB, 每个像素3个float
        // This is only a lower bound, so floats past sz * 3 are ignored.
        if (rgbBuffer.capacity() < requiredCapacity) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int[] rgba = new int[sz];

        // 重置 FloatBuffer 位置
        rgbBuffer.rewind();

        // 按 Planar 格式读取：先读所有 R，再读所有 G，最后读所有 B
        for (int i = 0; i < sz; i++) {
            // Reading starts at index 0 whatever the caller's position was, and leaves the
            // position sz * 3 further on. Values are scaled, rounded and clamped, so 0.5 gives
            // 128, 1.2 gives 255 and -0.1 gives 0.
            int r = Math.max(0, Math.min(255, Math.round(rgbBuffer.get() * 255.0f)));
            rgba[i] = (r << 16);
        }
        for (int i = 0; i < sz; i++) {
            int g = Math.max(0, Math.min(255, Math.round(rgbBuffer.get() * 255.0f)));
            rgba[i] |= (g << 8);
        }
        for (int i = 0; i < sz; i++) {
            int b = Math.max(0, Math.min(255, Math.round(rgbBuffer.get() * 255.0f)));
            // Alpha is set only in this last pass, which makes every pixel opaque.
            rgba[i] |= b | 0xFF000000;
        }

        bitmap.setPixels(rgba, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 从图片路径加载并转换为 Planar 格式的 FloatBuffer (NCHW)
     * 
     * @param imagePath 图片本地路径
     * @return FloatBuffer (Planar格式: RRR...GGG...BBB..), 失败返回 null
     */
    public static FloatBuffer imagePathToRgbBuffer(String imagePath) {
        // Unlike the two-argument overload, this returns floats in 0.0..1.0 rather than UINT8
        // bytes.
        if (imagePath == null || imagePath.isEmpty()) {
            return null;
        }

        File file = new File(imagePath);
        if (!file.exists() || !file.isFile()) {
            return null;
        }

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            return null;
        }

        try {
            return bitmapToPlanarFloatBuffer(bitmap);
        } finally {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * 将 Bitmap 转换为 RGB ByteBuffer
     * 
     * @param bitmap   输入图片
     * @param isPacked true=Packed格式(NHWC: RGBRGB...)，false=Planar格式(NCHW:
     *                 RRR...GGG...BBB...)
     * @return ByteBuffer, 每个通道一个字节 (0~255)
     */
    public static ByteBuffer bitmapToRgbBuffer(Bitmap bitmap, boolean isPacked) {
        // The one-argument bitmapToRgbBuffer is the planar variant, not a recursive call.
        return isPacked ? bitmapToPackedRgbBuffer(bitmap) : bitmapToRgbBuffer(bitmap);
    }

    /**
     * RGB ByteBuffer → Bitmap
     * 支持两种内存布局：
     * - Packed 格式 (NHWC): [R G B R G B ...] 每个像素的 R、G、B 连续存放
     * (isPacked=true)
     * - Planar 格式 (NCHW): [所有 R 像素] + [所有 G 像素] + [所有 B 像素]
     * (isPacked=false)
     *
     * @param rgbBuffer RGB 格式缓冲区
     * @param width     图片宽度
     * @param height    图片高度
     * @param isPacked  true=Packed格式(RGBRGB...)，false=Planar格式(RRR...GGG...BBB...)
     * @return 转换后的 Bitmap，若输入为 null 或容量不足则返回 null
     */
    public static Bitmap rgbBufferToBitmap(ByteBuffer rgbBuffer, int width, int height, boolean isPacked) {
        if (rgbBuffer == null) {
            return null;
        }
        int sz = width * height;
        // 检查缓冲区容量是否足够: sz 个像素 * 3 通道
        if (rgbBuffer.capacity() < sz * 3) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int[] rgba = new int[sz];

        // Reading starts at index 0 regardless of the caller's position, and the position is left
        // just after the pixel data.
        rgbBuffer.rewind();

        if (isPacked) {
            // Packed 格式：RGBRGBRGB...
            for (int i = 0; i < sz; i++) {
                int r = rgbBuffer.get() & 0xFF;
                int g = rgbBuffer.get() & 0xFF;
                int b = rgbBuffer.get() & 0xFF;
                rgba[i] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        } else {
            // Planar 格式：RRR...GGG...BBB...
            byte[] rArray = new byte[sz];
            // Each bulk read consumes sz bytes, so the three planes must follow one another with
            // no gap.
            rgbBuffer.get(rArray);
            byte[] gArray = new byte[sz];
            rgbBuffer.get(gArray);
            byte[] bArray = new byte[sz];
            rgbBuffer.get(bArray);

            for (int i = 0; i < sz; i++) {
                int r = rArray[i] & 0xFF;
                int g = gArray[i] & 0xFF;
                int b = bArray[i] & 0xFF;
                rgba[i] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }

        bitmap.setPixels(rgba, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 默认 Packed 格式的 ByteBuffer → Bitmap
     * 内存布局：[R G B R G B ...]
     *
     * @param rgbBuffer 输入的 RGB ByteBuffer（Packed 格式）
     * @param width     图片宽度
     * @param height    图片高度
     * @return 转换后的 Bitmap，若输入为 null 或容量不足则返回 null
     */
    public static Bitmap rgbBufferToBitmap(ByteBuffer rgbBuffer, int width, int height) {
        // This matches bitmapToRgbBuffer(bitmap, true), so a round trip needs the same layout flag
        // on both sides.
        return rgbBufferToBitmap(rgbBuffer, width, height, true);
    }
}
