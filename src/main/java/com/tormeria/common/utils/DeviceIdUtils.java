/*
 * Hands out a per-install identifier kept in private SharedPreferences. The first call generates a
 * random UUID without dashes and stores it together with a copy suffixed by "_" and the creation
 * time in epoch seconds; later calls read both back. getUUID returns the plain form and
 * getUUIDWithTimestamp the suffixed one.
 */
package com.tormeria.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tormeria.common.log.LogUtils;

import java.util.UUID;

/**
 * 获取设备ID的工具类
 */
public class DeviceIdUtils {

    private static final String TAG = "DeviceIdUtils";
    private static final String SP_NAME = "device_info";
    private static final String SP_KEY_DEVICE_ID = "device_id";
    private static final String SP_KEY_DEVICE_ID_TIMESTAMP = "device_id_timestamp";

    /**
     * 获取设备ID, 首次获取自动生成
     */
    public static String getUUID(Context context) {
        return getUUIDBoth(context, false);
    }

    /**
     * If an ID is stored but its timestamped copy is missing, the plain ID is returned even when
     * returnList is true.
     */
    private static String getUUIDBoth(Context context, boolean returnList) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String uuid = sp.getString(SP_KEY_DEVICE_ID, "");
        String uuidTimestamp = sp.getString(SP_KEY_DEVICE_ID_TIMESTAMP, "");
        if (!TextUtils.isEmpty(uuid)) {
            if (returnList) {
                if (!TextUtils.isEmpty(uuidTimestamp)) {
                    return uuidTimestamp;
                }
            }
            return uuid;
        }

        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString().replace("-", "");
        }
        // The suffix is fixed at creation, so later calls return the same stamped string.
        uuidTimestamp = uuid + "_" + (System.currentTimeMillis() / 1000);
        sp.edit().putString(SP_KEY_DEVICE_ID, uuid).apply();
        sp.edit().putString(SP_KEY_DEVICE_ID_TIMESTAMP, uuidTimestamp).apply();
        LogUtils.i(TAG, "用户UUID = " + uuid + " with stamp = " + uuidTimestamp);
        return returnList ? uuidTimestamp : uuid;
    }

    /**
     * 获取设备ID, 首次获取自动生成 带时间戳
     */
    public static String getUUIDWithTimestamp(Context context) {
        return getUUIDBoth(context, true);
    }
}
