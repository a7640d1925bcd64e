package com.tormeria.commonui.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.tormeria.common.utils.AppPath;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Bitmap encoding and saving: PNG bytes for the device, files in the app cache, and a bitmap drawn
 * from a (scrolling) view.
 */
public class ImageUtils {

    /**
     * The bitmap as PNG bytes.
     */
    public static byte[] convertBitMapPng(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Saves the bitmap under name in the app cache, as PNG when the name ends in ".png" and as JPEG
     * otherwise. Returns the file's path, or null when it could not be written.
     */
    public static String saveBitMap(Bitmap bitmap, String name) {
        Bitmap.CompressFormat format = name.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        return save(bitmap, AppPath.getAppCache() + name, format);
    }

    /**
     * Saves the bitmap as PNG under name in the app cache; the path, or null.
     */
    public static String saveBitMapPng(Bitmap bitmap, String name) {
        return save(bitmap, AppPath.getAppCache() + name, Bitmap.CompressFormat.PNG);
    }

    /**
     * Writes the bitmap to path in the given format at full quality; the path, or null.
     */
    public static String save(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (bitmap == null) return null;
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) return null;
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, 100, out)) return null;
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Draws the whole view on a white bitmap. For a scrolling container the height is that of all
     * its children, so content out of sight is drawn too.
     */
    public static Bitmap getBitmapFromView(View view) {
        int height = view.getHeight();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childrenHeight = 0;
            for (int i = 0; i < group.getChildCount(); i++) {
                childrenHeight += group.getChildAt(i).getHeight();
            }
            height = Math.max(height, childrenHeight);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
