/*
 * Static helpers that load Android bitmaps from files, Base64 text, content URIs and video
 * sources. They reshape bitmaps by scaling, cropping, rotating, mirroring and masking them to
 * rounded or circular shapes, and write them out as JPEG or PNG files or into the shared Pictures
 * collection. A second path builds raw RGB565 BMP data as lists of hex strings: getHexPixels or
 * getHexPixelsReverse turn ARGB pixels into one four-digit value each, hexString_16_to_8 or its
 * reverse splits those into byte strings, getBmpHead supplies the 72 header bytes, and split cuts
 * a list into fixed-size chunks. The class keeps no state besides the log tag. Several transforms
 * recycle the bitmap they receive, so callers must stop using it after the call.
 */
package com.tormeria.common.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.CloseUtils;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.tormeria.common.log.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BitmapUtils {

    private final static String TAG = "BitmapUtils";


    /**
     * 缩放图片
     *
     * @param bm        原图Bitmap
     * @param newWidth  新图的宽
     * @param newHeight 新图的高
     * @return Bitmap
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        if (bm != null) {
            // Each axis gets its own scale factor, so the aspect ratio is kept only when the
            // caller passes proportional sizes; 200×100 to 100×100 gives factors 0.5 and 1.0 and a
            // squashed 100×100 result.
            int width = bm.getWidth();
            int height = bm.getHeight();
            // 计算缩放比例
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            // createBitmap applies this matrix to the full source rectangle with filtering on, so
            // the output size is the source size times each factor and downscaling is smoothed.
            matrix.postScale(scaleWidth, scaleHeight);
            // 得到新的图片
            return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        }
        // A null source yields null rather than an exception.
        return null;
    }


    /**
     * 将列表按指定大小拆分为子列表
     *
     * @param src    数据源列表
     * @param subCnt 数据块大小
     * @return 划分成子列表的数据源列表
     */
    public static <T> List<List<T>> split(List<T> src, int subCnt) {
        // A null list or a chunk size below 1 returns null, not an empty list.
        if (src == null || subCnt < 1) {
            return null;
        }
        List<List<T>> destList = new ArrayList<>();
        int originLen = src.size();
        // When everything fits in one chunk, the src object itself becomes the only element, so
        // edits to that chunk show up in src; an empty src therefore yields a list holding one
        // empty list.
        if (originLen <= subCnt) {
            // 数据块大小不小于数据源数量，直接整体返回
            destList.add(src);

        } else {
            // The result has count full chunks plus one shorter chunk of left items; 10 items with
            // subCnt 3 give count 3 and left 1, producing [0..2], [3..5], [6..8], [9].
            int count = originLen / subCnt;
            int left = originLen % subCnt;
            for (int i = 0; i < count; i++) {
                List<T> addList = new ArrayList<>();
                for (int j = 0; j < subCnt; j++) {
                    // Index i * subCnt + j walks src in order, so the chunks keep the original
                    // ordering.
                    addList.add(src.get(i * subCnt + j));
                }
                destList.add(addList);
            }
            if (left > 0) {
                List<T> leftList = new ArrayList<>();
                for (int i = 0; i < left; i++) {
                    leftList.add(src.get(count * subCnt + i));
                }
                destList.add(leftList);
            }
        }
        return destList;
    }

    /**
     * 像素数据转RGB565 hex pixel数据
     * 传的宽度*高度和图片实际宽度*高度要一致
     *
     * @param originalBitmap 原始像素数据
     * @param width          要转换的目标图片宽度
     * @param height         要转换的目标图片高度
     * @return
     */
    public static List<String> getHexPixels(int[] originalBitmap, int width, int height) {
        // The loop runs over pixels.length only, while width and height just presize the list, so
        // the output has exactly one entry per array element.
        int[] pixels = originalBitmap;
        List<String> datas = new ArrayList<>(width * height);
        for (int i = 0; i < pixels.length; i++) {
            // Packs an ARGB int into RGB565 by keeping the top 5 bits of blue as bits 0-4, the top
            // 6 bits of green as bits 5-10 and the top 5 bits of red as bits 11-15, dropping
            // alpha; opaque red 0xFFFF0000 gives 31 << 11 = 0xF800, written "f800".
            String hex = Integer.toHexString(((pixels[i] & 0x000000FF) >> 3) + (((pixels[i] & 0x0000FF00) >> 10) << 5) + (((pixels[i] & 0x00FF0000) >> 19) << 11));
            // toHexString writes no leading zeros, so short values are left-padded to four digits,
            // and pure blue 0x1F becomes "001f"; the packed value never exceeds 0xFFFF, so no
            // entry is longer than four.
            if (hex.length() < 4) {
                while (hex.length() < 4) {
                    hex = "0" + hex;
                }
            }
            datas.add(hex);
        }

        return datas;
    }

    //hex pixel数据  传的宽度*高度和图片实际宽度*高度要一致
    public static List<String> getHexPixelsReverse(int[] originalBitmap, int width, int height) {
        int[] pixels = originalBitmap;
        List<String> datas = new ArrayList<>(width * height);
        /*将一整个图片像素，变成一行一行的数据，然后倒序*/
        for (int c = height - 1; c >= 0; c--) {
            for (int r = 0; r < width; r++) {
                int i = c * width + r;
                String hex = Integer.toHexString(((pixels[i] & 0x000000FF) >> 3) + (((pixels[i] & 0x0000FF00) >> 10) << 5) + (((pixels[i] & 0x00FF0000) >> 19) << 11));
                if (hex.length() < 4) {
                    while (hex.length() < 4) {
                        hex = "0" + hex;
                    }
                }
                datas.add(hex);
            }
        }

        return datas;
    }

    /**
     * 生成RGB565格式BMP文件头(72字节)的hex数据
     *
     * @param width  图片宽度
     * @param height 图片高度
     * @return
     */
    public static List<String> getBmpHead(int width, int height) {
        // The header is built as 72 int byte values and each is returned as unpadded lowercase
        // hex, so a zero byte comes out as "0"; consumers must parse the strings rather than rely
        // on two-digit entries.
        List<String> head = new ArrayList<>();
        int[] header = new int[72];
        header[0] = 66;
        header[1] = 77;
        // Pixel data takes 2 bytes per pixel and the file size adds the 72 header bytes, so
        // 240×320 gives 153600 data bytes and a file size of 153672 (0x25848).
        int imageSize = width * height * 2;
        int dataSize = imageSize + 2;
        int fileSize = imageSize + 72;
        // Multi-byte fields are stored lowest byte first, so 0x25848 becomes 48, 58, 2, 0 in bytes
        // 2 to 5.
        header[2] = fileSize & 0xff;
        header[3] = fileSize >> 8 & 0xff;
        header[4] = fileSize >> 16 & 0xff;
        header[5] = fileSize >> 24 & 0xff;
        header[6] = 0;
        header[7] = 0;
        header[8] = 0;
        header[9] = 0;
        header[10] = 70;
        header[11] = 0;
        header[12] = 0;
        header[13] = 0;
        header[14] = 56;
        header[15] = 0;
        header[16] = 0;
        header[17] = 0;
        // Width and height are split into bytes the same low-first way, starting at offsets 18 and
        // 22.
        header[18] = width & 0xff;
        header[19] = width >> 8 & 0xff;
        header[20] = width >> 16 & 0xff;
        header[21] = width >> 25 & 0xff;
        header[22] = height & 0xff;
        header[23] = height >> 8 & 0xff;
        header[24] = height >> 16 & 0xff;
        header[25] = height >> 25 & 0xff;
        header[26] = 1;
        header[27] = 0;
        header[28] = 16;
        header[29] = 0;
        header[30] = 3;
        header[31] = 0;
        header[32] = 0;
        header[33] = 0;
        // Bytes 34 to 37 hold dataSize, the pixel byte count plus 2, in the same little-endian
        // order.
        header[34] = dataSize & 0xff;
        header[35] = dataSize >> 8 & 0xff;
        header[36] = dataSize >> 16 & 0xff;
        header[37] = dataSize >> 24 & 0xff;
        header[38] = 18;
        header[39] = 11;
        header[40] = 0;
        header[41] = 0;
        header[42] = 18;
        header[43] = 11;
        header[44] = 0;
        header[45] = 0;
        header[46] = 0;
        header[47] = 0;
        header[48] = 0;
        header[49] = 0;
        header[50] = 0;
        header[51] = 0;
        header[52] = 0;
        header[53] = 0;
        // RGB565 颜色掩码
        header[54] = 0;
        header[55] = 248;
        header[56] = 0;
        header[57] = 0;
        header[58] = 224;
        header[59] = 7;
        header[60] = 0;
        header[61] = 0;
        header[62] = 31;
        header[63] = 0;
        header[64] = 0;
        header[65] = 0;
        header[66] = 0;
        header[67] = 0;
        header[68] = 0;
        header[69] = 0;
        header[70] = 0;
        header[71] = 0;
        for (int i = 0; i < 72; i++) {
            head.add(Integer.toHexString(header[i]));
        }
        return head;
    }

    @NonNull
    public static List<String> hexString_16_to_8(List<String> hex_list) {
        // Each input must be hex text no larger than 0xFFFF for the split to give two byte values;
        // parseInt throws NumberFormatException on anything that is not hex.
        List<String> hex_8 = new ArrayList<>();
        for (String hex : hex_list) {
            int pixelData = Integer.parseInt(hex, 16);
            // Splits the 16-bit value into a high byte (/256) and a low byte (%256) and emits the
            // high byte first; "f800" gives "f8" then "0", both unpadded.
            int h = pixelData / 256;
            int l = pixelData % 256;

            hex_8.add(Integer.toHexString(h));
            hex_8.add(Integer.toHexString(l));
        }
        return hex_8;
    }

    @NonNull
    public static List<String> hexString_16_to_8_reverse(List<String> hex_list) {
        List<String> hex_8 = new ArrayList<>();
        for (String hex : hex_list) {
            int pixelData = Integer.parseInt(hex, 16);
            int h = pixelData / 256;
            int l = pixelData % 256;

            // Emits the low byte before the high byte, the same little-endian order getBmpHead
            // uses for its fields; "f800" gives "0" then "f8".
            hex_8.add(Integer.toHexString(l));
            hex_8.add(Integer.toHexString(h));
        }
        return hex_8;
    }

    /**
     * 压缩图片到指定大小
     *
     * @param path
     * @param maxSize
     * @param step
     * @return
     */
    public static byte[] compressImageToSize(String path, int maxSize, int step) {
        // The file is decoded once, and each pass re-encodes that same bitmap rather than
        // recompressing the previous JPEG output.
        Bitmap inputBitmap = BitmapFactory.decodeFile(path);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int size = 100;
        do {
            // reset() discards the previous attempt, so toByteArray measures only the current
            // quality.
            baos.reset();
            inputBitmap.compress(Bitmap.CompressFormat.JPEG, size, baos);
            // Quality drops by step after each attempt, and the loop ends once the output fits or
            // the next quality would not exceed step; with step 10 it tries 100, 90, … 20, so the
            // result can still be larger than maxSize.
            size = size - step;
        } while (baos.toByteArray().length > maxSize && size > step);

        byte[] temp = baos.toByteArray();
        CloseUtils.closeIO(baos);
        return temp;
    }

    /*
     * base64字符串转bitmap
     * */
    public static Bitmap base64ToBitmap(String pic) {
        // The DEFAULT flag accepts standard Base64, including line breaks. Text that is not Base64
        // makes decode throw IllegalArgumentException, and bytes that are not an image make
        // decodeByteArray return null.
        byte[] bytes = android.util.Base64.decode(pic, android.util.Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 圆角bitmap，失败时返回原图
     *
     * @param bitmap
     * @param radius 圆角半径
     * @return
     */
    public static Bitmap bitmapRoundedCorners(Bitmap bitmap, int radius) {
        try {
            // The output is always ARGB_8888, so the cut-away corners can be transparent whatever
            // config the source had.
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(Color.WHITE);
            float roundPx = radius;
            // The white rounded rectangle acts as a mask: with SRC_IN, the bitmap drawn next keeps
            // its pixels only where the mask is opaque, and its own colours replace the white.
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, paint);
            return output;
        } catch (Exception e) {
            // Any Exception, including the NullPointerException from a null bitmap, returns the
            // input as it is, so a null input stays null.
            return bitmap;
        }
    }

    public static Bitmap getBitmap(String localFile) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // ARGB_8888 keeps alpha at 4 bytes per pixel, and disabling density scaling gives the
        // file's own pixel size.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inScaled = false; // 不进行缩放
        InputStream is = null;
        try {
            is = new FileInputStream(localFile);
            // A missing file is only printed and leaves null, and a file that is not an image also
            // yields null from decodeStream.
            bitmap = BitmapFactory.decodeStream(is, null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeIO(is);
        }
        return bitmap;
    }

    public static Bitmap getBitmapRgb(String localFile) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel with no alpha channel; apart from the config this
        // matches getBitmap.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inScaled = false; // 不进行缩放
        InputStream is = null;
        try {
            is = new FileInputStream(localFile);
            bitmap = BitmapFactory.decodeStream(is, null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeIO(is);
        }
        return bitmap;
    }

    public static File saveBitmap(Bitmap bitmap, String bitmapName) {
        // Nothing is written unless external storage is mounted. The folder comes from
        // AppPath.getAppImageCache(), and null is returned when storage is unmounted or an
        // IOException occurs.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String fileName;
            // 获取图片缓存路径
            String path = AppPath.getAppImageCache();
            // 图片名字
            fileName = bitmapName;
            // 保存图片
            try {

                File file = new File(path, fileName);
                // Missing parent folders and the file are created first; an existing file is
                // truncated and overwritten by FileOutputStream.
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    // PNG is lossless, so the quality value 90 does not change the stored pixels;
                    // closing in finally releases the stream even when compress throws.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
                LogUtils.d(TAG, "saveBitmap: " + file.getAbsolutePath());
                return file;
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.d("xxx", "saveBitmap: 2return");
            }
        } else {
            LogUtils.d("xxx", "saveBitmap: 1return");
        }
        return null;
    }

    public static File saveBitmap2(Bitmap bitmap, String bitmapName, int size) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String fileName;
            // 获取图片缓存路径
            String path = AppPath.getAppImageCache();
            // 图片名字
            fileName = bitmapName;
            // 保存图片
            try {
                File file = new File(path, fileName);
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(file);
                // size is passed as the compress quality, which for lossless PNG does not change
                // the stored pixels; otherwise the flow matches saveBitmap.
                bitmap.compress(Bitmap.CompressFormat.PNG, size, fos);
                fos.flush();
                fos.close();
                LogUtils.d(TAG, "saveBitmap: " + file.getAbsolutePath());
                return file;
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.d("xxx", "saveBitmap: 2return");
            }
        } else {
            LogUtils.d("xxx", "saveBitmap: 1return");
        }
        return null;
    }

    /**
     * Writes to a caller-given full path at JPEG quality 100 and creates parent folders. Any
     * Exception is logged and swallowed, so the caller gets no signal when nothing was written.
     */
    public static void saveBitmapJpg(Bitmap bitmap, String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            LogUtils.e(TAG, "saveBitmapJpg error: ", e);
        }
    }

    /**
     * Same flow as saveBitmapJpg but encodes lossless PNG; failures are likewise only logged.
     */
    public static void saveBitmapPng(Bitmap bitmap, String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            LogUtils.e(TAG, "saveBitmapJpg error: ", e);
        }
    }

    /**
     * 截图
     *
     * @param dst
     * @param oWidth
     * @param oHeight
     * @return
     */
    public static Bitmap cropBitmap(Bitmap dst, int oWidth, int oHeight) {
        int width = dst.getWidth();
        int height = dst.getHeight();
        // dst is centred on the new oWidth × oHeight canvas. Negative offsets, when dst is larger,
        // crop it evenly on both sides; positive ones leave a transparent border. 200×100 into
        // 100×100 gives left -50 and top 0 and keeps the middle 100 columns.
        int left = (oWidth - width) / 2;
        int top = (oHeight - height) / 2;
        // 新建图像
        Bitmap outB = Bitmap.createBitmap(oWidth, oHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outB);
        Paint mPaint = new Paint();
        // 裁剪画布
        canvas.drawBitmap(dst, left, top, mPaint);
        // The source is recycled here, so callers must not draw or read dst afterwards.
        dst.recycle();
        return outB;
    }

    /**
     * 截图 导航图片专用
     *
     * @param dst
     * @param oWidth
     * @param oHeight
     * @return
     */
    public static Bitmap cropNaviBitmap(Bitmap dst, int oWidth, int oHeight) {
        int width = dst.getWidth();
        int height = dst.getHeight();
        int left = (oWidth - width) / 2;
        // Horizontal placement is centred as in cropBitmap, but the bottom edges are aligned, so
        // excess height is removed from the top; a 100×150 source in 100×100 gets top -50 and
        // keeps its lower 100 rows.
        int top = oHeight - height;
        // 新建图像
        Bitmap outB = Bitmap.createBitmap(oWidth, oHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outB);
        Paint mPaint = new Paint();
        // 裁剪画布
        canvas.drawBitmap(dst, left, top, mPaint);
        // Like cropBitmap, this recycles dst.
        dst.recycle();
        return outB;
    }

    public static Bitmap scaleAndCrop(Bitmap target, int width, int height) {
        // Null or zero-sized input returns null.
        if (isEmptyBitmap(target)) {
            return null;
        }

        Bitmap dist;
        Paint circlePaint;

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);// 设置画笔为抗锯齿
        dist = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dist);// 建立对应bitmap的画布
        // The circle is centred at (width/2, width/2) with radius width/2, all in integer
        // division, so its vertical position follows the width; for a 100×100 output it is the
        // square's inscribed circle.
        canvas.drawCircle(width / 2, width / 2, width / 2, circlePaint);// 画出圆
        // Blending a fully transparent colour with the default mode leaves the drawn circle
        // unchanged.
        canvas.drawARGB(0, 0, 0, 0);
        circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 设置两张图片相交时的模式
        // With SRC_IN, target keeps only its pixels inside the circle; it is drawn at its own size
        // from the top-left corner, not resized to width × height.
        canvas.drawBitmap(target, 0, 0, circlePaint);
        return dist;
    }

    public static Bitmap scale(Bitmap src, int newWidth, int newHeight) {
        // Delegates with recycle set to false, so the source stays usable.
        return scale(src, newWidth, newHeight, false);
    }

    /**
     * 缩放图片，宽或高不大于0时保持原值
     *
     * @param src
     * @param newWidth
     * @param newHeight
     * @param recycle   是否回收原图
     * @return
     */
    public static Bitmap scale(Bitmap src, int newWidth, int newHeight, boolean recycle) {
        if (isEmptyBitmap(src)) {
            return null;
        }
        // A non-positive size keeps the source value for that axis only, so the aspect ratio is
        // not preserved; 400×300 with newWidth 0 and newHeight 150 gives 400×150.
        int height = newHeight <= 0 ? src.getHeight() : newHeight;
        Bitmap ret = Bitmap.createScaledBitmap(src, newWidth <= 0 ? src.getWidth() : newWidth, height, true);
        // createScaledBitmap can return src itself when the size is unchanged; the ret != src
        // check keeps that shared bitmap from being recycled.
        if (recycle && !src.isRecycled() && ret != src) {
            src.recycle();
        }
        return ret;
    }

    /**
     * 圆形bitmap(自定义大小,半径小的圆)
     *
     * @return
     */
    public static Bitmap getCircleBitmap2(Bitmap bitmap) {

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        // The value named radius is the side of the square output and the circle's diameter, taken
        // from the shorter edge.
        int radius = Math.min(h, w);
        Bitmap output = Bitmap.createBitmap(radius, radius, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawOval(new RectF(0, 0, radius, radius), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The source is centred over the square, so the longer axis is cropped evenly; a 200×100
        // bitmap is drawn at (-50, 0) and keeps its middle 100×100 area.
        canvas.drawBitmap(bitmap, (radius - w) / 2, (radius - h) / 2, paint);

        // The input is recycled once it has been drawn.
        bitmap.recycle();

        return output;
    }

    /**
     * 圆形bitmap
     *
     * @return
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap) {

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        int radius = Math.min(h, w);
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The oval fills the full w × h bounds, so a non-square input gives an ellipse rather than
        // a circle, and nothing is cropped.
        canvas.drawOval(new RectF(0, 0, w, h), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        // The input is recycled, as in getCircleBitmap2.
        bitmap.recycle();
        return output;
    }

    /*
     * 判断bitmap是否为空
     * */
    private static boolean isEmptyBitmap(Bitmap src) {
        // Lets scale and scaleAndCrop return null instead of failing on a null or zero-sized
        // bitmap.
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }

    /**
     * 把bitmap进行旋转displayRotate角度
     *
     * @param src
     * @return
     */
    public static Bitmap rotateBitmap(Bitmap src, float displayRotate) {
        if (src == null)
            return null;

        Matrix matrix = new Matrix();

        // createBitmap sizes the result to the rotated bounds, so 90 degrees turns 400×300 into
        // 300×400, while other angles give the larger bounding box of the rotated image.
        matrix.postRotate(displayRotate);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(),
                src.getHeight(), matrix, true);
    }

    /**
     * bitmap镜像变换
     *
     * @param src
     * @return
     */
    public static Bitmap mirrorBitmap(Bitmap src) {
        //生成镜像图标
        Matrix matrix = new Matrix();
        // A scale of -1 on x flips left to right; filtering is off because the mirror maps pixels
        // one to one.
        matrix.preScale(-1, 1);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, false);
    }

    /**
     * 将Jpg格式图片转换为Png格式
     * （只有ARGB_8888类型的bmp才能转换成功）
     *
     * @param jpgPath    jpg文件路径
     * @param newPngPath 要转换的png文件路径
     * @return boolean 成功标志
     */
    public static boolean convertJpgToPng(String jpgPath, String newPngPath) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Decoding as ARGB_8888 keeps alpha for the PNG. A failed decode returns false before
            // any file is opened.
            Bitmap bitmap = BitmapFactory.decodeFile(jpgPath, opts);
            if (null == bitmap)
                return false;
            File newFile = new File(newPngPath);
            FileOutputStream fos = new FileOutputStream(newFile);
            // The result is compress's own return value. The decoded bitmap is recycled after the
            // stream closes, and any Exception gives false.
            boolean result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            bitmap.recycle();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 将Jpg文件转换为Png文件
     *
     * @param jpgFile jpg文件
     * @param pngFile 要转换的png文件
     */
    public static void jpgToPng(File jpgFile, File pngFile) {
        try {
            // Unlike convertJpgToPng there is no return value, and any Exception is only printed.
            Bitmap bitmap = BitmapFactory.decodeFile(jpgFile.getAbsolutePath());
            FileOutputStream fos = new FileOutputStream(pngFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 将bitmap转为file，然后保存至相册
     *
     * @param context
     * @param bitmap  需转换的bitmap
     * @param fileName 文件名,不包括后缀名
     */
    public static void saveBitmap(Context context, Bitmap bitmap, String fileName) {
        try {
            ContentValues contentValues = new ContentValues();
            // The display name gets ".png" appended, RELATIVE_PATH places the entry under
            // Pictures, and insert returns the content URI that is then written to.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName + ".png");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);

            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            // A null or empty URI means no entry was created, so only the failure toast is shown.
            if (uri == null || TextUtils.isEmpty(uri.toString())) {
                ToastUtils.showToast("Save failed");
            } else {
                OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                try {
                    // The toast follows compress's return value, and the stream is closed in
                    // finally either way; exceptions, such as a failing openOutputStream, are only
                    // printed and show no toast.
                    if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                        ToastUtils.showToast("Saving succeeded");
                    } else {
                        ToastUtils.showToast("Save failed");
                    }
                } finally {
                    CloseUtils.closeIO(outputStream);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析二维码图片
     *
     * @param uri
     * @param mContext
     * @return
     */
    public static String analysisQr(Uri uri, Context mContext) {
        if (uri == null) {
            LogUtils.i(TAG, "analysisQr:data is null");
            return null;
        }
        String path = null;
        try {
            // The full image is loaded from the content URI before scanning; any failure,
            // including an unreadable URI, is logged and leaves null as the result.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);

            // Scanning is limited to QR and Data Matrix codes, with photo mode set because the
            // input is a single still bitmap.
            HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(mContext,
                    bitmap,
                    new HmsScanAnalyzerOptions.Creator()
                            .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE)
                            .setPhotoMode(true)
                            .create());
            if (hmsScans != null && hmsScans.length > 0) {
                // Only the first detected code's original value is returned; any further codes are
                // ignored.
                path = hmsScans[0].getOriginalValue();
            } else {
                LogUtils.i(TAG, "hmsScans is null:");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "analysisQr==" + "Exception:" + e);
        }
        return path;
    }

    /**
     * 获取视频的第一帧的Bitmap
     *
     * @param videoPath 本地视频的路径
     * @return 返回第一帧Bitmap对象
     */
    public static Bitmap getLocalVideoBitmap(final String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Called without a time, getFrameAtTime lets the retriever pick a representative frame
            // and can return null; the finally block releases the retriever after the frame has
            // been taken.
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // An IOException from release is ignored because the result has already been
                // chosen.
                retriever.release();
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    public static Bitmap getNetVideoBitmap(String netUrl) {
        // A URL source needs the setDataSource overload that takes a headers map; the empty map
        // adds no headers, and any failure, such as a network or format error, is printed and
        // gives null.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //根据网络地址设置数据源
            retriever.setDataSource(netUrl, new HashMap());
            //获得第一帧图片
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    /**
     * 获取资源文件中视频的第一帧Bitmap
     *
     * @param b 视频文件描述符
     * @return 返回第一帧Bitmap对象
     */
    public static Bitmap getLocalVideoBitmap(final AssetFileDescriptor b) {
        // Offset and length are passed because an asset descriptor can cover only a slice of a
        // larger file; the descriptor is not closed here, so the caller still owns it.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // 文件描述符、起始偏移量与数据长度
            retriever.setDataSource(b.getFileDescriptor(), b.getStartOffset(), b.getLength());
            return retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is caught; other runtime exceptions reach the caller
            // after the retriever has been released.
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
        return null;
    }

}
