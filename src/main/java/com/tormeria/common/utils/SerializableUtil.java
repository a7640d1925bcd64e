package com.tormeria.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * 对象序列化保存在应用私有目录（files/serializable/）
 */
public class SerializableUtil {

    private static File file(Context context, String name) {
        File dir = new File(context.getFilesDir(), "serializable");
        dir.mkdirs();
        return new File(dir, name);
    }

    /** 保存；obj 需可序列化（含 List 的元素） */
    public static boolean saveSerializable(Context context, Object obj, String name) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(context, name)))) {
            out.writeObject(obj);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 读取保存的列表；不存在或读取失败为 null */
    @SuppressWarnings("unchecked")
    public static <T> List<T> readObjectForList(Context context, String name) {
        File f = file(context, name);
        if (!f.isFile()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            Object obj = in.readObject();
            return obj instanceof List ? (List<T>) obj : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
