/*
 * Persists two JSON lists of devices in the cache, the main device list and a connected-device
 * list, plus two MAC strings for the last and the current device. Writers read a list, edit it and
 * save it back inside static synchronized methods, so they share the class lock. addDevice and
 * syncBindDevices update the main list and then mirror each device into the connected list.
 * Lookups such as getCurrentDevice, getDevice and isSupport read only the main list.
 */
package com.tormeria.common.storage;

import android.text.TextUtils;

import com.blankj.utilcode.util.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormeria.common.storage.model.DeviceModel;
import com.tormeria.common.storage.model.MessageAppEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DeviceDao {
    private final static String CACHE_DEVICE_LIST = "CACHE_DEVICE_LIST";
    private final static String CACHE_CONNECTED_DEVICE_LIST = "CACHE_CONNECTED_DEVICE_LIST";
    public final static String CACHE_LAST_DEVICE_MAC = "CACHE_LAST_DEVICE_MAC";
    public final static String CACHE_CURRENT_DEVICE_MAC = "CACHE_CURRENT_DEVICE_MAC";
    private final static Gson gson = new Gson();


    /**
     * Upsert keyed by MAC: an existing entry is replaced at its position, and a new one is put at
     * the front, so the newest addition sits at index 0.
     */
    private static synchronized void addConnectedDevice(DeviceModel deviceModel) {
        List<DeviceModel> list = getConnectedDeviceList();
        if (!list.isEmpty()) {
            DeviceModel device = CollectionUtils.find(list, deviceModel1 ->
                    Objects.equals(deviceModel1.getMac(), deviceModel.getMac()));
            if (device != null) {
                list.set(list.indexOf(device), deviceModel);
                saveConnectedList(list);
                return;
            }
        }
        list.add(0, deviceModel);
        saveConnectedList(list);
    }

    public static synchronized void addDevice(DeviceModel deviceModel) {
        List<DeviceModel> list = getDeviceList();
        // Applies the same upsert to the main list and then to the connected list. The device at
        // index 0 is what getCurrentDevice falls back to.
        DeviceModel device = CollectionUtils.find(list, model -> model.getMac().equals(deviceModel.getMac()));
        if (device != null) {
            list.set(list.indexOf(device), deviceModel);
        } else {
            list.add(0, deviceModel);
        }
        saveList(list);
        addConnectedDevice(deviceModel);
    }

    public static void clearLastMac() {
        CacheManager.INSTANCE.remove(CACHE_LAST_DEVICE_MAC);
    }

    /**
     * Builds a map from package name to message id out of the device's message app list, skipping
     * null entries and blank package names. An unknown MAC or an empty list gives an empty map.
     */
    public static Map<String, Integer> getAppNoticeMap(String mac) {
        Map<String, Integer> map = new HashMap<>();
        DeviceModel deviceModel = getDevice(mac);
        if (deviceModel != null) {
            List<MessageAppEntity> list = deviceModel.getMessageAppList();
            if (!CollectionUtils.isEmpty(list)) {
                for (MessageAppEntity messageAppEntity : list) {
                    if (messageAppEntity != null && !TextUtils.isEmpty(messageAppEntity.getPackageName())) {
                        map.put(messageAppEntity.getPackageName(), messageAppEntity.getMessageId());
                    }
                }
            }
        }
        return map;
    }

    public static synchronized List<DeviceModel> getConnectedDeviceList() {
        String json = CacheManager.INSTANCE.getString(CACHE_CONNECTED_DEVICE_LIST);
        // Gson returns null for a null string, and isEmpty treats null as empty, so a missing key
        // yields a new empty list.
        List<DeviceModel> list = gson.fromJson(json, new TypeToken<List<DeviceModel>>() {
        }.getType());
        if (!CollectionUtils.isEmpty(list)) {
            return list;
        }
        return new ArrayList<>();
    }


    public static DeviceModel getCurrentDevice() {
        //防止 缓存里 最近连接设备被删除 导致拿不到数据 ,要读取一个缓存设备
        String cacheCurrentDeviceMac = getLastDeviceMac();
        DeviceModel deviceModel = null;
        if (!TextUtils.isEmpty(cacheCurrentDeviceMac)) {
            deviceModel = getDevice(cacheCurrentDeviceMac);

        }
        // Falls back to the first device of the main list when no last MAC is stored or it no
        // longer matches any device. The result is null only when the list is empty.
        if (deviceModel == null) {
            List<DeviceModel> list = getDeviceList();
            return list.isEmpty() ? null : list.get(0);
        }
        return deviceModel;
    }

    /**
     * This key is written together with the last MAC by saveLastDeviceMac. clearLastMac removes
     * only the last MAC and leaves this one.
     */
    public static String getCurrentDeviceMac() {
        return CacheManager.INSTANCE.getString(CACHE_CURRENT_DEVICE_MAC);
    }

    public static DeviceModel getDevice(String mac) {
        if (mac == null) return null;
        List<DeviceModel> list = getDeviceList();
        for (DeviceModel it : list) {
            String deviceMac = it.getMac();
            // Entries with an empty MAC are skipped, and the first match wins.
            if (!TextUtils.isEmpty(deviceMac)) {
                if (it.getMac().equals(mac)) {
                    return it;
                }
            }
        }
        return null;
    }

    public static synchronized List<DeviceModel> getDeviceList() {
        String json = CacheManager.INSTANCE.getString(CACHE_DEVICE_LIST);
        List<DeviceModel> list = gson.fromJson(json, new TypeToken<List<DeviceModel>>() {
        }.getType());
        if (!CollectionUtils.isEmpty(list)) {
            return list;
        }
        return new ArrayList<>();
    }


    public static DeviceModel getLastDevice() {
        String lastDeviceMac = getLastDeviceMac();
        return !TextUtils.isEmpty(lastDeviceMac) ? getDevice(lastDeviceMac) : null;
    }

    public static String getLastDeviceMac() {
        return CacheManager.INSTANCE.getString(CACHE_LAST_DEVICE_MAC);
    }


    public static boolean isSupport(int type) {
        return isSupport(getCurrentDevice(), type);
    }

    public static boolean isSupport(DeviceModel device, int type) {
        // Returns true only when the type appears in the device's support list. A null device or
        // an empty supports string gives false.
        if (device == null || TextUtils.isEmpty(device.getSupports())) {
            return false;
        } else {
            List<Integer> supportList = device.getSupportList();
            for (Integer item : supportList) {
                if (item == type) {
                    return true;
                }
            }
        }
        return false;
    }

    public static synchronized void removeAllConnectedDevice() {
        CacheManager.INSTANCE.remove(CACHE_CONNECTED_DEVICE_LIST);
    }

    public static synchronized void removeAllDevice() {
        CacheManager.INSTANCE.remove(CACHE_DEVICE_LIST);
    }

    public static synchronized void removeCommonDevice() {
        List<DeviceModel> list = getDeviceList();
        Iterator<DeviceModel> iterator = list.iterator();
        while (iterator.hasNext()) {
            DeviceModel next = iterator.next();
            // Keeps only temporary devices: every non-temp device is dropped from the main list,
            // and the connected list is left as it is.
            if (!next.isTemp()) {
                iterator.remove();
            }
        }
        saveList(list);
    }


    public static synchronized void removeDevice(String mac) {
        List<DeviceModel> list = getDeviceList();
        Iterator<DeviceModel> iterator = list.iterator();
        while (iterator.hasNext()) {
            DeviceModel deviceModel = iterator.next();
            if (deviceModel.getMac().equals(mac)) {
                iterator.remove();
            }
        }
        saveList(list);
    }

    /**
     * Points the last-device MAC, and through saveLastDeviceMac the current MAC too, at the first
     * device in the list. With no devices it clears only the last MAC, and a first device with a
     * blank MAC leaves both keys untouched.
     */
    public static void removeLastMac() {
        List<DeviceModel> list = getDeviceList();
        if (CollectionUtils.isEmpty(list)) {
            clearLastMac();
        } else {
            if(!TextUtils.isEmpty(list.get(0).getMac())) {
                saveLastDeviceMac(list.get(0).getMac());
            }
        }
    }

    private static synchronized void saveConnectedList(List<DeviceModel> list) {
        String json = gson.toJson(list);
        CacheManager.INSTANCE.saveString(CACHE_CONNECTED_DEVICE_LIST, json);
    }

    public static void saveLastDeviceMac(String mac) {
        CacheManager.INSTANCE.saveString(CACHE_LAST_DEVICE_MAC, mac);
        CacheManager.INSTANCE.saveString(CACHE_CURRENT_DEVICE_MAC, mac);
    }

    private static synchronized void saveList(List<DeviceModel> list) {
        String json = gson.toJson(list);
        CacheManager.INSTANCE.saveString(CACHE_DEVICE_LIST, json);
    }


    /**
     * Replaces the main list with the caller's list, in the caller's order.
     */
    public static synchronized void saveSortList(List<DeviceModel> list) {
        saveList(list);
    }

    public static synchronized void syncBindDevices(List<DeviceModel> bindDevices) {
        List<DeviceModel> tempList = getDeviceList();
        List<DeviceModel> newList = new ArrayList<>();
        for (DeviceModel deviceModel : tempList) {
            // Example: stored [A temp, B, C] and bound [C2 with C's MAC, D]. C2 takes C's place
            // with temp set to false, A stays because it is temporary, B is dropped, and D is
            // appended by the second loop, giving [A, C2, D].
            DeviceModel device = CollectionUtils.find(bindDevices, model -> Objects.equals(model.getMac(), deviceModel.getMac()));
            if (device != null) {
                device.setTemp(false);
                newList.add(device);
            } else {
                if (deviceModel.isTemp()) {
                    newList.add(deviceModel);
                }
            }
        }

        for (DeviceModel itemBindDevices : bindDevices) {
            DeviceModel item = CollectionUtils.find(tempList, model -> Objects.equals(itemBindDevices.getMac(), model.getMac()));
            if (item == null) {
                newList.add(itemBindDevices);
            }
        }
        saveList(newList);
        // Each result is also upserted into the connected list. New entries go to its front, so
        // later new entries of newList end up ahead of earlier ones.
        for (DeviceModel deviceModel : newList) {
            addConnectedDevice(deviceModel);
        }
    }
}
