/*
 * Turns a Uri into a local file or a file name. getFilePathFromURI takes a name from the Uri path
 * via getFileName, then copyFile opens the resolver's stream and passes it to copyStream, which
 * moves the bytes through 2048-byte buffers. getFileNameByUri instead asks the content provider
 * for its display name, using the application-wide context rather than one passed in.
 */
package com.tormeria.common.temp;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.tormeria.common.base.BaseApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

public class Tools {

    /**
     * Errors are printed, not thrown; false tells the caller the copy failed, including when the
     * resolver gives no stream.
     */
    public static boolean copyFile(Context context, Uri uri, File outPutFile) {

        try {

            InputStream tempInPutStream = context.getContentResolver().openInputStream(uri);
            // A provider that yields no stream counts as a failed copy, and no output file is
            // created.
            if (tempInPutStream == null) {
                return false;
            }
            OutputStream tempOutPutStream;
            // If the output file cannot be opened, the input is closed before the error is
            // rethrown, so the outer catch still returns false without leaving the stream open.
            try {
                tempOutPutStream = new FileOutputStream(outPutFile);
            } catch (IOException e) {
                tempInPutStream.close();
                throw e;
            }
            copyStream(tempInPutStream, tempOutPutStream);
            tempInPutStream.close();
            tempOutPutStream.close();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * The return value is the byte count, so a 5000-byte source returns 5000. Both buffered
     * wrappers are closed in the finally block, which also closes the caller's streams. Errors
     * raised while closing are swallowed, so only read or write failures reach the caller.
     */
    public static int copyStream(InputStream in, OutputStream out) throws Exception, IOException {
        final int BUFFER_SIZE = 2048;
        byte[] buffer = new byte[BUFFER_SIZE];
        BufferedInputStream bufferedIn = new BufferedInputStream(in, BUFFER_SIZE);
        BufferedOutputStream bufferedOut = new BufferedOutputStream(out, BUFFER_SIZE);
        int totalSize = 0;
        int len;
        try {
            while ((len = bufferedIn.read(buffer, 0, BUFFER_SIZE)) != -1) {
                bufferedOut.write(buffer, 0, len);
                totalSize += len;
            }
            // The flush pushes out the last partly filled buffer before the count is returned.
            bufferedOut.flush();
            return totalSize;
        } finally {
            try {
                bufferedOut.close();
            } catch (IOException e) {

            }
            try {
                bufferedIn.close();
            } catch (IOException e) {

            }
        }
    }

    /**
     * The result is the text after the last slash, so "/docs/a.pdf" gives "a.pdf" and a path
     * ending in a slash gives "". A path with no slash gives null.
     */
    public static String getFileName(Uri uri) {
        if (uri == null) {
            return null;
        }
        String result = uri.getPath();

        int cut = result.lastIndexOf('/');
        if (cut != -1) {
            result = result.substring(cut + 1);
        } else {
            result = null;
        }
        return result;
    }

    @SuppressLint("Range")
    public static String getFileNameByUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        String result = "";
        // Only content Uris are queried. A file or other scheme returns the initial empty string,
        // while a null Uri returns null.
        if (Objects.equals(uri.getScheme(), ContentResolver.SCHEME_CONTENT)) {
            Cursor cursor = BaseApplication.getContext().getContentResolver().query(uri, null, null, null, null);
            try {
                // Only the first row's display name is read, and an empty cursor leaves the result
                // as "".
                if (cursor != null && cursor.moveToFirst()) {

                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return result;
    }

    /**
     * Copies into the app's external files directory under the last path segment, replacing any
     * file of that name. Null is returned when the copy failed.
     */
    public static String getFilePathFromURI(Context context, Uri uri) {
        File externalFilesDir = context.getExternalFilesDir(null);
        String path = getFileName(uri);

        // A null or empty name skips the copy and returns null.
        if (!TextUtils.isEmpty(path)) {
            // The directory's string form is joined with the name, for example the external files
            // dir plus "/a.pdf".
            String strCopyPath = externalFilesDir + File.separator + path;
            File cpPath = new File(strCopyPath);
            return copyFile(context, uri, cpPath) ? cpPath.getAbsolutePath() : null;
        }
        return null;
    }

}
