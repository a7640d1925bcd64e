package com.tormeria.common.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件工具：常用操作交给 blankj FileUtils，另有按字节建文件、按行追加、保存到系统相册。
 */
public class FileUtils {

    /**
     * 在目录 dirPath 下用 bytes 创建（覆盖）文件 fileName，目录不存在时创建
     *
     * @return 文件完整路径；失败时为空串
     */
    public static String createFileWithBytes(byte[] bytes, String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        File file = new File(dir, fileName);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return file.getAbsolutePath();
    }

    /**
     * The first line of the text file at path, or "" when the file is missing or empty.
     */
    public static String readFileFromStringFirstLine(String path) {
        List<String> lines = FileIOUtils.readFile2List(path, 1, 1);
        return lines == null || lines.isEmpty() ? "" : lines.get(0);
    }

    public static boolean delete(String path) {
        return com.blankj.utilcode.util.FileUtils.delete(path);
    }

    public static boolean delete(File file) {
        return com.blankj.utilcode.util.FileUtils.delete(file);
    }

    public static boolean copy(String srcPath, String destPath) {
        return com.blankj.utilcode.util.FileUtils.copy(srcPath, destPath);
    }

    public static boolean copy(File src, File dest) {
        return com.blankj.utilcode.util.FileUtils.copy(src, dest);
    }

    public static String getFileName(String path) {
        return com.blankj.utilcode.util.FileUtils.getFileName(path);
    }

    public static String getFileName(File file) {
        return com.blankj.utilcode.util.FileUtils.getFileName(file);
    }

    public static String getFileNameNoExtension(String path) {
        return com.blankj.utilcode.util.FileUtils.getFileNameNoExtension(path);
    }

    public static String getFileNameNoExtension(File file) {
        return com.blankj.utilcode.util.FileUtils.getFileNameNoExtension(file);
    }

    public static boolean isFile(String path) {
        return com.blankj.utilcode.util.FileUtils.isFile(path);
    }

    public static boolean isFile(File file) {
        return com.blankj.utilcode.util.FileUtils.isFile(file);
    }

    public static boolean isFileExists(String path) {
        return com.blankj.utilcode.util.FileUtils.isFileExists(path);
    }

    public static boolean isFileExists(File file) {
        return com.blankj.utilcode.util.FileUtils.isFileExists(file);
    }

    public static boolean createOrExistsDir(String dirPath) {
        return com.blankj.utilcode.util.FileUtils.createOrExistsDir(dirPath);
    }

    public static boolean createOrExistsFile(String filePath) {
        return com.blankj.utilcode.util.FileUtils.createOrExistsFile(filePath);
    }

    /** 文件全部内容；读取失败为 null */
    public static byte[] fileToByte(String filePath) {
        return FileIOUtils.readFile2BytesByStream(filePath);
    }

    /**
     * 目录下所有文件（递归）的完整路径
     */
    public static List<String> getAllDataFileName(String dirPath) {
        List<String> names = new ArrayList<>();
        collectFiles(new File(dirPath), names);
        return names;
    }

    private static void collectFiles(File dir, List<String> out) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                collectFiles(f, out);
            } else {
                out.add(f.getAbsolutePath());
            }
        }
    }

    /**
     * 写入一行文本（末尾加换行）
     *
     * @param append true 追加，false 覆盖
     */
    public static boolean writeFileFromStringLine(String filePath, String content, boolean append) {
        return FileIOUtils.writeFileFromString(filePath, content + "\n", append);
    }

    public static boolean saveImgToAlbum(Context context, File file) {
        return saveImgToAlbum(context, file.getAbsolutePath());
    }

    public static boolean saveVideoToAlbum(Context context, File file) {
        return saveVideoToAlbum(context, file.getAbsolutePath());
    }

    /** 图片复制到系统相册（Pictures） */
    public static boolean saveImgToAlbum(Context context, String path) {
        return saveToAlbum(context, path, true);
    }

    /** 视频复制到系统相册（Movies） */
    public static boolean saveVideoToAlbum(Context context, String path) {
        return saveToAlbum(context, path, false);
    }

    private static boolean saveToAlbum(Context context, String path, boolean image) {
        File src = new File(path);
        if (!src.isFile()) return false;
        String ext = MimeTypeMap.getFileExtensionFromUrl(src.getName());
        String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        if (mime == null) mime = image ? "image/jpeg" : "video/mp4";
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, src.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        Uri collection = image ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, image ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES);
        } else {
            File dir = Environment.getExternalStoragePublicDirectory(image ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES);
            dir.mkdirs();
            values.put(MediaStore.MediaColumns.DATA, new File(dir, src.getName()).getAbsolutePath());
        }
        Uri uri = resolver.insert(collection, values);
        if (uri == null) return false;
        try (InputStream in = new FileInputStream(src); OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) return false;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            resolver.delete(uri, null, null);
            return false;
        }
    }
}
