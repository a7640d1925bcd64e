/*
 * Shrinks Android bitmaps, both in pixel size and in JPEG bytes, and turns a View into a bitmap.
 * getImage first lowers the pixel size by sampling a JPEG copy. It then hands the result to
 * compressImage, which lowers JPEG quality step by step until the bytes fit about 100 KB.
 * scaleImage(byte[], float) either samples a large image down while decoding it, or decodes a
 * small one in full and stretches it with scaleImage(Bitmap, int, int). The methods that take a
 * Bitmap recycle it, so callers must use only the returned bitmap.
 */
package com.tormeria.commonui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapTools {

    private static final String TAG = "BitmapUtil";

    /**
     * Bitmap转字节压缩
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Quality trace: the loop re-encodes at 100, 90, … 0. It stops once the whole-KB count is
        // 100 or less, meaning under 103,424 bytes, or after the quality-0 pass leaves options at
        // -10.
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            isBm.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The input is recycled even though a new bitmap is returned, so the caller's reference
        // can no longer be drawn.
        if (!image.isRecycled()) {
            image.recycle();
        }
        return bitmap;
    }

    /**
     * 将绘制好的View转为Bitmap
     */
    public static Bitmap convertViewToBitmap(View view) {
        Bitmap bitmap = null;
        try {
            // UNSPECIFIED lets the view take the size it wants. Measure and layout run first so
            // the cache is built at that measured size.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

            view.buildDrawingCache();
            // The result is the view's own drawing cache, not a copy. On any exception it is
            // logged and null is returned.
            bitmap = view.getDrawingCache();
        }catch (Exception e){
            Log.e("liu1113", "convertViewToBitmap    Exception:" + e.getMessage());
        }
        return bitmap;
    }

    /**
     * Bitmap缩放后压缩
     */
    public static Bitmap getImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (baos.toByteArray().length / 1024 > 1024) {// 判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 这里压缩50%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;// 只读取图片尺寸
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        // Example: 1920x1080 is wider than 480, so be = (int)(1920/480) = 4. For 1080x1920 the
        // height is over 800, so be = (int)(1920/800) = 2. A square image matches neither branch
        // and keeps be = 1.
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;// 目标最大高度
        float ww = 480f;// 目标最大宽度
        int be = 1;// be=1表示不缩放
        if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;// 设置缩放比例
        isBm = new ByteArrayInputStream(baos.toByteArray());// 开始压缩图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        try {
            isBm.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The caller's bitmap is recycled here, and the sampled bitmap is recycled inside
        // compressImage, so only the returned one stays usable.
        if (!image.isRecycled()) {
            image.recycle();
        }
        return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩
    }

    /**
     * 根据byte数组，生成一个Bitmap
     */
    public static Bitmap scaleImage(byte[] data, float targetMax) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        // 先只解码尺寸
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        int cropWidth = opts.outWidth;
        int cropHeight = opts.outHeight;
        Bitmap newBitmap = null;
        int scale = 1;
        // maxScale is the longer side divided by targetMax; width wins on a tie. Example:
        // 3000x2000 with targetMax 1000 gives 3, so the image is decoded with inSampleSize 3.
        float maxScale = (float) cropWidth / targetMax;
        if (cropWidth < cropHeight) {
            maxScale = (float) cropHeight / targetMax;
        }
        if (maxScale > 1) {
            scale = (int) maxScale;
        }
        // An image no larger than targetMax is decoded in full and stretched so its longer side
        // equals targetMax. For example, 400x300 with targetMax 800 becomes 800x600.
        if (maxScale <= 1) {
            int thumbWidth;
            int thumbHeight;
            if (cropWidth > cropHeight) {
                thumbWidth = (int) targetMax;
                thumbHeight = cropHeight * thumbWidth / cropWidth;
            } else {
                thumbHeight = (int) targetMax;
                thumbWidth = cropWidth * thumbHeight / cropHeight;
            }
            newBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            newBitmap = scaleImage(newBitmap, thumbWidth, thumbHeight);
            if (newBitmap == null) {
                Log.e(TAG, "convertToThumb, decode fail:null");
                return null;
            }
        } else {
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = scale;
            newBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            if (newBitmap == null) {
                Log.e(TAG, "convertToThumb, decode fail:null");
                return null;
            }
        }
        return newBitmap;
    }

    /**
     * 按指定的宽高缩放Bitmap
     */
    public static Bitmap scaleImage(Bitmap bitmap, int targetWidth, int targetHeight) {
        if (bitmap == null) return null;
        int oldWidth = bitmap.getWidth();
        int oldHeight = bitmap.getHeight();
        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the Bitmap
        matrix.postScale(((float) targetWidth) / oldWidth, ((float) targetHeight) / oldHeight);

        // Each axis is scaled by its own factor, so the aspect ratio changes whenever the target
        // ratio differs from the source. Filtering is on.
        Bitmap outPut = Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, true);
        // createBitmap can return the source itself, so the source is recycled only when a new
        // bitmap was made.
        if (outPut != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return outPut;
    }

}
