/*
 * Keeps per-device info records as one JSON list in the cache, keyed by MAC. Each call reads the
 * whole list, and save and removeDeviceInfo write it all back.
 */
package com.tormeria.common.storage;

import com.blankj.utilcode.util.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormeria.common.storage.model.DeviceInfoModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceInfoDao {
    private final static String CACHE_DEVICE_INFO_LIST = "CACHE_DEVICE_INFO_LIST";
    private final static Gson gson = new Gson();

    public static DeviceInfoModel getDeviceInfoModel(String mac) {
        List<DeviceInfoModel> list = getList();
        // getList returns an empty list rather than null, so this check only shortcuts the empty
        // case. The first record whose MAC equals the argument is returned, otherwise null.
        if(CollectionUtils.isEmpty(list)) return null;
        for (DeviceInfoModel it: list) {
            if (it.getMac().equals(mac)){
                return it;
            }
        }
        return null;
    }


    private static List<DeviceInfoModel> getList() {
        String json = CacheManager.INSTANCE.getString(CACHE_DEVICE_INFO_LIST);
        // A null stored string parses to null and an empty list stays empty; both end as a new
        // modifiable list.
        List<DeviceInfoModel> list = gson.fromJson(json, new TypeToken<List<DeviceInfoModel>>() {
        }.getType());
        if (!CollectionUtils.isEmpty(list)) {
            return list;
        }
        return new ArrayList<>();
    }

    public static void removeDeviceInfo(String mac) {
        List<DeviceInfoModel> list = getList();
        for (Iterator<DeviceInfoModel> iterator = list.iterator(); iterator.hasNext(); ) {
            DeviceInfoModel it = iterator.next();
            // Drops every record with this MAC, then saves even if nothing matched.
            if (it.getMac().equals(mac)) {
                iterator.remove();
            }
        }
        saveList(list);
    }

    public static void save(DeviceInfoModel deviceInfoModel) {
        List<DeviceInfoModel> list = getList();
        //有则更新  没有新增
        boolean has = false;
        // Replaces the first record with the same MAC at its position; otherwise the new record
        // goes to the front, so the latest addition is at index 0.
        for (DeviceInfoModel it : list) {
            if (it.getMac().equals(deviceInfoModel.getMac())) {
                list.set(list.indexOf(it), deviceInfoModel);
                has = true;
                break;
            }
        }
        if (!has) {
            list.add(0, deviceInfoModel);
        }
        saveList(list);
    }

    private static void saveList(List<DeviceInfoModel> list) {
        String json = gson.toJson(list);
        CacheManager.INSTANCE.saveString(CACHE_DEVICE_INFO_LIST, json);
    }
}
