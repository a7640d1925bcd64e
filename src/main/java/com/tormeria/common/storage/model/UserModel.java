/*
 * Holds one user's profile, goals, region, contact and membership values as a Serializable bean,
 * with getAge deriving an age from the stored birthday. Three methods turn the object into JSON
 * text. toChangeString builds an upload payload tagged with a caller-chosen update type.
 * changeRainbowTargetString builds a smaller payload of activity goals. toString builds a fuller
 * snapshot. The two upload builders fall back to toString when JSON building fails, and toString
 * falls back to Object.toString. Every time stamp these builders write is read from the current
 * clock in seconds, and nickname always goes through getNickname, so a null nickname is written as
 * an empty string.
 */
package com.tormeria.common.storage.model;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.tormeria.common.utils.SystemUtils;

import java.io.Serializable;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class UserModel implements Serializable {

    /**
     * Used only as the log tag on the error paths of the three JSON builders.
     */
    private static final String TAG = UserModel.class.getSimpleName();

    /**
     * 用户id
     */
    private int uid;
    /**
     * 用户昵称
     */
    private String nickname;
    /**
     * 用户头像
     */
    private String avatar;

    /**
     * Public and without accessors, unlike the other fields, and none of the JSON builders write
     * it; as a non-transient field it is still part of Java serialization.
     */
    public String avatarLocalFile;
    /**
     * 用户生日,单位秒
     */
    private long birthday;

    /**
     * 用户性别
     */
    private int gender;

    /**
     * 用户目标运动步数
     */
    private int goalNum;

    /**
     * 用户身高 单位cm
     */
    private int height;

    /**
     * 用户体重 单位公斤
     */
    private float weight;

    /**
     * 用户长度  单位mm
     */
    private int len;

    /**
     * 用户活动时间时间间隔
     */
    private int intervals;

    /**
     * 用户开始活动时间
     */
    private long lastDate;

    /**
     * 用户 距离 单位米
     */
    private float distance;

    /**
     * 目标格式【0/步数, 1/速度】 步数暂不作处理
     */
    private int listType;

    /**
     * 健身习惯; 健身者:0, 健康者:1
     */
    private int healthType;

    /**
     * 区域代码
     */
    private int areaId;
    /**
     * 省id
     */
    private int areaPid;
    /**
     * 市id
     */
    private int areaCid;
    /**
     * 省的名字
     */
    private String areaPname;
    /**
     * 市的名字
     */
    private String areaCname;
    /**
     * 手机号
     */
    private String phone;

    /**
     * Only reachable through its accessors; no JSON builder here writes it, but default Java
     * serialization of this object includes it.
     */
    private String token;

    /**
     * 距离单位
     */
    private int unit;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 目标运动时长 单位秒
     */
    private int goalExerciseTime;

    /**
     * 目标运动次数 单位次
     */
    private int goalExerciseCount;

    /**
     * 目标活动消耗热量
     */
    private int goalActiveKcal;
    /**
     * 连接三方登陆返回
     */
    private String openId;

    private int platform;

    /**
     * json字段名
     */
    private static final String AREA_ID = "areaId";
    /**
     * These key constants, together with AREA_ID above, are used only by toString; toChangeString
     * spells the same keys as literals, so renaming a constant changes only the toString output.
     */
    private static final String BIRTHDAY = "birthday";
    private static final String GENDER = "gender";
    private static final String GOALNUM = "goalNum";
    private static final String HEIGHT = "height";
    private static final String INTERVALS = "intervals";
    private static final String LAST_DATE = "lastDate";
    private static final String LEN = "len";
    private static final String LIST_TYPE = "listType";
    private static final String NICKNAME = "nickname";
    private static final String UNIT = "unit";
    private static final String WEIGHT = "weight";
    private static final String HEALTHTYPE = "healthType";

    /**
     * 小时活动
     */
    private int activityNum;
    /**
     * 健康值
     */
    private int integralScore;
    /**
     * 用户等级
     */
    private int levelNum;

    /**
     * 勋章数量
     */
    private int medalNum;

    /**
     * 好友数
     */
    private int friendNum;

    /**
     * 温度单位, 0-摄氏(默认), 1-华氏
     */
    private int temperatureUnit;

    /**
     * AI用户信息开始
     */
    private int isVip;

    /**
     * signCount, descInfo, account and createTime are plain stored values; toString writes the
     * current time under the key createTime instead of this field.
     */
    private int signCount;
    private String descInfo;
    private String account;
    private long createTime;

    /**
     * The accessor names keep the lower-case letter after get, so callers use getaIVipStatus and
     * getaIVipDesc exactly as written.
     */
    private int aIVipStatus;

    public int getaIVipStatus() {
        return aIVipStatus;
    }

    public void setaIVipStatus(int aIVipStatus) {
        this.aIVipStatus = aIVipStatus;
    }

    private String aIVipDesc;

    private int info;

    public String getaIVipDesc() {
        return aIVipDesc;
    }

    public void setaIVipDesc(String aIVipDesc) {
        this.aIVipDesc = aIVipDesc;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public String getDescInfo() {
        return descInfo;
    }

    public void setDescInfo(String descInfo) {
        this.descInfo = descInfo;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getInfo() {
        return info;
    }

    public void setInfo(int info) {
        this.info = info;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    /**
     * ai vip 到期时间
     */
    private long aiDueTimeStamp;

    /**
     * ai到期时间
     */
    private String aiDueTime;


    /**
     * The numeric stamp and the string form of the same due time are set independently; nothing
     * here keeps the two in step.
     */
    public long getAiDueTimeStamp() {
        return aiDueTimeStamp;
    }

    public void setAiDueTimeStamp(long aiDueTimeStamp) {
        this.aiDueTimeStamp = aiDueTimeStamp;
    }

    public String getAiDueTime() {
        return aiDueTime;
    }

    public void setAiDueTime(String aiDueTime) {
        this.aiDueTime = aiDueTime;
    }

    private String userIdEncrypt;

    public String getUserIdEncrypt() {
        return userIdEncrypt;
    }

    public void setUserIdEncrypt(String userIdEncrypt) {
        this.userIdEncrypt = userIdEncrypt;
    }

    /**
     * app时间
     */
    private int appTime;

    public int getAppTime() {
        return appTime;
    }

    public void setAppTime(int appTime) {
        this.appTime = appTime;
    }

    /**
     * 同步的会员手机时间
     */
    private long dueTime;

    /**
     * Stored only; none of the JSON builders write it.
     */
    public long getDueTime() {
        return dueTime;
    }

    public void setDueTime(long dueTime) {
        this.dueTime = dueTime;
    }

    /**
     * 目标运动消耗时间 分钟
     */
    private int goalActiveTime;

    /**
     * 目标运动强度时间 分钟
     */
    private int goalIntensityTime;

    /**
     * Of the JSON builders, only changeRainbowTargetString writes goalActiveTime;
     * goalIntensityTime is written by none of them.
     */
    public int getGoalActiveTime() {
        return goalActiveTime;
    }

    public void setGoalActiveTime(int goalActiveTime) {
        this.goalActiveTime = goalActiveTime;
    }

    public int getGoalIntensityTime() {
        return goalIntensityTime;
    }

    public void setGoalIntensityTime(int goalIntensityTime) {
        this.goalIntensityTime = goalIntensityTime;
    }


    /**
     * 更新的类型
     */
    public static class UserInfoUpdateType {
        // 点定活动
        public final static int ACTIVITY_HOUR = 16;
        // 步数目标
        public final static int GOALNUM = 8;
        // 头像
        public final static int AVATAR = 3;
        // 昵称
        public final static int NICNAME = 2;
        // 生日
        public final static int BIRTHDAY = 5;
        // 性别
        public final static int GENDER = 4;
        // 身高
        public final static int HEIGHT = 6;
        // 体重
        public final static int WEIGHT = 7;
        // 活动热量
        public final static int ACTIVE_HEAT = 17;
        // 锻炼次数
        public final static int NUM_ACTIVITY = 14;
        // 锻炼时长
        public final static int EXERCISE_DURATION = 13;
    }

    /**
     * 年龄
     */
    public int getAge() {
        // A birthday of 0 is treated as unset and reported as age 0 rather than an age counted
        // from the epoch.
        if (birthday == 0) {
            return 0;
        }
        int age = 0;
        Calendar birthCal = Calendar.getInstance();
        // birthday holds seconds, so it is scaled to milliseconds in long arithmetic, which keeps
        // large values from overflowing; both calendars use the default time zone.
        birthCal.setTimeInMillis(birthday * 1000);
        int birthYear = birthCal.get(Calendar.YEAR);
        // MONTH is zero-based, so both months get the same plus one, and comparing them gives the
        // same result either way.
        int birthMonth = birthCal.get(Calendar.MONTH) + 1;
        int birthDay = birthCal.get(Calendar.DAY_OF_MONTH);
        Calendar nowCal = Calendar.getInstance();
        int nowYear = nowCal.get(Calendar.YEAR);
        int nowMonth = nowCal.get(Calendar.MONTH) + 1;
        int nowDay = nowCal.get(Calendar.DAY_OF_MONTH);
        // Starts from the difference in years and subtracts one if this year's birthday has not
        // come yet; years 30 apart with birth month 6 day 15 and today month 6 day 14 give 30,
        // then 29 because the day is earlier.
        age = nowYear - birthYear;
        if (nowMonth < birthMonth) {
            age--;
        } else if (nowMonth == birthMonth) {
            if (nowDay < birthDay) {
                age--;
            }
        }
        // A birthday in the future would give a negative difference, so the result is clamped to
        // 0.
        return Math.max(age, 0);
    }

    /**
     * 上传时使用的字符串
     */
    public String toChangeString(int userInfoUpdateType) {
        // Overwritten on both the success path and the failure path, so the empty string is never
        // returned.
        String reuslt = "";
        try {
            JSONObject obj = new JSONObject();
            // appTime is the current clock in seconds, not the appTime field.
            obj.put("appTime", System.currentTimeMillis() / 1000);
            obj.put("areaId", areaId);
            // The avatar goes under the key avatarUrl; with org.json, putting a null value removes
            // the key, so a null avatar leaves the key out.
            obj.put("avatarUrl", avatar);
            obj.put("birthday", birthday);
            obj.put("gender", gender);
            obj.put("goalNum", goalNum);
            obj.put("healthType", healthType);
            obj.put("height", height);
            obj.put("listType", listType);
            obj.put("locale", SystemUtils.getLanguage().getLanguage());
            obj.put("nickname", getNickname());
            // The same constant system value is also written by toString.
            obj.put("system", 1);
            obj.put("temperatureUnit", temperatureUnit);
            obj.put("unit", unit);
            // The caller's code is written as given and not checked against UserInfoUpdateType.
            obj.put("updateType", userInfoUpdateType);
            // weight is widened to double; org.json rejects NaN or infinite numbers with
            // JSONException, which sends control to the fallback below.
            obj.put("weight", weight);
            obj.put("goalExerciseTime", goalExerciseTime);
            obj.put("goalExerciseCount", goalExerciseCount);
            obj.put("goalActiveKcal", goalActiveKcal);
            reuslt = obj.toString();
        } catch (JSONException e) {
            Log.e(TAG, "user model change string error");
            // On failure the caller gets the full toString snapshot, which has no updateType, in
            // place of the update payload.
            reuslt = toString();
        }
        return reuslt;
    }

    /**
     * Builds only the activity goal subset: active time, exercise time and active kcal with the
     * update type; exercise count and intensity time are not included.
     */
    public String changeRainbowTargetString(int updateType) {
        String reuslt = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("appTime", System.currentTimeMillis() / 1000);
            obj.put("updateType", updateType);
            obj.put("goalActiveTime", goalActiveTime);
            obj.put("goalExerciseTime", goalExerciseTime);
            obj.put("goalActiveKcal", goalActiveKcal);
            reuslt = obj.toString();
        } catch (JSONException e) {
            Log.e(TAG, "user model change rainbow target string error");
            // Same fallback as toChangeString: the full snapshot goes out in place of the goal
            // payload.
            reuslt = toString();
        }
        return reuslt;
    }

    @NonNull
    @Override
    public String toString() {
        String result = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put(AREA_ID, areaId);
            obj.put(BIRTHDAY, birthday);
            // createTime, nowTime and updateTime are three separate clock reads, so they can
            // differ by a second if the clock ticks between them; none of them comes from a stored
            // field.
            obj.put("createTime", System.currentTimeMillis() / 1000);
            obj.put(GENDER, gender);
            obj.put(GOALNUM, goalNum);
            obj.put(HEALTHTYPE, healthType);
            obj.put(HEIGHT, height);
            obj.put(INTERVALS, intervals);
            obj.put(LAST_DATE, lastDate);
            obj.put(LEN, len);
            obj.put(LIST_TYPE, listType);
            obj.put("locale", SystemUtils.getLanguage().getLanguage());
            obj.put(NICKNAME, getNickname());
            obj.put("nowTime", System.currentTimeMillis() / 1000);
            obj.put("system", 1);
            obj.put(UNIT, unit);
            obj.put("temperatureUnit", temperatureUnit);
            obj.put("updateTime", System.currentTimeMillis() / 1000);
            // A NaN or infinite weight makes this put throw, which switches the whole result to
            // the Object.toString text.
            obj.put(WEIGHT, weight);
            // phone, email and userIdEncrypt are left out of the JSON when null, because putting a
            // null value removes the key.
            obj.put("phone", phone);
            obj.put("email", email);
            obj.put("userIdEncrypt", userIdEncrypt);
            obj.put("goalExerciseTime", goalExerciseTime);
            obj.put("goalExerciseCount", goalExerciseCount);
            obj.put("goalActiveKcal", goalActiveKcal);
            result = obj.toString();
        } catch (JSONException e) {
            Log.e(TAG, "user model to string json error");
            // Object.toString gives the class name and hash code, which is never null, so the
            // NonNull contract still holds.
            result = super.toString();
        }
        return result;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickname() {
        // Both null and empty values become an empty string, so every JSON builder always writes a
        // nickname key.
        return TextUtils.isEmpty(nickname) ? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGoalNum() {
        return goalNum;
    }

    public void setGoalNum(int goalNum) {
        this.goalNum = goalNum;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public int getIntervals() {
        return intervals;
    }

    public void setIntervals(int intervals) {
        this.intervals = intervals;
    }

    /**
     * Of the JSON builders, only toString writes lastDate, along with intervals and len.
     */
    public long getLastDate() {
        return lastDate;
    }

    public void setLastDate(long lastDate) {
        this.lastDate = lastDate;
    }

    /**
     * Stored only; no JSON builder writes distance.
     */
    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public int getHealthType() {
        return healthType;
    }

    public void setHealthType(int healthType) {
        this.healthType = healthType;
    }

    /**
     * areaId is the only area value any JSON builder writes; the province and city ids and names
     * are stored only.
     */
    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getAreaPid() {
        return areaPid;
    }

    public void setAreaPid(int areaPid) {
        this.areaPid = areaPid;
    }

    public int getAreaCid() {
        return areaCid;
    }

    public void setAreaCid(int areaCid) {
        this.areaCid = areaCid;
    }

    public String getAreaPname() {
        return areaPname;
    }

    public void setAreaPname(String areaPname) {
        this.areaPname = areaPname;
    }

    public String getAreaCname() {
        return areaCname;
    }

    public void setAreaCname(String areaCname) {
        this.areaCname = areaCname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getActivityNum() {
        return activityNum;
    }

    public void setActivityNum(int activityNum) {
        this.activityNum = activityNum;
    }

    public int getStepNum() {
        return stepNum;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }

    /**
     * Declared after its accessors and written by none of the JSON builders.
     */
    private int stepNum;

    public int getLevelNum() {
        return levelNum;
    }

    public void setLevelNum(int levelNum) {
        this.levelNum = levelNum;
    }

    public int getIntegralScore() {
        return integralScore;
    }

    public void setIntegralScore(int integralScore) {
        this.integralScore = integralScore;
    }

    public int getMedalNum() {
        return medalNum;
    }

    public void setMedalNum(int medalNum) {
        this.medalNum = medalNum;
    }

    public int getFriendNum() {
        return friendNum;
    }

    public void setFriendNum(int friendNum) {
        this.friendNum = friendNum;
    }

    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    public void setTemperatureUnit(int temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    /**
     * Stored only; none of the JSON builders write the openId.
     */
    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public int getGoalExerciseTime() {
        return goalExerciseTime;
    }

    public void setGoalExerciseTime(int goalExerciseTime) {
        this.goalExerciseTime = goalExerciseTime;
    }

    public int getGoalExerciseCount() {
        return goalExerciseCount;
    }

    public void setGoalExerciseCount(int goalExerciseCount) {
        this.goalExerciseCount = goalExerciseCount;
    }

    public int getGoalActiveKcal() {
        return goalActiveKcal;
    }

    public void setGoalActiveKcal(int goalActiveKcal) {
        this.goalActiveKcal = goalActiveKcal;
    }

    /**
     * platform is stored only and is not part of any JSON output built here.
     */
    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
