/*
 * Stores one settings record per device MAC as a JSON list in the cache, and encodes some of a
 * record's switches into fixed eight-character strings of '0' and '1'. Reading settings for an
 * unknown MAC builds a default record through init and saves it, so a lookup can write to the
 * cache. save is an upsert keyed by MAC that puts new records at the front.
 */
package com.tormeria.common.storage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormeria.common.storage.model.DeviceSettingModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceSettingDao {
    private final static String CACHE_DEVICE_SETTING_LIST = "CACHE_DEVICE_SETTING_LIST";
    private final static Gson GSON = new Gson();


    public static String getControlStr(DeviceSettingModel deviceSettingModel) {
        // A position is '1' only when its control equals 1. From the left the order is walk, book,
        // eat, sport, look, heart rate, drink water, sedentariness; for example, only drink water
        // on gives "00000010". A null model gives all zeros.
        if (deviceSettingModel == null) return "00000000";
        return (deviceSettingModel.getWalkWarnControl() == 1 ? "1" : "0") +
                (deviceSettingModel.getBookWarnControl() == 1 ? "1" : "0") +
                (deviceSettingModel.getEatWarnControl() == 1 ? "1" : "0") +
                (deviceSettingModel.getSportWarnControl() == 1 ? "1" : "0") +
                (deviceSettingModel.getLookWarnControl() == 1 ? "1" : "0") +
                (deviceSettingModel.getHrWarnControl() == 1 ? "1" : "0") +
                (deviceSettingModel.getDrinkWaterControl() == 1 ? "1" : "0") +
                (deviceSettingModel.getSedentarinessWarnControl() == 1 ? "1" : "0");
    }

    public static DeviceSettingModel getDeviceSettingModel(String mac) {
        // A null MAC is looked up, and if absent stored, under an empty-string MAC.
        if (mac == null) {
            mac = "";
        }
        List<DeviceSettingModel> list = getList();
        for (DeviceSettingModel it : list) {
            if (it.getMac().equals(mac)) {
                return it;
            }
        }
        // When no record matches, a default record is built, saved and returned, so later lookups
        // find the same record.
        return init(mac);
    }

    private static List<DeviceSettingModel> getList() {
        String json = CacheManager.INSTANCE.getString(CACHE_DEVICE_SETTING_LIST);
        // An empty or null string is checked before parsing, so this always returns a modifiable
        // list.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return GSON.fromJson(json, new TypeToken<List<DeviceSettingModel>>() {
        }.getType());
    }

    public static String getOtherStr(DeviceSettingModel deviceSettingModel) {
        if (deviceSettingModel == null) return "00000000";
        // Only the fourth and eighth positions carry data, motion recognition and daily reminder;
        // the others are always '0'. For example, both switches on gives "00010001".
        return "0" +
                "0" +
                "0" +
                (deviceSettingModel.getMotionRecognitionSwitch() == 1 ? "1" : "0") +
                "0" +
                "0" +
                "0" + (deviceSettingModel.getDailyReminder() == 1 ? "1" : "0");

    }

    /**
     * In the defaults most reminders are off (0). Sedentariness and drink water get a 9:00 to
     * 22:00 window with an interval of 45, the repeat strings are eight zeros, and weather, hourly
     * measuring and notices are on.
     */
    private static DeviceSettingModel init(String mac) {
        DeviceSettingModel dto = new DeviceSettingModel();
        dto.setMac(mac);
        dto.setSedentarinessWarnControl(0);
        dto.setSedentarinessWarnStartHour(9);
        dto.setSedentarinessWarnStartMinute(0);
        dto.setSedentarinessWarnEndHour(22);
        dto.setSedentarinessWarnEndMinute(0);
        dto.setSedentarinessWarnInterval(45);
        dto.setLightScreenControl(1);
        dto.setClockJson("[]");
        dto.setWeatherControl(true);
        dto.hourMeasuringControl = true;
        dto.setContactJson("[]");
        dto.setNoticeControl(true);
        dto.setNoticeJson("[]");
        dto.setIs12H(0);
        dto.setDrinkWaterControl(0);
        dto.setDrinkWaterStartHour(9);
        dto.setDrinkWaterStartMinute(0);
        dto.setDrinkWaterEndHour(22);
        dto.setDrinkWaterEndMinute(0);
        dto.setDrinkWaterInterval(45);

        dto.setLookWarnControl(0);
        dto.setLookInterval(45);

        dto.setHrWarnControl(0);
        dto.setHrWarn(100);

        dto.setSportWarnControl(0);
        dto.setSportWarnTimestamp(0L);
        dto.setSportRepeat("00000000");

        dto.setEatWarnControl(0);
        dto.setEatWarnTimestamp(0L);
        dto.setEatRepeat("00000000");

        dto.setBookWarnControl(0);
        dto.setBookWarnTimestamp(0L);
        dto.setBookRepeat("00000000");

        dto.setWalkWarnControl(0);
        dto.setWalkWarnTimestamp(0L);
        dto.setWalkRepeat("00000000");
        dto.setRedPointShowControl(0);

        dto.setNotificationRemindControl(0);
        dto.setHideNotificationContentControl(0);

        dto.setAerobicFitnessNotificationControl(0);
        dto.setAerobicFitnessNotificationVal(150);
        dto.setRestingHrNotificationControl(0);
        dto.setRestingHrNotificationMinVal(40);
        dto.setRestingHrNotificationMaxVal(150);
        dto.setSleepHrNotificationControl(0);
        dto.setSleepHrNotificationMinVal(40);
        dto.setSleepHrNotificationMaxVal(150);
        dto.setDisturbanceModelControl(0);
        dto.setDisturbanceModelStartHour(8);
        dto.setDisturbanceModelStartMinute(0);
        dto.setDisturbanceModelEndHour(22);
        dto.setDisturbanceModelEndMinute(0);
        dto.setAutoOpenSleepMode(-1);
        dto.setSleepModeShowTime(0);
        dto.setSleepTracking(0);

        dto.setChargeRemind(0);
        dto.setSleepModelStartHour(22);
        dto.setSleepModelStartMinute(0);
        dto.setSleepModelEndHour(8);
        dto.setSleepModelEndMinute(0);
        dto.setAutoPauseResume(1);
        dto.setStartPrompt(0);
        dto.setStopPrompt(0);
        dto.setKeyPauseResume(0);
        dto.setKnobTwiddleUp(1);
        dto.setBackToHome(0);
        dto.setDailyReminder(0);
        // Saving here puts the new record at the front of the stored list before it is returned.
        save(dto);
        return dto;
    }

    public static void save(DeviceSettingModel deviceSettingModel) {
        List<DeviceSettingModel> list = getList();
        //有则更新  没有新增
        boolean has = false;
        for (DeviceSettingModel it : list) {
            // The first stored record with the same MAC is replaced in place; otherwise the record
            // is inserted at index 0.
            if (it.getMac().equals(deviceSettingModel.getMac())) {
                list.set(list.indexOf(it), deviceSettingModel);
                has = true;
                break;
            }
        }
        if (!has) {
            list.add(0, deviceSettingModel);
        }
        saveList(list);
    }

    private static void saveList(List<DeviceSettingModel> list) {
        String result = GSON.toJson(list);
        CacheManager.INSTANCE.saveString(CACHE_DEVICE_SETTING_LIST, result);
    }
}
