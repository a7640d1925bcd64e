// Stand-in for the cache-file helpers of the patched AndroidVideoCache fork (the library is not served
// by Maven Central): deleting one cache file or a whole cache directory.
package com.danikula.videocache;

import java.io.File;

public class CacheFileUtils {
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    public static boolean deleteAll(File root) {
        if (root == null || !root.exists()) return true;
        boolean ok = true;
        File[] children = root.listFiles();
        if (children != null) {
            for (File child : children) {
                ok &= child.isDirectory() ? deleteAll(child) : child.delete();
            }
        }
        return ok;
    }
}
