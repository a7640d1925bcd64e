/*
 * Keeps a RainbowTarget of goal values as JSON under one key. Two day-start stamps mark the
 * overall goal and the step goal as done for the current day. Each modify method reads the stored
 * target, sets one field and writes the whole object back, so a missing record starts from a new
 * RainbowTarget.
 */
package com.tormeria.common.storage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tormeria.common.storage.model.RainbowTarget;
import com.tormeria.common.utils.DateUtil;

public class RainbowTargetManager {

    private static final String KEY_RAINBOW_TARGET = "key_rainbow_target";
    private static final String KEY_RAINBOW_COMPLETE_DATE= "key_rainbow_complete_date";
    private static final String KEY_RAINBOW_STEP_COMPLETE_DATE= "key_rainbow_step_complete_date";
    public static RainbowTarget getTarget() {
        String json = CacheManager.INSTANCE.getString(KEY_RAINBOW_TARGET);
        if (TextUtils.isEmpty(json)) {
            return new RainbowTarget();
        }
        Gson gson = new Gson();
        RainbowTarget rainbowTarget = gson.fromJson(json, RainbowTarget.class);
        return rainbowTarget;
    }
    /**
     * True only on the day setRainBowComplete stored; from the next day start the values differ,
     * and it reads false again.
     */
    public static boolean isRainBowComplete(){
        return CacheManager.INSTANCE.getLong(KEY_RAINBOW_COMPLETE_DATE) ==
                DateUtil.getDayStartTime();
    }
    /**
     * The same day check for the step goal, on its own key.
     */
    public static boolean isRainBowStepComplete(){
        return CacheManager.INSTANCE.getLong(KEY_RAINBOW_STEP_COMPLETE_DATE) ==
                DateUtil.getDayStartTime();
    }
    public static void modifyActive(int currentActive) {
        RainbowTarget target = getTarget();

        target.setActive(currentActive);
        save(target);
    }

    public static void modifyKcal(int i) {
        RainbowTarget target = getTarget();
        target.setKcal(i);
        save(target);
    }

    public static void modifySportCount(int i) {
        RainbowTarget target = getTarget();
        target.setSportCount(i);
        save(target);
    }

    public static void modifyStep(int step) {
        RainbowTarget target = getTarget();
        target.setStep(step);
        save(target);
    }

    public static void modifyStrength(int i) {
        RainbowTarget target = getTarget();
        target.setStrength(i);
        save(target);
    }

    /**
     * Any exception is caught and dropped, so callers get no signal when the save does not happen.
     */
    public static void save(RainbowTarget target){
        try {
            Gson gson = new Gson();
            String json = gson.toJson(target);
            CacheManager.INSTANCE.saveString(KEY_RAINBOW_TARGET, json);
        } catch (Exception e) {

        }
    }

    public static void setRainBowComplete(){
        CacheManager.INSTANCE.saveLong(KEY_RAINBOW_COMPLETE_DATE, DateUtil.getDayStartTime());
    }
    public static void setRainBowStepComplete(){
        CacheManager.INSTANCE.saveLong(KEY_RAINBOW_STEP_COMPLETE_DATE, DateUtil.getDayStartTime());
    }
}
