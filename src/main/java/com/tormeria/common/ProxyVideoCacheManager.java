/*
 * Creates four HttpProxyCacheServer instances lazily, one per cache directory taken from AppPath,
 * each capped at 1 GiB (1024 * 1024 * 1024 bytes). Each getter builds its proxy on the first call
 * and returns that same proxy afterwards; the static fields are checked and set without locking.
 * The course proxy and the one from getKoranProxy name their cache files with getFileName, while
 * the music and WK video proxies use the library's default naming. The clear methods act only on
 * the course proxy.
 */
package com.tormeria.common;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.tormeria.common.base.BaseApplication;
import com.tormeria.common.log.LogUtils;
import com.tormeria.common.utils.AppPath;

import java.io.File;

import com.danikula.videocache.CacheFileUtils;
import com.danikula.videocache.HttpProxyCacheServer;

public class ProxyVideoCacheManager {
    private static HttpProxyCacheServer sharedProxy, musicProxy, videoProxy, koranProxy;

    private ProxyVideoCacheManager() {

    }

    /**
     * The context is used only on the first call; later calls return the existing proxy whatever
     * context is passed.
     */
    public static HttpProxyCacheServer getCourseProxy(Context context) {
        if (sharedProxy == null) {
            // 未初始化时创建代理实例
            sharedProxy = newProxy(context, AppPath.getTrainVideoCache());
        }
        return sharedProxy;
    }

    /**
     * 清理所有缓存
     *
     * @param context
     * @return
     */
    public static boolean clearAllCache(Context context) {
        // Called first so sharedProxy is non-null before use; only the course proxy's cache root
        // is deleted, not the other three.
        getCourseProxy(context);
        return CacheFileUtils.deleteAll(sharedProxy.getCacheRoot());
    }

    /**
     * 清理默认cache和index
     *
     * @param context
     * @param url
     * @return
     */
    public static boolean clearDefaultCache(Context context, String url) {
        getCourseProxy(context);
        File cacheFile = sharedProxy.getCacheFile(url);
        File indexFile = sharedProxy.getIndexFile(url);
        // The && short-circuits: if the first deleteFile returns false, the index file delete is
        // not called.
        return CacheFileUtils.deleteFile(cacheFile.getAbsolutePath()) && CacheFileUtils.deleteFile(indexFile.getAbsolutePath());
    }

    private static HttpProxyCacheServer newProxy(Context context, String path) {
        return new HttpProxyCacheServer.Builder(context)
                .maxCacheSize(1024L * 1024 * 1024)
                .cacheDirectory(new File(path))
                .fileNameGenerator(ProxyVideoCacheManager::getFileName)
                .build();
    }

    public static String getFileName(String url) {
        if (StringUtils.isSpace(url)) return "";
        String SEPARATOR = File.separator;
        String fileName;
        if (url.lastIndexOf(SEPARATOR) != -1) {
            String[] split = url.split(SEPARATOR);
            if (split.length > 1) {
                fileName = split[split.length - 2] + "-" + split[split.length - 1];
            } else {
                fileName = split[split.length - 1];
            }
        } else {
            fileName = url;
        }
        // Names of 255 or more bytes, measured in the platform default charset, keep only their
        // last 254 bytes, so the ending that holds the extension survives; a 300-byte name is
        // copied from byte 46 onward.
        if (fileName.getBytes().length >= 255) {
            byte[] bytes = fileName.getBytes();
            byte[] newBytes = new byte[254];
            try {
                System.arraycopy(bytes, bytes.length - 254, newBytes, 0, newBytes.length);
                return new String(newBytes);
            } catch (Exception e) {
                // On an exception the error is logged and the method falls through to return the
                // full-length name.
                e.printStackTrace();
                LogUtils.e("ProxyVideoCacheManager", "error = " + e.getMessage());
            }
        }
        return fileName;
    }

    /**
     * 古兰经代理
     */
    public static HttpProxyCacheServer getKoranProxy() {
        if (koranProxy == null) {
            koranProxy = newProxy(BaseApplication.getContext(), AppPath.getKoranDir());
        }
        return koranProxy;
    }

    /**
     * 本地音乐代理
     */
    public static HttpProxyCacheServer getMusicProxy() {
        if (musicProxy == null) {
            musicProxy = newProxy2(BaseApplication.getContext(), AppPath.getMusicDir());
        }
        return musicProxy;
    }

    private static HttpProxyCacheServer newProxy2(Context context, String path) {
        return new HttpProxyCacheServer.Builder(context)
                .maxCacheSize(1024L * 1024 * 1024)
                .cacheDirectory(new File(path))
                .build();
    }

    public static HttpProxyCacheServer getWKVideoProxy() {
        if (videoProxy == null) {
            videoProxy = newProxy2(BaseApplication.getContext(), AppPath.getWKVideoDir());
        }
        return videoProxy;
    }
}
