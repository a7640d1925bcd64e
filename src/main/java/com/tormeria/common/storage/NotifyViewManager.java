/*
 * Persists one NotifyViewModel of tip switches and last-shown stamps as JSON under a single key,
 * read and written whole on each call. The can-show checks combine a switch with a minimum gap
 * since the last stamp. The refresh, close and reset methods move those stamps or switches.
 * getModel writes the defaults on first read, so even a query leaves a stored model behind.
 */
package com.tormeria.common.storage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tormeria.common.utils.DateUtil;

public class NotifyViewManager {

    /**
     * Defaults on first use: the device, sport and step-permission tips start on, the keep-alive
     * tip starts off, and a stamp of 0 means the tip was never shown.
     */
    private static class NotifyViewModel {
        public boolean isOpenDeviceTip = true;
        public long deviceTipLastTime = 0;
        public boolean isOpenKeepAliveTip = false;
        public long keepAliveTipLastTime = 0;
        public boolean isOpenSportTip = true;
        public long sportTipLastTime = 0;
        public boolean isStepPermissionTip = true;
        public long stepPermissionLastTime = 0;
    }

    private static final String NOTIFY_VIEW_KEY = "NOTIFY_VIEW_KEY";
    private static final Gson GSON = new Gson();

    /**
     * Hides the tip while fewer than 3 * 24 * 3600 = 259200 units of getDayStartTime have passed
     * since refreshDeviceTipLastTime. With stamp 0, the gap equals the whole current day start
     * value.
     */
    public static boolean canShowDeiceTip() {
        if (!isOpenDeviceTip()) {
            return false;
        }
        NotifyViewModel model = getModel();
        long time = model.deviceTipLastTime;
        long currentTime = DateUtil.getDayStartTime();
        long distance = currentTime - time;
        if (distance < 3 * 24 * 3600) {
            return false;
        } else {

            return true;
        }

    }


    //注册保活提示

    public static boolean canShowKeepAliveTip() {

        NotifyViewModel model = getModel();

        // Stays false until setKeepAliveTip(true) is called, since the default switch is off.
        if (!model.isOpenKeepAliveTip) {
            return false;

        }
        long time = model.keepAliveTipLastTime;

        long currentTime = DateUtil.getDayStartTime();
        long distance = currentTime - time;
        if (distance < 3 * 24 * 3600) {
            return false;
        } else {

            return true;

        }
    }

    public static void closeDeviceTip() {
        NotifyViewModel model = getModel();
        model.isOpenDeviceTip = false;
        saveModel(model);

    }

    public static void closeSportTip() {
        NotifyViewModel model = getModel();
        model.isOpenSportTip = false;
        saveModel(model);

    }

    public static void closeStepPermissionTip() {
        NotifyViewModel model = getModel();
        model.isStepPermissionTip = false;
        saveModel(model);

    }

    /**
     * Stores the current time in seconds; isOpenSportTip rounds it to a day start before
     * comparing.
     */
    public static void closeTodaySportTip() {
        NotifyViewModel model = getModel();
        long time = System.currentTimeMillis()/1000;
        model.sportTipLastTime = time;
        saveModel(model);

    }

    private static NotifyViewModel getModel() {
        String json = CacheManager.INSTANCE.getString(NOTIFY_VIEW_KEY);
        if (TextUtils.isEmpty(json)) {
            NotifyViewModel notifyViewModel = new NotifyViewModel();
            saveModel(notifyViewModel);
            return notifyViewModel;
        }

        return GSON.fromJson(json, NotifyViewModel.class);
    }

    private static boolean isOpenDeviceTip() {
        NotifyViewModel model = getModel();
        return model.isOpenDeviceTip;
    }

    /**
     * Both stamps are rounded to their day starts, and getTimeDifferenceDays must report 2 or more
     * before the tip shows again.
     */
    public static boolean isOpenSportTip() {
        NotifyViewModel model = getModel();
        if (!model.isOpenSportTip) {
            return false;
        }
        long time = model.sportTipLastTime;

        long currentTime = System.currentTimeMillis()/1000;

        time = DateUtil.getDayStartTime(time);
        currentTime = DateUtil.getDayStartTime(currentTime);
        long distance = DateUtil.getTimeDifferenceDays(time,currentTime);
        if (distance >=2) {
            return true;
        } else {

            return false;
        }
    }

    public static boolean isOpenStepPermissionTip() {
        NotifyViewModel model = getModel();

        return model.isStepPermissionTip;
    }

    public static void refreshDeviceTipLastTime() {
        NotifyViewModel model = getModel();
        model.deviceTipLastTime = DateUtil.getDayStartTime();
        saveModel(model);

    }

    public static void refreshKeepAliveTipLastTime() {
        NotifyViewModel model = getModel();
        model.keepAliveTipLastTime = DateUtil.getDayStartTime();
        saveModel(model);

    }



    public static void refreshStepPermissionTipLastTime() {
        NotifyViewModel model = getModel();
        model.stepPermissionLastTime = DateUtil.getDayStartTime();
        saveModel(model);

    }

    /**
     * Turns the tip back on and zeroes its stamp, so the gap in canShowDeiceTip is measured from
     * 0.
     */
    public static void resetDeviceTip() {

        NotifyViewModel model = getModel();
        model.deviceTipLastTime = 0;
        model.isOpenDeviceTip = true;
        saveModel(model);
    }

    private static void saveModel(NotifyViewModel model) {
        CacheManager.INSTANCE.saveString(NOTIFY_VIEW_KEY, GSON.toJson(model));
    }

    public static void setKeepAliveTip(Boolean isOpen) {
        NotifyViewModel model = getModel();
        model.isOpenKeepAliveTip = isOpen;
        saveModel(model);

    }
}
