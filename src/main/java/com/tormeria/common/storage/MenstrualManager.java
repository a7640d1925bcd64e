/*
 * Saves one MenstrualEntity as JSON under a fixed cache key and reads it back. getData returns
 * null and hasData returns false when nothing is stored, and clear deletes the entry.
 */
package com.tormeria.common.storage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tormeria.common.storage.model.MenstrualEntity;

public class MenstrualManager {

    private static final String CACHE_KEY = "MENSTRUAL_CACHE_KEY";

    private MenstrualManager() {

    }

    public static void clear() {
        CacheManager.INSTANCE.remove(CACHE_KEY);
    }

    public static MenstrualEntity getData() {
        String json = CacheManager.INSTANCE.getString(CACHE_KEY);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(json, MenstrualEntity.class);
    }

    public static boolean hasData() {

        String json = CacheManager.INSTANCE.getString(CACHE_KEY);

        return !TextUtils.isEmpty(json);
    }

    /**
     * Replaces any entity saved earlier.
     */
    public static void save(MenstrualEntity data) {
        Gson gson = new Gson();
        String json = gson.toJson(data);
        CacheManager.INSTANCE.saveString(CACHE_KEY, json);
    }
}
