/*
 * Launches Android share choosers for text, single files, several files and images. The public
 * entry points check their input and then call the shareSystem methods. Those methods build
 * ACTION_SEND or ACTION_SEND_MULTIPLE intents around URIs from UriUtils.file2Uri. The file intents
 * grant read permission so the receiving app can open those URIs.
 */
package com.tormeria.common.utils;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.UriUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils {
    private ShareUtils() {
    }

    public static void shareTextUrl(Context context, String title, String url) {
        // Arguments are passed in the order content, title, so the title becomes EXTRA_SUBJECT and
        // the url becomes EXTRA_TEXT.
        shareSystemTextUrl(context, title, url);
    }

    private static String getMineType(String filePath) {

        try {
            File tempFile = new File(filePath);
            String fileName = tempFile.getName();
            // Takes the text after the last dot. For "report.pdf" this is "pdf", which maps to
            // "application/pdf". A name without a dot gives lastIndexOf -1, so the whole name is
            // looked up; an unknown extension falls back to octet-stream.
            String tempMineType = fileName.substring(fileName.lastIndexOf(".") + 1);
            String mineType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(tempMineType);
            if (mineType != null) {
                return mineType;
            }
        } catch (Exception e) {

        }
        return "application/octet-stream";
    }

    public static void shareFile(Context context, String filePath) {
        // A null or empty path returns without showing a chooser.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        shareSystemFile(context, filePath);
    }

    public static void shareFile2(Context context,String path){
        // Unlike shareSystemFile, this always uses the wildcard type instead of one looked up from
        // the extension.
        String type = "*/*";// type
        Uri uri = UriUtils.file2Uri(new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // setDataAndType replaces the type set above and also attaches the URI as the intent data.
        intent.setDataAndType(uri,type);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The read grant lets the chosen app open the content URI, which it could not do with the
        // file path alone.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, "\u5206\u4eab"));
    }
    public static boolean shareImage(Context context, String filePath) {
        // Returns false when the file is missing; true only means the share intent was started.
        if (!com.blankj.utilcode.util.FileUtils.isFileExists(filePath)) {
            return false;
        }
        shareSystemImage(context, filePath);
        return true;
    }

    //***************************************system share**************************************

    public static void shareSystemTextUrl(Context context, String content, String title) {
        Intent mShare = new Intent();
        mShare.setAction(Intent.ACTION_SEND);
        mShare.putExtra(Intent.EXTRA_TEXT, title);
        mShare.putExtra(Intent.EXTRA_SUBJECT, content);
        mShare.setType("text/plain");
        context.startActivity(Intent.createChooser(mShare, "share text"));
    }

    public static void shareSystemFile(Context context, String filePath) {
        String type = getMineType(filePath);// type
        Uri uri = UriUtils.file2Uri(new File(filePath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setDataAndType(uri,type);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, "\u5206\u4eab"));
    }

    public static void shareSystemFiles(Context context, List<String> pathList) {
        // Each URI goes both into the EXTRA_STREAM list and into ClipData, because the read grant
        // flag applies to URIs carried in ClipData. An empty pathList leaves clipData null and
        // sends an empty list.
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clipData = null;
        for (String path:pathList){
            Uri uri = UriUtils.file2Uri(new File(path));
            uris.add(uri);
            if(clipData == null){
                // The first URI creates the ClipData with an empty label; each later URI is
                // appended as a further item.
                clipData = ClipData.newUri(context.getContentResolver(), "", uri);
            } else {
                clipData.addItem(new ClipData.Item(uri));
            }
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("*/*");
        shareIntent.setClipData(clipData);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uris);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(shareIntent, ""));
    }

    public static void shareSystemImage(Context context, String filePath) {
        // Unlike shareImage, this method does not check that the file exists before delegating to
        // IntentUtils.
        context.startActivity(IntentUtils.getShareImageIntent(filePath));
    }
}
