// Stand-in for AndroidVideoCache's com.danikula.videocache.HttpProxyCacheServer (a patched fork with
// getCacheRoot/getCacheFile/getIndexFile; the library is not served by Maven Central). It runs no local
// proxy: getProxyUrl returns the cached file's uri when the whole file is in the cache directory, else the
// original url, so a player streams it directly. Only the members the project calls.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

public class HttpProxyCacheServer {
    private final File cacheRoot;
    private final long maxCacheSize;
    private final FileNameGenerator fileNameGenerator;

    private HttpProxyCacheServer(Builder builder) {
        this.cacheRoot = builder.cacheRoot;
        this.maxCacheSize = builder.maxCacheSize;
        this.fileNameGenerator = builder.fileNameGenerator;
        // the cache directory is created up front
        cacheRoot.mkdirs();
    }

    public File getCacheRoot() {
        return cacheRoot;
    }

    public long getMaxCacheSize() {
        return maxCacheSize;
    }

    /** The complete cached file of url. */
    public File getCacheFile(String url) {
        return new File(cacheRoot, fileNameGenerator.generate(url));
    }

    /** The partial (still downloading) file of url. */
    public File getIndexFile(String url) {
        return new File(cacheRoot, fileNameGenerator.generate(url) + ".download");
    }

    public boolean isCached(String url) {
        return getCacheFile(url).exists();
    }

    public String getProxyUrl(String url) {
        File cached = getCacheFile(url);
        if (cached.exists()) {
            cached.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(cached).toString();
        }
        return url;
    }

    public static class Builder {
        private File cacheRoot;
        private long maxCacheSize = 512L * 1024 * 1024;
        private FileNameGenerator fileNameGenerator = Builder::md5Name;

        public Builder(Context context) {
            this.cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            this.cacheRoot = file;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            this.fileNameGenerator = generator;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }

        private static String md5Name(String url) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes());
                String name = String.format("%032x", new BigInteger(1, digest));
                int q = url.indexOf('?');
                String path = q >= 0 ? url.substring(0, q) : url;
                int dot = path.lastIndexOf('.');
                int slash = path.lastIndexOf('/');
                return dot > slash && path.length() - dot <= 5 ? name + path.substring(dot) : name;
            } catch (Exception e) {
                return String.valueOf(url.hashCode());
            }
        }
    }
}
