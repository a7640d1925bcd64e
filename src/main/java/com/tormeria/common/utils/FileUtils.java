package com.tormeria.common.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.tormeria.common.log.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies local media files into the shared album (DCIM) through MediaStore.
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    public static boolean saveImgToAlbum(Context context, String path) {
        String mime = path.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
        return saveToAlbum(context, path, mime, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public static boolean saveVideoToAlbum(Context context, String path) {
        return saveToAlbum(context, path, "video/mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    private static boolean saveToAlbum(Context context, String path, String mime, Uri collection) {
        File file = new File(path);
        if (!file.isFile()) {
            LogUtils.i(TAG, "saveToAlbum: no file " + path);
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        Uri uri = context.getContentResolver().insert(collection, values);
        if (uri == null) {
            LogUtils.i(TAG, "saveToAlbum: insert failed " + path);
            return false;
        }
        try (InputStream in = new FileInputStream(file);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            LogUtils.i(TAG, "saveToAlbum: " + e.getMessage());
            context.getContentResolver().delete(uri, null, null);
            return false;
        }
    }
}
