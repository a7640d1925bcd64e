/*
 * Converts a bitmap into a YUV layout and back to an ARGB bitmap, and writes bitmaps as JPEG. Luma
 * is a normalized float plane, and chroma is one interleaved U,V byte pair per 2x2 pixel block.
 * bitmapToYuv420 produces a YuvData and yuv420ToBitmap reads it; saveYuvAsJpeg chains that
 * conversion with saveBitmapAsJpeg. Other helpers split a float luma plane into quadrants and
 * merge them back, and double chroma or byte-luma resolution by bilinear interpolation. Buffers
 * are direct, native-ordered and filled by absolute index before being rewound.
 */
package com.galtanex.neural.ncnn;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * YUV工具类
 */
class YuvProcessor {


    /**
     * YUV 数据包装类
     */
    public static class YuvData {
        /**
         * With the formula in bitmapToYuv420, these values range from 16/255 (about 0.063) to
         * 235/255 (about 0.922).
         */
        public FloatBuffer yFloatPlane; // Y通道FloatBuffer
        /**
         * Holds U then V for each chroma sample, row by row, with (width+1)/2 samples per row as
         * bitmapToYuv420 writes it.
         */
        public ByteBuffer uvPlane; // UV通道交织数据

        public YuvData(FloatBuffer yFloatPlane, ByteBuffer uvPlane) {
            this.yFloatPlane = yFloatPlane;
            this.uvPlane = uvPlane;
        }
    }

    /**
     * 将 Bitmap 转换为 YUV420P 格式 (YYYY + UV交织)
     *
     * @param bitmap 输入图片
     * @return YUV420P 数据 (Y通道: FloatBuffer, UV通道: ByteBuffer)
     */
    public static YuvData bitmapToYuv420(Bitmap bitmap) {
        if (bitmap == null) {
            throw new IllegalArgumentException("Bitmap cannot be null");
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int ySize = width * height;
        // Rounds each dimension up so odd sizes still get a chroma sample for the last column and
        // row: a 5x3 image gets 3*2 samples, 12 bytes.
        int uvSize = ((width + 1) / 2) * ((height + 1) / 2) * 2;

        // Y通道：FloatBuffer直接存储归一化数据
        ByteBuffer yByteBuffer = ByteBuffer.allocateDirect(ySize * Float.BYTES).order(ByteOrder.nativeOrder());
        FloatBuffer yPlane = yByteBuffer.asFloatBuffer();
        // UV通道：交错存储 (UV交错排列: UVUV...)
        ByteBuffer uvPlane = ByteBuffer.allocateDirect(uvSize).order(ByteOrder.nativeOrder());

        // 获取 RGB 像素
        int[] rgba = new int[ySize];
        bitmap.getPixels(rgba, 0, width, 0, 0, width, height);
        // 计算 Y 通道
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int idx = j * width + i;
                int r = (rgba[idx] >> 16) & 0xFF;
                int g = (rgba[idx] >> 8) & 0xFF;
                int b = rgba[idx] & 0xFF;

                // Integer BT.601 limited-range luma: black gives (128>>8)+16 = 16 and white gives
                // ((220*255+128)>>8)+16 = 235, so for 8-bit input the clamp below never changes
                // the value.
                int yValue = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                // 限制Y值范围
                if (yValue < 0) yValue = 0;
                else if (yValue > 255) yValue = 255;
                // 直接归一化并存入FloatBuffer
                yPlane.put(idx, yValue / 255.0f);
            }
        }

        // 计算 UV 通道 (交错存储)
        int uvIndex = 0; // 直接顺序填入UV
        // Steps by two in both directions and takes the top-left pixel of each 2x2 block, without
        // averaging; for width 5, columns 0, 2 and 4 give the (5+1)/2 = 3 samples per row that
        // uvSize expects.
        for (int j = 0; j < height; j += 2) {
            for (int i = 0; i < width; i += 2) {
                int idx = j * width + i;
                int r = (rgba[idx] >> 16) & 0xFF;
                int g = (rgba[idx] >> 8) & 0xFF;
                int b = rgba[idx] & 0xFF;

                // Gray pixels give u = v = 128 and the extremes land at 16 and 240; pure blue
                // gives u = ((112*255+128)>>8)+128 = 240.
                int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;

                // 限制UV值范围
                if (u < 0) u = 0;
                else if (u > 255) u = 255;
                if (v < 0) v = 0;
                else if (v > 255) v = 255;

                // 直接存入UV缓冲区
                uvPlane.put(uvIndex++, (byte) u);
                uvPlane.put(uvIndex++, (byte) v);
            }
        }
        yPlane.rewind();
        uvPlane.rewind();
        return new YuvData(yPlane, uvPlane);
    }



    /**
     * 将YUV420P数据保存为JPEG文件
     *
     * @param yuvData         YUV420P数据
     * @param width           图片宽度
     * @param height          图片高度
     * @param outputImagePath 输出JPEG文件路径
     * @param quality         JPEG压缩质量 (0-100)
     */
    public static boolean saveYuvAsJpeg(YuvData yuvData, int width, int height, String outputImagePath, int quality) {
        // 创建Bitmap并转换YUV数据
        Bitmap bitmap = yuv420ToBitmap(yuvData, width, height);
        // 保存为JPEG
        boolean saved = saveBitmapAsJpeg(bitmap, outputImagePath, quality);
        // 释放Bitmap资源
        bitmap.recycle();
        // The bitmap is created inside this method and recycled after the save whether or not
        // compress returned true.
        return saved;
    }
    /**
     * This expects the layout bitmapToYuv420 produces: width*height floats in yFloatPlane and
     * ((width+1)/2)*((height+1)/2) U,V pairs in uvPlane. All reads are absolute gets, so both
     * positions end at 0.
     */
    public static Bitmap yuv420ToBitmap(YuvData yuvData, int width, int height) {
        // 创建RGB数组
        int[] rgba = new int[width * height];

        // Uses the caller's buffers directly, so the rewinds below change positions the caller
        // sees.
        FloatBuffer yPlane = yuvData.yFloatPlane;
        ByteBuffer uvPlane = yuvData.uvPlane;

        // 重置Buffer位置
        yPlane.rewind();
        uvPlane.rewind();

        // YUV转RGB
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                // The next line turns the float back into a byte and stretches 16..235 to full
                // range: white gives (235-16)*1.164 = 254.9, truncated to 254.
                int idx = j * width + i;

                // 读取Y值
                int y = (int) ((Math.round(yPlane.get(idx) * 255.0f) - 16) * 1.164f);

                // 读取UV值
                int uvIndex = (j / 2) * ((width + 1) / 2) + (i / 2);
                // uvIndex picks the chroma sample of the 2x2 block holding (i, j) with a
                // (width+1)/2 row stride; for width 5 and pixel (3, 2) it is 1*3+1 = 4, so U and V
                // are bytes 8 and 9, then centered by subtracting 128.
                int u = (uvPlane.get(uvIndex * 2) & 0xFF) - 128;
                int v = (uvPlane.get(uvIndex * 2 + 1) & 0xFF) - 128;

                // 转换为RGB
                int r = y + (int) (1.596f * v);
                // The int casts truncate toward zero; a gray pixel with u = v = 0 gives r = g = b
                // = y.
                int g = y - (int) (0.391f * u + 0.813f * v);
                int b = y + (int) (2.018f * u);

                // 限制范围
                r = r < 0 ? 0 : (r > 255 ? 255 : r);
                // Saturated chroma goes out of range: luma 254 with u = 112 gives b = 254 + 226 =
                // 480, clamped to 255.
                g = g < 0 ? 0 : (g > 255 ? 255 : g);
                b = b < 0 ? 0 : (b > 255 ? 255 : b);

                // 组合RGB
                rgba[idx] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }

        // 创建并填充Bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(rgba, 0, width, 0, 0, width, height);

        return bitmap;
    }


    /**
     * Returns the value of compress; an IOException, such as the stream failing to open, is
     * printed and yields false.
     */
    public static boolean saveBitmapAsJpeg(Bitmap bitmap, String outputImagePath, int quality) {
        boolean result = false;
        FileOutputStream fos = null;

        try {
            File file = new File(outputImagePath);
            // 确保父目录存在
            File parentDir = file.getParentFile();
            // The mkdirs result is not checked; if the directory still does not exist, opening the
            // stream fails and the catch below handles it.
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdirs();
            }

            fos = new FileOutputStream(file);
            result = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // fos stays null when the constructor throws, so close runs only on an opened stream,
            // and a close failure is printed without changing the result.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * 将FloatBuffer类型的Y通道数据拆分为四个等大小的FloatBuffer
     *
     * @param originalBuffer 原始的Y通道FloatBuffer
     * @param width          原始宽度
     * @param height         原始高度
     * @return 四个区域的FloatBuffer数组，顺序为[左上, 右上, 左下, 右下]
     */
    public static FloatBuffer[] splitYChannelInto4Regions(FloatBuffer originalBuffer, int width, int height) {
        // Integer halving drops the last column and row of odd images: for 5x3 each block is 2x1,
        // quadrants start at x 0 or 2 and y 0 or 1, and column 4 and row 2 are never copied.
        int blockWidth = width / 2;
        int blockHeight = height / 2;
        int blockSize = blockWidth * blockHeight;
        FloatBuffer[] regions = new FloatBuffer[4];
        for (int i = 0; i < 4; i++) {
            regions[i] = ByteBuffer
                    .allocateDirect(blockSize * Float.BYTES)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
        }
        // 重置原始Buffer位置
        originalBuffer.rewind();
        // 拆分逻辑
        for (int regionIdx = 0; regionIdx < 4; regionIdx++) {
            // regionIdx 0..3 maps to quadrant (column, row) (0,0), (1,0), (0,1), (1,1), giving
            // top-left, top-right, bottom-left, bottom-right.
            int startX = (regionIdx % 2) * blockWidth;
            int startY = (regionIdx / 2) * blockHeight;
            for (int y = 0; y < blockHeight; y++) {
                for (int x = 0; x < blockWidth; x++) {
                    int originalIndex = (startY + y) * width + (startX + x);
                    int regionIndex = y * blockWidth + x;
                    regions[regionIdx].put(regionIndex, originalBuffer.get(originalIndex));
                }
            }
            regions[regionIdx].rewind();
        }

        return regions;
    }

    /**
     * 合并四个FloatBuffer的Y通道数据成为一个完整的FloatBuffer
     *
     * @param regions     四个区域的FloatBuffer数组，顺序为[左上, 右上, 左下, 右下]
     * @param regionWidth 每个区域的宽度
     * @param regionHeight 每个区域的高度
     * @return 合并后的FloatBuffer（宽高各为区域的2倍）
     */
    public static FloatBuffer mergeYChannelFrom4Regions(FloatBuffer[] regions, int regionWidth, int regionHeight) {
        // Output dimensions are exactly twice the region size, so merging the quadrants of a 5x3
        // split gives a 4x2 plane.
        int originalWidth = regionWidth * 2;
        int originalHeight = regionHeight * 2;
        int originalSize = originalWidth * originalHeight;
        FloatBuffer originalBuffer = ByteBuffer
                .allocateDirect(originalSize * Float.BYTES)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // 合并逻辑
        for (int regionIdx = 0; regionIdx < 4; regionIdx++) {
            int startX = (regionIdx % 2) * regionWidth;
            int startY = (regionIdx / 2) * regionHeight;
            // 重置区域Buffer位置
            regions[regionIdx].rewind();
            for (int y = 0; y < regionHeight; y++) {
                for (int x = 0; x < regionWidth; x++) {
                    int regionIndex = y * regionWidth + x;
                    int originalIndex = (startY + y) * originalWidth + (startX + x);
                    // Uses the same quadrant mapping as splitYChannelInto4Regions, so merge undoes
                    // split for even dimensions.
                    originalBuffer.put(originalIndex, regions[regionIdx].get(regionIndex));
                }
            }
        }
        originalBuffer.rewind();
        return originalBuffer;
    }

    /**
     * 将UV交错数据的宽高各放大2倍
     * 使用双线性插值算法
     *
     * @param originalUvData UV交错数据（宽高各为图像的一半）
     * @param originalWidth  图像宽度
     * @param originalHeight 图像高度
     * @return 放大后的UV交错数据
     */
    public static ByteBuffer upscaleUvData4x(ByteBuffer originalUvData, int originalWidth, int originalHeight) {
        // 每个目标像素对应的源像素数量
        int scaleFactor = 2;
        // UV平面尺寸
        int uvWidth = originalWidth / 2;
        // Reads floor(width/2) by floor(height/2) U,V pairs with that many pairs per row; for even
        // sizes this is the layout bitmapToYuv420 produces.
        int uvHeight = originalHeight / 2;
        // 目标尺寸
        int targetWidth = uvWidth * scaleFactor;
        // For even sizes the target is one U,V pair per image pixel, four times the source pair
        // count, in targetWidth*targetHeight*2 bytes.
        int targetHeight = uvHeight * scaleFactor;
        // 创建新的UV数据
        ByteBuffer upscaledUvData = ByteBuffer
                .allocateDirect(targetWidth * targetHeight * 2)
                .order(ByteOrder.nativeOrder());
        // 重置Buffer位置
        originalUvData.rewind();
        // 遍历目标图像的每个像素
        for (int targetY = 0; targetY < targetHeight; targetY++) {
            for (int targetX = 0; targetX < targetWidth; targetX++) {
                // 计算源图像中的对应位置（允许小数）
                float sourceX = targetX / (float) scaleFactor;
                float sourceY = targetY / (float) scaleFactor;

                // 找到周围四个像素（双线性插值）
                int x0 = (int) Math.floor(sourceX);
                int y0 = (int) Math.floor(sourceY);
                // On the last odd column or row x1 or y1 would pass the edge, so it is clamped to
                // x0 or y0 and the edge sample is repeated.
                int x1 = Math.min(x0 + 1, uvWidth - 1);
                int y1 = Math.min(y0 + 1, uvHeight - 1);

                // 计算插值权重
                float dx = sourceX - x0;
                float dy = sourceY - y0;
                float dx1 = 1.0f - dx;
                float dy1 = 1.0f - dy;

                // 对U和V分别进行插值
                for (int c = 0; c < 2; c++) {
                    // 计算源图像中四个点的索引
                    int idx00 = (y0 * uvWidth + x0) * 2 + c;
                    int idx10 = (y0 * uvWidth + x1) * 2 + c;
                    int idx01 = (y1 * uvWidth + x0) * 2 + c;
                    int idx11 = (y1 * uvWidth + x1) * 2 + c;

                    // 获取四个点的值
                    int p00 = originalUvData.get(idx00) & 0xFF;
                    int p10 = originalUvData.get(idx10) & 0xFF;
                    int p01 = originalUvData.get(idx01) & 0xFF;
                    int p11 = originalUvData.get(idx11) & 0xFF;

                    // 双线性插值
                    float topInterp = p00 * dx1 + p10 * dx;
                    float bottomInterp = p01 * dx1 + p11 * dx;
                    // The cast below truncates rather than rounds: p00 100 and p10 101 at dx 0.5
                    // give 100.5, stored as 100.
                    float finalValue = topInterp * dy1 + bottomInterp * dy;

                    // 转换回字节并确保在有效范围内
                    int finalByte = Math.max(0, Math.min(255, (int) finalValue));

                    // 计算目标图像中的索引
                    int targetIdx = (targetY * targetWidth + targetX) * 2 + c;

                    // 存入目标缓冲区
                    upscaledUvData.put(targetIdx, (byte) finalByte);
                }
            }
        }

        // 重置目标Buffer位置
        upscaledUvData.rewind();
        return upscaledUvData;
    }
    /**
     * 将Y通道数据的宽高各放大2倍
     * 使用双线性插值算法
     *
     * @param originalYData  Y通道数据
     * @param originalWidth  原始宽度
     * @param originalHeight 原始高度
     * @return 放大后的Y通道数据
     */
    public static byte[] upscaleYData4x(byte[] originalYData, int originalWidth, int originalHeight) {
        // 每个目标像素对应的源像素数量
        int scaleFactor = 2;

        // 目标尺寸
        int targetWidth = originalWidth * scaleFactor;
        // Output is a new row-major byte array of (2*width)*(2*height) values; the input array is
        // not modified.
        int targetHeight = originalHeight * scaleFactor;

        // 创建新的Y通道数据
        byte[] upscaledYData = new byte[targetWidth * targetHeight];

        // 遍历目标图像的每个像素
        for (int targetY = 0; targetY < targetHeight; targetY++) {
            for (int targetX = 0; targetX < targetWidth; targetX++) {
                // 计算源图像中的对应位置（允许小数）
                float sourceX = targetX / (float) scaleFactor;
                // Same sampling as upscaleUvData4x: even coordinates copy a source sample, odd
                // ones take equal-weight means of two or four neighbors, with the last column and
                // row repeated at the edge.
                float sourceY = targetY / (float) scaleFactor;

                // 找到周围四个像素（双线性插值）
                int x0 = (int) Math.floor(sourceX);
                int y0 = (int) Math.floor(sourceY);
                int x1 = Math.min(x0 + 1, originalWidth - 1);
                int y1 = Math.min(y0 + 1, originalHeight - 1);

                // 计算插值权重
                float dx = sourceX - x0;
                float dy = sourceY - y0;
                float dx1 = 1.0f - dx;
                float dy1 = 1.0f - dy;

                // 获取四个点的值
                int p00 = originalYData[y0 * originalWidth + x0] & 0xFF;
                // Masking with 0xFF reads the signed bytes as 0..255.
                int p10 = originalYData[y0 * originalWidth + x1] & 0xFF;
                int p01 = originalYData[y1 * originalWidth + x0] & 0xFF;
                int p11 = originalYData[y1 * originalWidth + x1] & 0xFF;

                // 双线性插值
                float topInterp = p00 * dx1 + p10 * dx;
                float bottomInterp = p01 * dx1 + p11 * dx;
                float finalValue = topInterp * dy1 + bottomInterp * dy;

                // 转换回字节并确保在有效范围内
                int finalByte = Math.max(0, Math.min(255, (int) finalValue));

                // 存入目标数组
                upscaledYData[targetY * targetWidth + targetX] = (byte) finalByte;
            }
        }
        return upscaledYData;
    }

}
