/*
 * Builds and creates the app's storage directories and copies a private image into the shared
 * media store. Each public path getter appends a fixed subdirectory to a base path from PathUtils
 * (internal or external; cache, files, download or DCIM) and passes it through isExistDir. That
 * helper asks FileUtils to create the directory and then hands the same string back. Every call
 * repeats this step, so a deleted directory is made again on the next call. copyPrivateToDownload
 * stands apart: it inserts a MediaStore image entry, streams the file into it, and removes the
 * entry when the copy throws.
 */
package com.tormeria.common.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.PathUtils;
import com.tormeria.common.log.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AppPath {

    private static final String TAG = "AppPath";

    /**
     * The returned path keeps its trailing slash, so callers append a file name directly; the same
     * holds for every getter except getAppLogDir and get525LogDir.
     */
    public static String getAppCache() {
        return isExistDir(PathUtils.getInternalAppCachePath() + "/case/");
    }

    public static String getTextPath() {
        return isExistDir(PathUtils.getExternalAppCachePath() + "/test/");
    }

    public static String getGlassesDir() {
        return isExistDir(PathUtils.getInternalAppFilesPath() + "/glasses/");
    }



    public static String getReceiveFileDir() {
        return isExistDir(PathUtils.getInternalAppCachePath() + "/receive/");
    }

    /**
     * Uses the same "receive" subdirectory name as getReceiveFileDir, but under the files path
     * rather than the cache path, so the two are different directories.
     */
    public static String getMemorandumFileDir() {
        return isExistDir(PathUtils.getInternalAppFilesPath() + "/receive/");
    }

    public static String getVoicePath() {
        return isExistDir(PathUtils.getInternalAppFilesPath() + "/voice/");
    }

    public static String getVoiceExternalPath() {
        return isExistDir(PathUtils.getExternalAppFilesPath() + "/voice/");
    }

    public static String getVideoFileDir() {
        return isExistDir(PathUtils.getInternalAppCachePath() + "/video/");
    }

    public static String getWKVideoDir() {
        return isExistDir(PathUtils.getInternalAppCachePath() + "/wkvideo/");
    }

    public static String getLiveFileDir() {
        return isExistDir(PathUtils.getInternalAppFilesPath() + "/live/");
    }

    public static String getAiFileDir() {
        return isExistDir(PathUtils.getInternalAppFilesPath() + "/ai/");
    }

    public static String getAiLocalFileDir() {
        return isExistDir(PathUtils.getInternalAppCachePath() + "/ai/");
    }

    public static String getEBookDir() {
        return isExistDir(PathUtils.getInternalAppCachePath() + "/eBook/");
    }

    public static String getEBookDownloadDir() {
        return isExistDir(PathUtils.getInternalAppCachePath() + "/eBookDownload/");
    }

    public static String getLocalMusicDir() {
        return isExistDir(PathUtils.getInternalAppCachePath() + "/localMusic/");
    }

    public static String getLocalMusicDownloadDir() {
        return isExistDir(PathUtils.getInternalAppCachePath() + "/localMusicDownload/");
    }

    /**
     * Lives under the external cache path, unlike getLocalMusicDir and getLocalMusicDownloadDir,
     * which use the internal one.
     */
    public static String getMusicDir() {
        return isExistDir(PathUtils.getExternalAppCachePath() + "/music/");
    }

    public static String getLocalRingDir() {
        return isExistDir(PathUtils.getExternalAppCachePath() + "/ring/");
    }

    /** 铃声缓存目录（与 getLocalRingDir 同一目录） */
    public static String getRingCacheDir() {
        return getLocalRingDir();
    }

    public static String getAppMarketDir() {
        return isExistDir(PathUtils.getInternalAppCachePath() + "/appMarket/");
    }

    public static String getLocalRingDownloadDir() {
        return isExistDir(PathUtils.getInternalAppCachePath() + "/localRingDownload/");
    }

    public static String getTrailDir() {
        return isExistDir(PathUtils.getExternalAppCachePath() + "/trail/");
    }


    /**
     * Also named "wx", but under internal files. getWechatReplyCache uses the external download
     * path, so the two are separate directories.
     */
    public static String getWxCacheDir() {
        return isExistDir(PathUtils.getInternalAppFilesPath() + "/wx/");
    }

    public static String getKoranDir() {
        return isExistDir(PathUtils.getExternalAppCachePath() + "/koran/");
    }

    /**
     * The separator comes from the system property, and none is added after "log", so callers must
     * add one before a file name.
     */
    public static String getAppLogDir() {
        String fileS = System.getProperty("file.separator");
        return isExistDir(PathUtils.getExternalAppFilesPath() + fileS + "log");
    }


    public static String getAppOTACache() {
        return isExistDir(PathUtils.getExternalAppDownloadPath() + "/ota/");
    }

    public static String getFriendCache() {
        return isExistDir(PathUtils.getExternalAppDownloadPath() + "/friend/");
    }

    public static String getAvatarCache() {
        return isExistDir(PathUtils.getExternalAppDownloadPath() + "/avatar/");
    }

    public static String getAliConvertVoiceDir() {
        return isExistDir(PathUtils.getExternalAppCachePath() + "/AliVoice/");
    }
    public static String getTrainVideoCache() {
        return isExistDir(PathUtils.getExternalAppCachePath() + "/VideoCache/");
    }

    /**
     * Built the same way as getAppLogDir, so this path also lacks a trailing separator.
     */
    public static String get525LogDir() {
        String fileS = System.getProperty("file.separator");
        return isExistDir(PathUtils.getExternalAppFilesPath() + fileS + "525log");
    }

    public static String getGpsDir() {
        return isExistDir(PathUtils.getInternalAppCachePath() + "/gps/");
    }

    public static String getAlipaySocket() {
        return isExistDir(PathUtils.getExternalAppDownloadPath() + "/alipaysocket/");
    }

    public static String getFtpOTACache() {
        return isExistDir(PathUtils.getExternalAppDownloadPath() + "/ftpOta/");
    }

    public static String getGlassesOTACache() {
        return isExistDir(PathUtils.getInternalAppCachePath() + "/glassesOta/");
    }

    public static String getCustomFtpOTACache() {
        return isExistDir(PathUtils.getExternalAppDownloadPath() + "/customFtpOta/");
    }

    public static String getWechatReplyCache() {
        return isExistDir(PathUtils.getExternalAppDownloadPath() + "/wx/");
    }

    public static String getAppImageCache(){
        return isExistDir(PathUtils.getExternalAppDcimPath()+File.separator+"image"+File.separator);
    }

    /**
     * Despite its name, the target is the shared Images collection under DCIM/, and the entry is
     * always tagged image/png whatever the file's real type. The API level Q guard matches
     * RELATIVE_PATH, which media stores before that level lack. Returns null when the insert fails
     * or the copy throws.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static Uri copyPrivateToDownload(Context context, String filePath) {
        final File file = new File(filePath);
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        ContentResolver contentResolver = context.getContentResolver();
        // insert can return null. In that case no output stream opens, nothing is copied, and null
        // is returned.
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        FileInputStream fis = null;
        OutputStream os = null;
        try {
            // A missing source file throws FileNotFoundException, an IOException. It is logged,
            // the inserted entry is removed, and null is returned.
            fis = new FileInputStream(file);
            if (uri != null) {
                os = contentResolver.openOutputStream(uri);
            }
            if (os != null) {
                // The buffer holds 4096 bytes. read returns -1 at end of file, and each pass
                // writes only the len bytes just read, so a final short chunk is not padded.
                // Example: a 10000-byte file takes reads of 4096, 4096 and 1808 bytes.
                byte[] buffer = new byte[1024 * 4];
                int len = -1;
                while ((len = fis.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "IOException:" + e.getMessage());
            // Without this delete, a partly written or empty image would stay listed in the media
            // store after the failure.
            if (uri != null) {
                contentResolver.delete(uri, null, null);
                uri = null;
            }
        } finally {
            // Both streams are closed here whether or not the copy succeeded; a stream that never
            // opened is still null and is skipped.
            try {
                if (fis != null) {
                    fis.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                LogUtils.e(TAG, "IOException:" + e.getMessage());
            }
        }
        // The inserted URI is returned only when the copy did not fail.
        return uri;
    }

    /**
     * The boolean from createOrExistsDir is ignored, so the path is returned even if the directory
     * could not be made. Callers that write into it see that failure only when they write.
     */
    private static String isExistDir(String path) {
        com.blankj.utilcode.util.FileUtils.createOrExistsDir(path);
        return path;
    }
}
