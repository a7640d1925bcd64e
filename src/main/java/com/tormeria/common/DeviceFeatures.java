/*
 * Holds the integer feature codes used across the app, each a public static final int, and builds
 * one default list of them as JSON. The codes are compile-time constants, so Java copies their
 * values into every class that reads them, and a changed value only reaches callers once they are
 * recompiled. createInitSupport is the only method: it puts a fixed set of these codes into a list
 * and serializes it with Gson. No state is kept between calls, and the constants are neither
 * sorted by value nor grouped by range.
 */
package com.tormeria.common;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Values are not in numeric order and unrelated features sit side by side, so check a new value
 * against every constant here before adding it, since nothing in the class stops two names from
 * sharing a code.
 */
public class DeviceFeatures {
    /**
     * STEP has the lowest code here yet is left out of createInitSupport's default list.
     */
    public static final int STEP = 1;//计步
    public static final int SLEEP = 7;//睡眠
    public static final int HEARTRATE = 5;//心率
    public static final int WEATHER = 6;//天气
    public static final int MEASUREMENT = 8;//单独测量
    public static final int CONTACT = 10;//通讯录
    public static final int NOTIFICATION = 11;//消息推送
    //心率提醒通知
    public static final int HEALTH_REMINDER = 10001;
    public static final int ALARM_CLOCK = 13;//闹钟
    public static final int FIND_BOND = 14;//找手表
    public static final int FIND_PHONE = 16;//找手机
    public static final int SHAKE_TO_TAKE_PICTURES = 17;//摇一摇拍照
    public static final int MUSIC_CONTROL = 18;//音乐控制
    public static final int BRIGHT_SCREEN = 19;//亮屏
    public static final int OTA = 21;//固件更新
    public static final int HEALTH_REPORT = 23;//身心健康报告
    public static final int TIME_SYSTEM = 25;//12/24小时制
    public static final int ECG = 28;//ECG
    public static final int IMMUNITY = 31;

    public static final int REMIND_EAT = 59;//吃饭提醒

    public static final int DIAL_MARKET = 44;//表盘市场
    public static final int WEIGHT = 46;//体重
    public static final int MOTION_RECORD = 47;//运动记录
    public static final int FATIGUE = 48;//身体疲劳
    public static final int VALID_ACTIVITY = 49;//有效活动
    public static final int RANKING = 50;//排行榜
    public static final int MEDAL = 51;//运动勋章
    public static final int GRADE = 52;//等级

    public static final int QIAN_BAO = 62;//钱包
    public static final int MING_PIAN = 63;//名片
    public static final int BLOOD_SUGAR = 64;//血糖
    public static final int TEMPERATURE_UNIT_SWITCH = 65;//温度单位切换

    public static final int LOCATION = 67;//定位

    /**
     * General unit switching is 26, separate from both temperature unit codes, 65 and 155.
     */
    public static final int UNIT_SWITCH = 26;//单位切换

    public static final int BLOOD_PRESSURE = 3;//血压
    public static final int BLOOD_OXYGEN = 4;//血氧
    public static final int BREATHE = 66;//呼吸训练
    public static final int CHAT_GPT = 133;

    public static final int AI_DIAL_PLATE = 160;
    public static final int AI_DIAL_PLATE2 = 172;

    /**
     * Carries the same label as TEMPERATURE_UNIT_SWITCH but a different code, 155 against 65, so
     * each must be matched on its own value.
     */
    public static final int TEMPERATURE_UNIT = 155;//温度单位切换

    public static final int MOTION_RECOGNITION_SWITCH = 130;//运动检测开关

    public static final int MAP_NAVIGATION = 152;//地图导航

    public static final int AI_ALBUM = 174;

    public static final int DIAL_MARKET_TYPE_FREE = 149;


    public static final int APP_MARKET = 45;
    /**
     * APP_MARKET (45) and APP_MARKET_NEW (159) are separate codes, and a check for one does not
     * match the other.
     */
    public static final int APP_MARKET_NEW = 159;


    public static final int THEME_MARKET = 170;
    public static final int TEMPERATURE = 30;

    public static final int TRANSLATE = 168;

    public static final int REMOTE_CAMERA = 71;//远程拍照

    public static final int QR_CODE = 54;//二维码

    public static final int SCAN_CODE = 53;//扫一扫
    public static final int SCREENSAVER = 36;//屏保

    public static final int ALI_PAY = 33;//支付宝支付
    public static final int WECHAT_PAY = 32;//微信支付
    public static final int MENSTRUATION_ASSISTANT = 34;//经期助手

    public static final int EVERY_DAY_REMIND = 99;//每日任务完成情况提醒
    public static final int GOAL_COMPLETION = 101;//目标完成之后的摇一摇
    public static final int SPECIAL_CHAlLLENGE = 103;//特殊挑战提醒
    public static final int STAND_UP_TO_REMIND = 97;//立即起身提醒

    public static final int PHYSICAL_TRAINING_ON_0FF = 87;//体能训练开关
    public static final int PHYSICAL_TRAINING_COMPLETE = 91;//体能训练完成项
    public static final int SPORTS = 27;//运动
    public static final int BLOOD_OXYGEN_MEASUREMENT = 95;//血氧测量
    public static final int PHYSICAL_condition = 107;
    public static final int EXERCISE_TIME = 109;//运动时长设置
    public static final int STAND_UP_GOAL = 111;//起身目标设置
    public static final int WOMAN_ASSISTANT = 113;//女性助手
    public static final int IS_SYNCHRONIZE = 117;//是否开启埋点数据同步上报

    public static final int WEATHER_PUSH = 115;

    public static final int DND_MODE = 77;//勿扰模式
    public static final int SLEEP_MODE = 81;//睡眠模式
    public static final int EMS_MODE = 83;//耳机EMS模式
    public static final int WAKE_UP_THE_SCREENE = 85;

    public static final int CAMERA_PREVIEW = 164;
    public static final int DAILY_REMINDER = 122;
    public static final int MEDICAL_EMMERGENCY_CARD = 79;//医疗急救卡

    public static final int HR_MONITOR_WARNING = 89;

    public static final int BED_CLOCK_MODE = 93;//开启床头时钟模式

    /**
     * Shares the label of CONTACT but its code is 162 instead of 10.
     */
    public static final int NEW_CONTACT = 162;//通讯录

    public static final int CUSTOM_DIAL_SHOW_HOME = 163;//自定义表盘
    /**
     * DIAL_MEMORY (161) and CUSTOM_DIAL_SHOW_HOME (163) carry the same label yet are two different
     * codes.
     */
    public static final int DIAL_MEMORY = 161;//自定义表盘

    public static final int LOCAL_MUSIC = 156;//本地音乐
    public static final int MENU_WALLPAPER = 157;//菜单墙纸

    public static final int HIMALAYA = 9999;//喜马拉雅

    public static final int TIME_TO_WASH = 73;//提醒洗手
    public static final int RESET = 15;


    //个人中心
    public static final int BackgroundProtection = 10003;
    /**
     * Of these three, only OtherSettings goes into createInitSupport's list.
     */
    public static final int OtherSettings = 10002;
    public static final int UseGuidance = 10004;

    public static final int AI_MUSIC_LIBRARY = 169;
    public static final int E_BOOK = 173;
    public static final int LOCAL_GALLERY = 176;
    public static final int AI_AUDIO_SEARCH = 171;
    public static final int NUCLEIC_ACID_CODE = 127;
    public static final int EQ_SET = 177;
    public static final int FIND_SOUND = 178;
    public static final int MAP_MODE = 179;
    public static final int BARRAGE = 180;
    public static final int HIDE_TIME_SET = 181;
    public static final int MSG_LIGHT_SCREEN = 189;//通知亮屏设置
    public static final int AUDIO_MEMORANDUM = 175;
    public static final int MAP_PICTURE = 187;

    /**
     * The only String constant in the class; every other member is an int code.
     */
    public static final String MINI_MUSIC_APP_ID = "music";

    //一级模块
    public static final int MUSIC_MINI_PROG = 20000001;
    /**
     * These two use eight-digit codes, far above both the small codes and the 10000-range ones.
     */
    public static final int AUDIO_BOOKS_MINI_PROG = 20000002;//有声书

    public static final int HEADSET_KEY_CALL = 232;
    public static final int HEADSET_ANC = 233;
    public static final int HEADSET_HIDE_LONG_KEY = 235;

    public static final int LIVE_VIDEO = 204;

    /**
     * ALI_PAY (33), ALI_PAY_CODE2 (153) and WALLET_ALI_PAY (207) are three distinct codes.
     */
    public static final int ALI_PAY_CODE2 = 153;

    //WeChat Pay
    public static final int WALLET_WECHAT_PAY = 206;
    public static final int WALLET_ALI_PAY = 207;
    public static final int WALLET_PAYPAL = 208;

    public static final int WIFI_AP = 260;

    public static final int XMLY_ACTIVITY = 241;
    public static final int HEADSET_FIND = 200;
    public static final int HEADSET_SET_EQ = 199;
    public static final int HEADSET_KEY_SET = 202;
    public static final int WECHAT_CALLS = 198;
    public static final int NETWORK_SHARE = 197;
    public static final int DEVICE_SOUND_NEW = 196;
    public static final int SLEEP_APNEA = 194;
    public static final int DIAL_THUMB = 191;
    public static final int PHONE_MAC = 193;
    public static final int BARRAGE_MEMORY = 192;
    public static final int CUSTOM_MEMORY_TIP = 237;
    public static final int VIDEO_DIAL = 184;

    public static final int CONFIG_SLEEP = 186;

    public static final int FACE_TO_FACE_TRANS = 229;

    public static final int TYPE_SCHEDULE_NEW = 226;


    public static final int WATCH_WECHAT_REPLY = 220;
    public static final int WATCH_WECHAT_REPLY_SCAN = 221;
    public static final int WATCH_WECHAT_REPLY_WS = 252;
    /**
     * The four WATCH_WECHAT_REPLY codes are 220, 221, 252 and 256, not a contiguous range, so a
     * range check cannot cover them.
     */
    public static final int WATCH_WECHAT_REPLY_IMG = 256;


    public static final int SEDENTARY_REMINDER = 12;
    public static final int HIDE_BATTERY = 211;
    public static final int HEADSET_EQ_VALUE = 212;
    public static final int GENIUS_MODEL_AI = 253;

    public static final int WRITE_NOISE = 254;



    public static final int REMIND_SPORT = 58;//运动提醒
    public static final int REMIND_LOOK = 57;
    public static final int WATCH_ONE_TRANS = 210;
    public static final int REMIND_TRAVEL = 61;//出行提醒
    public static final int REMIND_HR = 56;//心率提醒
    public static final int REMIND_BOOK = 60;//看书提醒
    public static final int CUSTOM_DIAL_ALBUM = 136;
    public static final int CUSTOM_DIAL_MODULE = 137;
    public static final int CUSTOM_DIAL_PUZZLE = 140;

    public static final int DrinkWater = 55;
    public static final int HEADSET_HEAD = 209;
    public static final int IS_SICHE = 123;
    public static final int ALP_ACTIVE_MODE = 126;

    public static final int NFC_CARD = 121;

    public static final int RING = 167;
    public static final int SYNC_MET = 165;

    /**
     * SCHEDULE_MANAGEMENT (10005) is a different code from TYPE_SCHEDULE_NEW (226).
     */
    public static final int SCHEDULE_MANAGEMENT = 10005;//日程管理

    public static final int HOT_NEW = 132;
    public static final int QIBLA = 134;

    //APP 大模型问答
    public static final int APP_LLM = 255;

    public static final int SHORT_VIDEO_NUM = 124;

    public  static final int SET_THE_LANGUAGE = 75;

    public static final int DESKTOP_WALLPAPER = 269; //桌面壁纸


    /**
     * 拼接后台获取支持功能字段
     */
    public static String createInitSupport() {
        // The list keeps insertion order and Gson writes it in that order, so the result is always
        // the string [47,7,5,46,11,6,14,10001,13,17,10002].
        List<Integer> supportList = new ArrayList<>();
        supportList.add(MOTION_RECORD);//运动记录
        supportList.add(SLEEP);//睡眠
        supportList.add(HEARTRATE);//心率
        supportList.add(WEIGHT);//体重
        supportList.add(NOTIFICATION);//消息推送
        supportList.add(WEATHER);//天气
        supportList.add(FIND_BOND);//找手表
        supportList.add(HEALTH_REMINDER);//心率提醒通知
        supportList.add(ALARM_CLOCK);//闹钟
        supportList.add(SHAKE_TO_TAKE_PICTURES);//摇一摇拍照
        // OtherSettings puts 10002 into the same array as the small feature codes, next to 10001
        // from HEALTH_REMINDER.
        supportList.add(OtherSettings);//其他设置

        // A new Gson is built on each call; a List<Integer> becomes a JSON number array with no
        // spaces between entries.
        return new Gson().toJson(supportList);
    }
}
