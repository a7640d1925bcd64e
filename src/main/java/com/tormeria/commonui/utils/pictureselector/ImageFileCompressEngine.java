/*
 * Compresses the images the picker hands over using Luban, and reports each outcome to the
 * picker's key/value callback, keyed by the source path. Luban does the work, and its listener
 * turns each result into one callback. A success sends the compressed file's absolute path, and a
 * failure sends null.
 */
package com.tormeria.commonui.utils.pictureselector;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;
import com.tormeria.common.log.LogUtils;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * des：图片压缩
 */
public class ImageFileCompressEngine implements CompressFileEngine {

    private final String TAG = "ImageFileCompressEngine";

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        Luban.with(context)
                .load(source)
                .ignoreBy(100)
                .setRenameListener(filePath -> {
                    // The output keeps the source extension and gets a timestamped "CMP_" name,
                    // e.g. "photo.png" becomes "CMP_<time>.png". A path with no dot falls back to
                    // ".jpg".
                    int indexOf = filePath.lastIndexOf(".");
                    String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".jpg";
                    return DateUtils.getCreateFileName("CMP_") + postfix;
                }).setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {
                        LogUtils.i(TAG, "压缩开始");
                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        LogUtils.i(TAG, "压缩成功：" + compressFile.getAbsolutePath());
                        if (call != null) {
                            call.onCallback(source, compressFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        LogUtils.e(TAG, "压缩失败：" + (e == null ? "" : e.getLocalizedMessage()));
                        if (call != null) {
                            // A null path tells the picker that this source failed, so it can tell
                            // failures apart from successes that have a path.
                            call.onCallback(source, null);
                        }
                    }
                }).launch();
    }
}
