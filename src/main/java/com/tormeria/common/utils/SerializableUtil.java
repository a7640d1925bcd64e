package com.tormeria.common.utils;

import android.content.Context;

import com.tormeria.common.log.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * Keeps serializable objects in files of the app's private files directory, one file per name.
 */
public class SerializableUtil {

    private static final String TAG = "SerializableUtil";

    public static boolean saveSerializable(Context context, Object data, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(data);
            return true;
        } catch (Exception e) {
            LogUtils.i(TAG, "saveSerializable " + fileName + ": " + e.getMessage());
            file.delete();
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> readObjectForList(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (List<T>) in.readObject();
        } catch (Exception e) {
            LogUtils.i(TAG, "readObjectForList " + fileName + ": " + e.getMessage());
            return null;
        }
    }
}
