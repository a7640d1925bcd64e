package com.tormeria.common.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 压缩/解压：设备资源包中的条目路径由调用方给出（如 "dyn/resource/clock_bg.bin"）。
 */
public class ZipUtils {

    /**
     * 压缩 srcPath 到 zipPath（覆盖）：srcPath 是文件时条目名为 entryPath；是目录时目录下所有文件放在
     * entryPath 之下（保持相对路径）
     */
    public static void ZipFolder(String srcPath, String zipPath, String entryPath) throws Exception {
        File src = new File(srcPath);
        File zip = new File(zipPath);
        File parent = zip.getParentFile();
        if (parent != null) parent.mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            if (src.isFile()) {
                writeEntry(out, src, trimSlash(entryPath));
            } else {
                writeDir(out, src, prefix(entryPath));
            }
        }
    }

    /**
     * 目录 srcDir 下所有文件压缩到 zipPath（覆盖），条目为 entryDir + 相对路径
     */
    public static void zipMoreFolder(String srcDir, String zipPath, String entryDir) throws Exception {
        File src = new File(srcDir);
        File zip = new File(zipPath);
        File parent = zip.getParentFile();
        if (parent != null) parent.mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            writeDir(out, src, prefix(entryDir));
        }
    }

    /**
     * 单个文件压缩为 zipPath，条目名为文件名
     */
    public static void zipFile(String srcFilePath, String zipPath) throws Exception {
        File src = new File(srcFilePath);
        ZipFolder(srcFilePath, zipPath, src.getName());
    }

    /** 解压到 outDir；条目路径越出 outDir 的跳过 */
    public static void UnZipFolder(String zipPath, String outDir) throws Exception {
        UnZipFolder(new File(zipPath), outDir);
    }

    public static void UnZipFolder(File zipFile, String outDir) throws Exception {
        File root = new File(outDir);
        root.mkdirs();
        String rootPath = root.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(root, entry.getName());
                if (!target.getCanonicalPath().startsWith(rootPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null) parent.mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    private static String trimSlash(String path) {
        String p = path;
        while (p.startsWith("/")) p = p.substring(1);
        return p;
    }

    private static String prefix(String dir) {
        String p = trimSlash(dir == null ? "" : dir);
        if (!p.isEmpty() && !p.endsWith("/")) p = p + "/";
        return p;
    }

    private static void writeDir(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                writeDir(out, f, prefix + f.getName() + "/");
            } else {
                writeEntry(out, f, prefix + f.getName());
            }
        }
    }

    private static void writeEntry(ZipOutputStream out, File file, String name) throws IOException {
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        out.closeEntry();
    }
}
