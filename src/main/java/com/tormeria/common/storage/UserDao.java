/*
 * Gives static access to the one cached user record. Every read fetches the UserModel stored under
 * CACHE_KEY through CacheManager, and every partial update fetches it, sets some fields and saves
 * the whole object back under the same key. When no user is cached, the getters return fixed
 * defaults and the partial savers do nothing or return null, so login state and profile values
 * depend on that single cache entry. A token set from an SDK overrides the cached token while it
 * is non-empty.
 */
package com.tormeria.common.storage;

import android.text.TextUtils;

import com.tormeria.common.network.entity.user.UserAiMemberResp;
import com.tormeria.common.network.entity.user.UserIntegralInfo;
import com.tormeria.common.storage.model.UserModel;

/**
 * 用户信息表操作类
 *
 **/
public class UserDao {
    /**
     * Single key shared by every read, write and removal here; changing it leaves an already
     * stored user unread.
     */
    private static final String CACHE_KEY = "cache_user";
    /**
     * Process-wide override for getToken, held only in this static field and not in the cache; it
     * starts empty, so the cached token is used until setTokenFromSdk stores a non-empty value.
     */
    private static String tokeFromSdk = "";

    /**
     * Overwrites the cached user with the given model as is, without first removing the entry as
     * saveUser does.
     */
    public static void editUser(UserModel userModel) {
        CacheManager.INSTANCE.saveData(CACHE_KEY, userModel);
    }

    /**
     * Age as text; gives an empty string, not a default age, when no user is cached.
     */
    public static String getAgeStr() {
        UserModel user = getUser();
        if (user == null) {
            return "";
        }
        return user.getAge() + "";
    }

    public static String getUid() {
        UserModel user = getUser();
        if (user != null) {
            return user.getUid() + "";
        }
        return "";
    }

    public static String getOtherUid() {
        UserModel user = getUser();
        if (user != null) {
            return user.getUserIdEncrypt() + "";
        }
        return "";
    }

    /**
     * Falls back to 0 when no user is cached, unlike getUnit, which falls back to 1.
     */
    public static int getTemperatureUnit() {
        UserModel user = getUser();
        if (user == null)
            return 0;
        return user.getTemperatureUnit();
    }

    /**
     * Returns the cached phone or an empty string; a null phone and a missing user both end up as
     * an empty string.
     */
    public static String getBind() {
        UserModel user = getUser();
        if (user == null) {
            return "";
        }
        if (!TextUtils.isEmpty(user.getPhone())) {
            return user.getPhone();
        }
        return "";
    }


    /**
     * 获取性别
     */
    public static String getGenderStr() {
        UserModel user = getUser();
        if (user == null) {
            return "";
        }
        return user.getGender() + "";
    }

    /**
     * The defaults of 170 here and 60f in getWeight apply only when no user is cached; a cached
     * user's own value is returned even if it is zero.
     */
    public static int getHeight() {
        UserModel user = getUser();
        if (user != null) {
            return user.getHeight();
        }
        return 170;
    }

    public static float getWeight() {
        UserModel user = getUser();
        if (user != null) {
            return user.getWeight();
        }
        return 60f;
    }

    public static int getUnit() {
        UserModel user = getUser();

        if (user == null) {
            return 1;
        }
        return user.getUnit();
    }

    /**
     * Every other method here goes through this read, so each call asks CacheManager again; the
     * partial savers below persist their changes by calling saveData after changing the result.
     */
    public static UserModel getUser() {
        return CacheManager.INSTANCE.getData(CACHE_KEY, UserModel.class);
    }

    /**
     * Prefers the SDK token when non-empty, then the cached user's token, then an empty string;
     * after setTokenFromSdk("abc") it returns "abc" whatever the cache holds.
     */
    public static String getToken() {
        if (!TextUtils.isEmpty(tokeFromSdk))
            return tokeFromSdk;
        UserModel user = getUser();
        if (user != null) {
            return user.getToken();
        }
        return "";
    }

    /**
     * Login is judged only by whether a user is cached, not by whether its token is non-empty.
     */
    public static boolean hasLogin() {
        UserModel user = getUser();
        return user != null;
    }

    /**
     * True only for AI member status 2 or 3; any other status, or no cached user, gives false.
     */
    public static boolean isAIVip() {
        UserModel user = getUser();
        return user != null && (user.getaIVipStatus() == 2 || user.getaIVipStatus() == 3);
    }

    /**
     * Only an isVip value of exactly 1 counts as VIP.
     */
    public static boolean isVip() {
        UserModel user = getUser();
        return user != null && user.getIsVip() == 1;
    }

    /**
     * Drops the whole cached user, after which hasLogin is false and the getters return their
     * defaults; tokeFromSdk is not cleared here.
     */
    public static void removeUser() {
        CacheManager.INSTANCE.remove(CACHE_KEY);
    }

    /**
     * Does nothing when no user is cached, so setting a phone cannot create a user record.
     */
    public static void savePhone(String phone) {
        UserModel user = getUser();
        if (user == null) {
            return;
        }
        user.setPhone(phone);
        CacheManager.INSTANCE.saveData(CACHE_KEY, user);
    }


    /**
     * Removes the old entry first, then writes the given model as the whole record.
     */
    public static void saveUser(UserModel userModel) {
        removeUser();
        CacheManager.INSTANCE.saveData(CACHE_KEY, userModel);
    }

    /**
     * Copies the four AI membership fields onto the cached user and returns it; returns null
     * without saving if either the cached user or the response is null.
     */
    public static UserModel saveUserByAIVip(UserAiMemberResp userAiMemberResp) {
        UserModel user = getUser();
        if (user == null || userAiMemberResp == null) {
            return null;
        }
        user.setAiDueTime(userAiMemberResp.getDueTime());
        user.setAiDueTimeStamp(userAiMemberResp.getDueTimeStamp());
        user.setaIVipStatus(userAiMemberResp.getAiMemberStatus());
        user.setaIVipDesc(userAiMemberResp.getDesc());

        CacheManager.INSTANCE.saveData(CACHE_KEY, user);
        return user;
    }

    /**
     * Copies a fixed set of profile, area, body and goal fields onto the cached user; fields not
     * listed, such as the token and the VIP or integral data, keep their cached values. Expects a
     * non-null userModel, since only the cached user is checked.
     */
    public static void saveUserByInfo(UserModel userModel) {
        UserModel user = getUser();
        if (user == null) {
            return;
        }
        user.setActivityNum(userModel.getActivityNum());
        user.setAvatar(userModel.getAvatar());
        user.setDistance(userModel.getDistance());
        user.setFriendNum(userModel.getFriendNum());
        user.setLevelNum(userModel.getLevelNum());
        user.setMedalNum(userModel.getMedalNum());
        user.setNickname(userModel.getNickname());
        user.setStepNum(userModel.getStepNum());

        user.setAreaCid(userModel.getAreaCid());
        user.setAreaCname(userModel.getAreaCname());
        user.setAreaId(userModel.getAreaId());
        user.setAreaPid(userModel.getAreaPid());
        user.setAreaPname(userModel.getAreaPname());
        user.setBirthday(userModel.getBirthday());

        user.setGender(userModel.getGender());
        user.setGoalNum(userModel.getGoalNum());
        user.setHeight(userModel.getHeight());
        user.setInfo(userModel.getInfo());
        user.setUid(userModel.getUid());

        user.setWeight(userModel.getWeight());
        user.setUnit(userModel.getUnit());
        user.setHealthType(userModel.getHealthType());
        user.setListType(userModel.getListType());
        user.setLastDate(userModel.getLastDate());
        user.setIntervals(userModel.getIntervals());

        user.setLen(userModel.getLen());
        user.setCreateTime(userModel.getCreateTime());

        // Phone and email are copied only when non-empty, so an incoming model without them does
        // not erase stored contact details.
        if (!TextUtils.isEmpty(userModel.getPhone())) {
            user.setPhone(userModel.getPhone());
        }
        if (!TextUtils.isEmpty(userModel.getEmail())) {
            user.setEmail(userModel.getEmail());
        }
        user.setGoalActiveTime(userModel.getGoalActiveTime());
        user.setGoalIntensityTime(userModel.getGoalIntensityTime());

        user.setUserIdEncrypt(userModel.getUserIdEncrypt());
        user.setGoalExerciseTime(userModel.getGoalExerciseTime());
        user.setGoalActiveKcal(userModel.getGoalActiveKcal());
        user.setGoalExerciseCount(userModel.getGoalExerciseCount());
        CacheManager.INSTANCE.saveData(CACHE_KEY, user);
    }

    /**
     * Updates only the integral score, sign count and app time; returns null and saves nothing
     * when no user is cached, and expects a non-null userIntegralInfo.
     */
    public static UserModel saveUserByIntegral(UserIntegralInfo userIntegralInfo) {
        UserModel user = getUser();
        if (user == null) {
            return null;
        }
        user.setIntegralScore(userIntegralInfo.getIntegralScore());
        user.setSignCount(userIntegralInfo.getSignCount());
        user.setAppTime(userIntegralInfo.getAppTime());

        CacheManager.INSTANCE.saveData(CACHE_KEY, user);
        return user;
    }

    /**
     * Copies the VIP description, the due time and the isVip flag that isVip reads.
     */
    public static UserModel saveUserByVip(UserModel userModel) {
        UserModel user = getUser();
        if (user == null || userModel == null) {
            return null;
        }
        user.setDescInfo(userModel.getDescInfo());
        user.setDueTime(userModel.getDueTime());
        user.setIsVip(userModel.getIsVip());

        CacheManager.INSTANCE.saveData(CACHE_KEY, user);
        return user;
    }

    /**
     * A null or empty token turns the override off, since getToken tests it with
     * TextUtils.isEmpty.
     */
    public static void setTokenFromSdk(String token) {
        tokeFromSdk = token;
    }
}
