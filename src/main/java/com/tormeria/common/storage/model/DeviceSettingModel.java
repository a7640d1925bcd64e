/*
 * Holds one device's settings as flat fields: reminder switches, repeat patterns and times,
 * do-not-disturb, sleep and drink-water windows, heart-rate thresholds, and watch-face, contact
 * and notification data kept as raw JSON strings. Most accessors just read or write a field, but
 * several getters supply defaults. Some write the default back into the field (the four repeat
 * strings, hrWarn and lookInterval), so reading alone changes the object and what it serializes.
 * Others compute a value on each call without storing it (getLanguage, and the two switches that
 * hold -1 to defer to DeviceDao.isSupport). Per-app notification filtering runs through
 * isSupportNot, which needs noticeControl to be on and re-parses noticeJson through getNoticeList
 * on every call.
 */
package com.tormeria.common.storage.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormeria.common.storage.DeviceDao;
import com.tormeria.common.storage.model.settings.model.AppMessageModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Because the class is Serializable, any default that a getter has written back into a field is
 * carried along with the rest of the state.
 */
public class DeviceSettingModel implements Serializable {
    /**
     * getMac applies no default, so this stays null until setMac is called.
     */
    private String mac;//设备mac地址,

    private String language;//语言
    /**
     * Kept as an unparsed string; nothing in this class reads its contents.
     */
    private String contactJson;//联系人名字,
    /**
     * getEatRepeat swaps a null, empty or "00000000" value for "10000000" and stores that; the
     * same rule applies to bookRepeat, sportRepeat and walkRepeat.
     */
    private String eatRepeat;//进食提醒--重复天数,
    /**
     * The timestamp getters return the stored value as is, so an unset one reads as 0.
     */
    private long eatWarnTimestamp;//进食提醒--提醒时间戳,
    private String bookRepeat;//吃药提醒--重复天数,
    private long bookWarnTimestamp;//吃药提醒--提醒时间戳,
    private String sportRepeat;//运动提醒--重复天数,
    private String walkRepeat;//走动提醒--重复天数,
    /**
     * A stored -1 is never overwritten by the getter; it is resolved against device support on
     * every read, so it keeps tracking the device until a setter stores 0 or 1.
     */
    private int autoOpenSleepMode;//是否自动开启睡眠模式--- 0:关闭 1:开启 -1:按设备是否支持决定
    private long sportWarnTimestamp;//运动提醒--提醒时间戳,
    private long walkWarnTimestamp;//走动提醒--提醒时间戳,
    private int redPointShowControl;//是否显示气泡 1 开启小红点 2 关闭小红点
    private int is12H;        //12小时制或24小时制   0---默认24小时制   1---12小时制
    /**
     * 0 means unset here: getHrWarn turns it into 100 and stores that.
     */
    private int hrWarn;//心率提醒值,
    private int eatWarnControl;//进食提醒开关0：关，1：开
    private int bookWarnControl;//吃药提醒开关0：关，1：开
    private int sportWarnControl;//运动提醒开关0：关，1：开
    private int walkWarnControl;//走动提醒开关0：关，1：开
    private int disturbanceModelStartHour;//勿扰模式--开始时分,
    private int disturbanceModelStartMinute;//勿扰模式--开始分钟,
    private int disturbanceModelEndHour;//勿扰模式--结束时
    private int disturbanceModelEndMinute;//勿扰模式--结束分钟
    private int disturbanceModelOpen;
    private int sleepModelStartHour;
    private int sleepModelStartMinute;
    private int sleepModelEndHour;
    private int sleepModelEndMinute;
    private int sleepRangeSwitchControl;
    /**
     * Setters in this class store values as given; the hour, minute and interval ranges in these
     * field comments are not checked anywhere in the class.
     */
    private int drinkWaterStartHour;//喝水提醒开始时(小时) 0-23,
    private int drinkWaterStartMinute;//喝水提醒开始分钟 0，30
    private int drinkWaterEndHour;//喝水提醒结束时(小时) 0-23,,
    private int drinkWaterEndMinute;//喝水提醒结束分钟 0,30,
    private int drinkWaterInterval;//喝水间隔
    private int drinkWaterControl;//喝水提醒开关0：关，1：开,
    private int hrWarnControl;//心率提醒开关0：关，1：开,
    private int sedentarinessWarnStartHour;//久坐提醒开始时(小时) 0-23,,
    private int sedentarinessWarnEndHour;//久坐提醒结束时(小时) 0-23,
    private int sedentarinessWarnStartMinute;//久坐提醒开始分钟 0，30,
    private int sedentarinessWarnEndMinute;//久坐提醒结束分钟 0,30,,
    /**
     * No clamping to 0-250 happens on set or get.
     */
    private int sedentarinessWarnInterval;//久坐提醒间隔 0-250,
    private int sedentarinessWarnControl;//久坐提醒开关0：关，1：开,
    private int lookWarnControl;//定时测量开关0：关，1：开,
    private int sleepTracking;//睡眠翻身检测是否开启
    private int chargeRemind;//充电是否提醒
    private int hideNotificationContentControl;//隐藏通知内容开关,
    /**
     * 0 means unset: getLookInterval replaces it with 120 and writes that back.
     */
    private int lookInterval;//定时测量间隔,
    private int stopPrompt;//运动停提示音
    private int startPrompt;//运动开始提示音
    private String clockJson;//表盘信息,
    /**
     * Expected to hold a JSON array of AppMessageModel; getNoticeList parses it fresh each time
     * instead of caching a list.
     */
    private String noticeJson;//消息约定,
    /**
     * Public as well as having accessors, so direct writes skip setHourMeasuringControl.
     */
    public boolean hourMeasuringControl;//整点测量开关,
    private int keyPauseResume;//运动暂停继续按键,0
    private int handWashTime;
    private int backToHome;//直接返回表盘,0
    private int autoPauseResume;//自动暂停继续,0
    private int handWashTimeSwitch;//三级开关 勾选，下拉，重复3次
    private int disturbanceModelControl;//勿扰模式开关
    private int lightScreenControl;//亮屏开关,
    /**
     * Like autoOpenSleepMode, -1 defers to DeviceDao.isSupport, here with id 189, at read time.
     */
    private int notificationRemindControl;//抬腕显示信息开关
    /**
     * Starts at 1 on construction, while the other int switches start at Java's default of 0.
     */
    private int motionRecognitionSwitch = 1;//抬腕动作识别开关
    private int dailyReminder = 0;//运动每日提醒开关
    private int aerobicFitnessNotificationVal;//有氧运动数量阈值
    private int restingHrNotificationMinVal;//静息心率最小阈值
    private int restingHrNotificationMaxVal;//静息心率最大阈值
    private int sleepHrNotificationMinVal;//睡眠最小阈值
    private int sleepHrNotificationMaxVal;//睡眠最大阈值
    private int aerobicFitnessNotificationControl;//有氧运动达标提醒开关
    private int restingHrNotificationControl;//静息心率阈值提醒开关
    private int sleepHrNotificationControl;//睡眠最大最小阈值提醒开关
    /**
     * The range 2-120 is not enforced; setSleepModeShowTime stores any int.
     */
    private int sleepModeShowTime;//睡眠模式的表盘悬浮球显示时间 0:不显示 1:锁屏后一直显示 2-120
    private int knobTwiddleUp;//表冠旋钮向上设置 0-运动app ; 1-mix
    /**
     * 表冠旋钮向上设置
     *
     * @param knobTwiddleUp 0-运动app ; 1-mix
     */
    public void setKnobTwiddleUp(int knobTwiddleUp) {
        this.knobTwiddleUp = knobTwiddleUp;
    }

    public int getKnobTwiddleUp() {
        return knobTwiddleUp;
    }

    //信息提醒全局开关控制
    private boolean noticeControl;
    //天气提醒总开关
    private boolean weatherControl;
    //运动提醒控制
    private int SportNotDisturbControl;

    public int getAerobicFitnessNotificationControl() {
        return aerobicFitnessNotificationControl;
    }

    public void setAerobicFitnessNotificationControl(int aerobicFitnessNotificationControl) {
        this.aerobicFitnessNotificationControl = aerobicFitnessNotificationControl;
    }

    public int getRestingHrNotificationControl() {
        return restingHrNotificationControl;
    }

    public void setRestingHrNotificationControl(int restingHrNotificationControl) {
        this.restingHrNotificationControl = restingHrNotificationControl;
    }

    public int getSleepHrNotificationControl() {
        return sleepHrNotificationControl;
    }

    public void setSleepHrNotificationControl(int sleepHrNotificationControl) {
        this.sleepHrNotificationControl = sleepHrNotificationControl;
    }

    public int getAerobicFitnessNotificationVal() {
        return aerobicFitnessNotificationVal;
    }

    public void setAerobicFitnessNotificationVal(int aerobicFitnessNotificationVal) {
        this.aerobicFitnessNotificationVal = aerobicFitnessNotificationVal;
    }

    public int getRestingHrNotificationMinVal() {
        return restingHrNotificationMinVal;
    }

    public void setRestingHrNotificationMinVal(int restingHrNotificationMinVal) {
        this.restingHrNotificationMinVal = restingHrNotificationMinVal;
    }

    public int getRestingHrNotificationMaxVal() {
        return restingHrNotificationMaxVal;
    }

    public void setRestingHrNotificationMaxVal(int restingHrNotificationMaxVal) {
        this.restingHrNotificationMaxVal = restingHrNotificationMaxVal;
    }

    public int getSleepHrNotificationMinVal() {
        return sleepHrNotificationMinVal;
    }

    public void setSleepHrNotificationMinVal(int sleepHrNotificationMinVal) {
        this.sleepHrNotificationMinVal = sleepHrNotificationMinVal;
    }

    public int getSleepHrNotificationMaxVal() {
        return sleepHrNotificationMaxVal;
    }

    public void setSleepHrNotificationMaxVal(int sleepHrNotificationMaxVal) {
        this.sleepHrNotificationMaxVal = sleepHrNotificationMaxVal;
    }

    /**
     * When the field is -1, returns 1 if DeviceDao.isSupport(186) is true and 0 otherwise, without
     * storing the result. For example, after setAutoOpenSleepMode(-1), two reads can differ if the
     * support answer changes between them; any other stored value, including out-of-range ones, is
     * returned unchanged.
     */
    public int getAutoOpenSleepMode() {
        if (autoOpenSleepMode == -1) {
            return DeviceDao.isSupport(186) ? 1 : 0;
        }
        return autoOpenSleepMode;
    }

    /**
     * Same deferral rule as getAutoOpenSleepMode, but checks capability id 189; a stored 0 or 1
     * wins over device support.
     */
    public int getNotificationRemindControl() {
        if (notificationRemindControl == -1) {
            return DeviceDao.isSupport(189) ? 1 : 0;
        }
        return notificationRemindControl;
    }

    /**
     * These two public fields start as empty strings rather than null and have no accessors in
     * this class, so callers read and write them directly.
     */
    public String convertLanguage = "";
    public String languageAbbreviation = "";

    public int getDailyReminder() {
        return dailyReminder;
    }

    /**
     * 运动每日提醒
     *
     * @param dailyReminder 0：关，1：开
     */
    public void setDailyReminder(int dailyReminder) {
        this.dailyReminder = dailyReminder;
    }

    public int getRedPointShowControl() {
        return redPointShowControl;
    }

    public void setRedPointShowControl(int redPointShowControl) {
        this.redPointShowControl = redPointShowControl;
    }

    /**
     * 抬腕动作识别开关
     *
     * @param motionRecognitionSwitch 开关
     */
    public void setMotionRecognitionSwitch(int motionRecognitionSwitch) {
        this.motionRecognitionSwitch = motionRecognitionSwitch;
    }

    /**
     * 抬腕动作识别开关
     */
    public int getMotionRecognitionSwitch() {
        return motionRecognitionSwitch;
    }

    /**
     * 信息提醒全局开关控制
     */
    public boolean isNoticeControl() {
        return noticeControl;
    }

    /**
     * 天气提醒总开关
     */
    public boolean isWeatherControl() {
        return weatherControl;
    }

    /**
     * Turning this off makes isSupportNot return false for every package, whatever noticeJson
     * says.
     */
    public void setNoticeControl(boolean noticeControl) {
        this.noticeControl = noticeControl;
    }

    public void setWeatherControl(boolean weatherControl) {
        this.weatherControl = weatherControl;
    }

    /**
     * 抬腕显示信息开关
     */
    public void setNotificationRemindControl(int notificationRemindControl) {
        this.notificationRemindControl = notificationRemindControl;
    }

    public int getLightScreenControl() {
        return lightScreenControl;
    }

    /**
     * 亮屏开关
     */
    public void setLightScreenControl(int lightScreenControl) {
        this.lightScreenControl = lightScreenControl;
    }


    /**
     * 三级开关
     */
    public int getHandWashTimeSwitch() {
        return handWashTimeSwitch;
    }

    /**
     * 三级开关
     */
    public void setHandWashTimeSwitch(int handWashTime) {
        // Writes handWashTimeSwitch; the parameter name matches the separate handWashTime field,
        // which only setHandWashTime changes.
        this.handWashTimeSwitch = handWashTime;
    }

    public int getStartPrompt() {
        return startPrompt;
    }

    /**
     * 运动开始提示音
     */
    public void setStartPrompt(int startPrompt) {
        this.startPrompt = startPrompt;
    }

    public int getStopPrompt() {
        return stopPrompt;
    }

    /**
     * 运动停止提示音
     */
    public void setStopPrompt(int stopPrompt) {
        this.stopPrompt = stopPrompt;
    }

    public int getSleepModeShowTime() {
        return sleepModeShowTime;
    }

    /**
     * 睡眠模式的表盘悬浮球显示时间
     * <p>
     * 0:不显示
     * <p>
     * 1:锁屏后一直显示
     * <p>
     * 2-120
     */
    public void setSleepModeShowTime(int sleepModeShowTime) {
        this.sleepModeShowTime = sleepModeShowTime;
    }

    /**
     * 运动暂停继续按键
     */
    public int getKeyPauseResume() {
        return keyPauseResume;
    }

    /**
     * 运动暂停继续按键
     */
    public void setKeyPauseResume(int keyPauseResume) {
        this.keyPauseResume = keyPauseResume;
    }

    /**
     * 直接返回表盘
     */
    public int getBackToHome() {
        return backToHome;
    }


    /**
     * 直接返回表盘
     */
    public void setBackToHome(int backToHome) {
        this.backToHome = backToHome;
    }


    /**
     * 自动暂停继续
     */
    public int getAutoPauseResume() {
        return autoPauseResume;
    }

    /**
     * 自动暂停继续
     */
    public void setAutoPauseResume(int autoPauseResume) {
        this.autoPauseResume = autoPauseResume;
    }

    public int getHandWashTime() {
        return handWashTime;
    }

    public void setHandWashTime(int handWashTime) {
        this.handWashTime = handWashTime;
    }

    public void setAutoOpenSleepMode(int autoOpenSleepMode) {
        this.autoOpenSleepMode = autoOpenSleepMode;
    }

    /**
     * Reads the capitalised field SportNotDisturbControl; the accessor names use the usual
     * lower-case form.
     */
    public int getSportNotDisturbControl() {
        return SportNotDisturbControl;
    }

    public void setSportNotDisturbControl(int sportNotDisturbControl) {
        SportNotDisturbControl = sportNotDisturbControl;
    }

    public int getIs12H() {
        return is12H;
    }

    public void setIs12H(int is12H) {
        this.is12H = is12H;
    }

    public int getHrWarnControl() {
        return hrWarnControl;
    }

    public void setHrWarnControl(int hrWarnControl) {
        this.hrWarnControl = hrWarnControl;
    }

    public boolean isHourMeasuringControl() {
        return hourMeasuringControl;
    }

    public void setHourMeasuringControl(boolean hourMeasuringControl) {
        this.hourMeasuringControl = hourMeasuringControl;
    }


    /**
     * Empty or null becomes "10000000", and so does exactly "00000000"; the new value is stored
     * before it is returned. The match is exact, so "0000000" or "01000000" comes back unchanged.
     * Because the getter writes the default back, a later direct serialization holds "10000000"
     * instead of the empty value.
     */
    public String getSportRepeat() {
        if (TextUtils.isEmpty(sportRepeat) || "00000000".equals(sportRepeat)) {
            sportRepeat = "10000000";
        }
        return sportRepeat;
    }

    public void setSportRepeat(String sportRepeat) {
        this.sportRepeat = sportRepeat;
    }

    public long getSportWarnTimestamp() {
        return sportWarnTimestamp;
    }

    public void setSportWarnTimestamp(long sportWarnTimestamp) {
        this.sportWarnTimestamp = sportWarnTimestamp;
    }

    public int getSportWarnControl() {
        return sportWarnControl;
    }

    public void setSportWarnControl(int sportWarnControl) {
        this.sportWarnControl = sportWarnControl;
    }

    /**
     * Same default rule as getSportRepeat, applied to walkRepeat.
     */
    public String getWalkRepeat() {
        if (TextUtils.isEmpty(walkRepeat) || "00000000".equals(walkRepeat)) {
            walkRepeat = "10000000";
        }
        return walkRepeat;
    }

    public void setWalkRepeat(String walkRepeat) {
        this.walkRepeat = walkRepeat;
    }

    public long getWalkWarnTimestamp() {
        return walkWarnTimestamp;
    }

    public void setWalkWarnTimestamp(long walkWarnTimestamp) {
        this.walkWarnTimestamp = walkWarnTimestamp;
    }

    public int getWalkWarnControl() {
        return walkWarnControl;
    }

    public void setWalkWarnControl(int walkWarnControl) {
        this.walkWarnControl = walkWarnControl;
    }

    public String getContactJson() {
        return contactJson;
    }

    public void setContactJson(String contactJson) {
        this.contactJson = contactJson;
    }

    /**
     * Same default rule as getSportRepeat, applied to eatRepeat.
     */
    public String getEatRepeat() {
        if (TextUtils.isEmpty(eatRepeat) || "00000000".equals(eatRepeat)) {
            eatRepeat = "10000000";
        }
        return eatRepeat;
    }

    public void setEatRepeat(String eatRepeat) {
        this.eatRepeat = eatRepeat;
    }

    public long getEatWarnTimestamp() {
        return eatWarnTimestamp;
    }

    public void setEatWarnTimestamp(long eatWarnTimestamp) {
        this.eatWarnTimestamp = eatWarnTimestamp;
    }

    /**
     * Same default rule as getSportRepeat, applied to bookRepeat.
     */
    public String getBookRepeat() {
        if (TextUtils.isEmpty(bookRepeat) || "00000000".equals(bookRepeat)) {
            bookRepeat = "10000000";
        }
        return bookRepeat;
    }

    public void setBookWarnTimestamp(long bookWarnTimestamp) {
        this.bookWarnTimestamp = bookWarnTimestamp;
    }

    public void setBookRepeat(String bookRepeat) {
        this.bookRepeat = bookRepeat;
    }

    public long getBookWarnTimestamp() {
        return bookWarnTimestamp;
    }

    /**
     * A stored 0 becomes 100 and stays 100 afterwards; a negative value is returned unchanged,
     * since only exact 0 is treated as unset.
     */
    public int getHrWarn() {
        if (hrWarn == 0) {
            hrWarn = 100;
        }
        return hrWarn;
    }

    public void setHrWarn(int hrWarn) {
        this.hrWarn = hrWarn;
    }

    public int getEatWarnControl() {
        return eatWarnControl;
    }

    public void setEatWarnControl(int eatWarnControl) {
        this.eatWarnControl = eatWarnControl;
    }

    public int getBookWarnControl() {
        return bookWarnControl;
    }

    public void setBookWarnControl(int bookWarnControl) {
        this.bookWarnControl = bookWarnControl;
    }

    /**
     * disturbanceModelOpen and disturbanceModelControl are separate fields with separate
     * accessors; setting one does not change the other.
     */
    public int getDisturbanceModelOpen() {
        return disturbanceModelOpen;
    }

    public void setDisturbanceModelOpen(int disturbanceModelOpen) {
        this.disturbanceModelOpen = disturbanceModelOpen;
    }

    public int getDisturbanceModelStartHour() {
        return disturbanceModelStartHour;
    }

    public void setDisturbanceModelStartHour(int disturbanceModelStartHour) {
        this.disturbanceModelStartHour = disturbanceModelStartHour;
    }

    public int getDisturbanceModelStartMinute() {
        return disturbanceModelStartMinute;
    }

    public void setDisturbanceModelStartMinute(int disturbanceModelStartMinute) {
        this.disturbanceModelStartMinute = disturbanceModelStartMinute;
    }

    public int getDisturbanceModelEndHour() {
        return disturbanceModelEndHour;
    }

    public void setDisturbanceModelEndHour(int disturbanceModelEndHour) {
        this.disturbanceModelEndHour = disturbanceModelEndHour;
    }

    public int getDisturbanceModelEndMinute() {
        return disturbanceModelEndMinute;
    }

    public int getDisturbanceModelControl() {
        return disturbanceModelControl;
    }

    public void setDisturbanceModelControl(int disturbanceModelControl) {
        this.disturbanceModelControl = disturbanceModelControl;
    }

    public void setDisturbanceModelEndMinute(int disturbanceModelEndMinute) {
        this.disturbanceModelEndMinute = disturbanceModelEndMinute;
    }

    public int getSleepModelStartHour() {
        return sleepModelStartHour;
    }

    public void setSleepModelStartHour(int sleepModelStartHour) {
        this.sleepModelStartHour = sleepModelStartHour;
    }

    public int getSleepModelStartMinute() {
        return sleepModelStartMinute;
    }

    public void setSleepModelStartMinute(int sleepModelStartMinute) {
        this.sleepModelStartMinute = sleepModelStartMinute;
    }

    public int getSleepModelEndHour() {
        return sleepModelEndHour;
    }

    public void setSleepModelEndHour(int sleepModelEndHour) {
        this.sleepModelEndHour = sleepModelEndHour;
    }

    public int getSleepModelEndMinute() {
        return sleepModelEndMinute;
    }

    public void setSleepModelEndMinute(int sleepModelEndMinute) {
        this.sleepModelEndMinute = sleepModelEndMinute;
    }

    public int getSleepRangeSwitchControl() {
        return sleepRangeSwitchControl;
    }

    public void setSleepRangeSwitchControl(int sleepRangeSwitchControl) {
        this.sleepRangeSwitchControl = sleepRangeSwitchControl;
    }

    public int getDrinkWaterStartHour() {
        return drinkWaterStartHour;
    }

    public void setDrinkWaterStartHour(int drinkWaterStartHour) {
        this.drinkWaterStartHour = drinkWaterStartHour;
    }

    public int getDrinkWaterStartMinute() {
        return drinkWaterStartMinute;
    }

    public void setDrinkWaterStartMinute(int drinkWaterStartMinute) {
        this.drinkWaterStartMinute = drinkWaterStartMinute;
    }

    public int getDrinkWaterEndHour() {
        return drinkWaterEndHour;
    }

    public void setDrinkWaterEndHour(int drinkWaterEndHour) {
        this.drinkWaterEndHour = drinkWaterEndHour;
    }

    public int getDrinkWaterEndMinute() {
        return drinkWaterEndMinute;
    }

    public void setDrinkWaterEndMinute(int drinkWaterEndMinute) {
        this.drinkWaterEndMinute = drinkWaterEndMinute;
    }

    public int getDrinkWaterInterval() {
        return drinkWaterInterval;
    }

    public void setDrinkWaterInterval(int drinkWaterInterval) {
        this.drinkWaterInterval = drinkWaterInterval;
    }

    public int getDrinkWaterControl() {
        return drinkWaterControl;
    }

    public void setDrinkWaterControl(int drinkWaterControl) {
        this.drinkWaterControl = drinkWaterControl;
    }

    public int getSedentarinessWarnStartHour() {
        return sedentarinessWarnStartHour;
    }

    public void setSedentarinessWarnStartHour(int sedentarinessWarnStartHour) {
        this.sedentarinessWarnStartHour = sedentarinessWarnStartHour;
    }

    public int getSedentarinessWarnEndHour() {
        return sedentarinessWarnEndHour;
    }

    public void setSedentarinessWarnEndHour(int sedentarinessWarnEndHour) {
        this.sedentarinessWarnEndHour = sedentarinessWarnEndHour;
    }

    public int getSedentarinessWarnStartMinute() {
        return sedentarinessWarnStartMinute;
    }

    public void setSedentarinessWarnStartMinute(int sedentarinessWarnStartMinute) {
        this.sedentarinessWarnStartMinute = sedentarinessWarnStartMinute;
    }

    public int getSedentarinessWarnEndMinute() {
        return sedentarinessWarnEndMinute;
    }

    public void setSedentarinessWarnEndMinute(int sedentarinessWarnEndMinute) {
        this.sedentarinessWarnEndMinute = sedentarinessWarnEndMinute;
    }

    public int getSedentarinessWarnInterval() {
        return sedentarinessWarnInterval;
    }

    public void setSedentarinessWarnInterval(int sedentarinessWarnInterval) {
        this.sedentarinessWarnInterval = sedentarinessWarnInterval;
    }

    public int getSedentarinessWarnControl() {
        return sedentarinessWarnControl;
    }

    public void setSedentarinessWarnControl(int sedentarinessWarnControl) {
        this.sedentarinessWarnControl = sedentarinessWarnControl;
    }

    public int getLookWarnControl() {
        return lookWarnControl;
    }

    public void setLookWarnControl(int lookWarnControl) {
        this.lookWarnControl = lookWarnControl;
    }

    public int getSleepTracking() {
        return sleepTracking;
    }

    public void setSleepTracking(int sleepTracking) {
        this.sleepTracking = sleepTracking;
    }

    public int getChargeRemind() {
        return chargeRemind;
    }

    public void setChargeRemind(int chargeRemind) {
        this.chargeRemind = chargeRemind;
    }

    public int getHideNotificationContentControl() {
        return hideNotificationContentControl;
    }

    public void setHideNotificationContentControl(int hideNotificationContentControl) {
        this.hideNotificationContentControl = hideNotificationContentControl;
    }

    /**
     * Lazily defaults: the first read of a 0 stores 120, so setLookInterval(0) followed by a read
     * gives 120.
     */
    public int getLookInterval() {
        if (lookInterval == 0) {
            lookInterval = 120;
        }
        return lookInterval;
    }

    public void setLookInterval(int lookInterval) {
        this.lookInterval = lookInterval;
    }

    public String getClockJson() {
        return clockJson;
    }

    public void setClockJson(String clockJson) {
        this.clockJson = clockJson;
    }

    public String getNoticeJson() {
        return noticeJson;
    }

    public void setNoticeJson(String noticeJson) {
        this.noticeJson = noticeJson;
    }

    /**
     * Builds a new list on each call with a new Gson instance. A parse failure is swallowed, and a
     * null or empty noticeJson makes Gson return null; both cases end in an empty mutable list, so
     * callers never receive null. Changes made to the returned list are not saved back to
     * noticeJson.
     */
    public List<AppMessageModel> getNoticeList() {
        List<AppMessageModel> list = null;
        try {
            list = new Gson().fromJson(getNoticeJson(), new TypeToken<ArrayList<AppMessageModel>>() {
            }.getType());
        } catch (Exception ignored) {

        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Returns false at once when noticeControl is off. Otherwise it scans the parsed notice list
     * and returns isOpen of the first entry whose package name equals the argument, so with
     * duplicate entries only the first one counts. A package that is not listed, or an empty or
     * unparsable noticeJson, gives false.
     */
    public boolean isSupportNot(String packageName) {
        if (!isNoticeControl()) {
            return false;
        }
        List<AppMessageModel> list = getNoticeList();
        for (AppMessageModel model : list) {
            if (model.getPackageName().equals(packageName)) {
                return model.isOpen();
            }
        }
        return false;
    }

    /**
     * A null or empty language reads as "0" but is not written back, unlike the repeat and
     * interval defaults.
     */
    public String getLanguage() {
        if (TextUtils.isEmpty(language)) {
            return "0";
        }
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

}
