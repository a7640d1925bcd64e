/*
 * Holds string constants: a long run of numeric ids, each named after a page, feature or device
 * function, plus four cache key strings at the end. Every id is a decimal integer written as a
 * String, so callers compare them with equals rather than ==, since == matches only the same
 * String object. No two ids in this class share a value. They are not declared in numeric order,
 * so a new id must be checked against the whole list before it is added.
 */
package com.tormeria.common.utils;

/**
 * Every member is public static final and set from a literal, so each is a compile-time constant
 * that other classes copy into their own code; a changed value reaches those classes only after
 * they are rebuilt.
 */
public class AdvConstance {

    /**
     * This is the only negative value, so it cannot collide with any id below, all of which are
     * positive.
     */
    public static final String  NO_PAGE = "-1";

    /**
     * "10000" sits far above the largest other id, "265", so the id list can grow by many steps
     * before reaching it; it is a separate value from INTEGRAL_PAGE, which is "24".
     */
    public static final String  INTEGRAL = "10000";
    /**
     * Ids from here run from "1" to "53" in steps of one, declared in that order.
     */
    public static final String  MINE_TA = "1";
    public static final String  SLEEP_PAGE = "2";
    public static final String  HEART_PAGE = "3";
    public static final String  BLOOD_PRESSURE_PAGE = "4";
    public static final String  BLOOD_SUGAR_PAGE = "5";
    public static final String  BLOOD_OXYGEN_PAGE = "6";
    public static final String  WEIGHT_PAGE = "7";
    public static final String  STRESS_PAGE = "8";
    public static final String  MAITRE_PAGE = "9";
    public static final String  IMMUNITY_PAGE = "10";
    public static final String  BODY_TEMPERATURE_PAGE = "11";

    public static final String  RESPIRATORY_RATE_AD_PAGE = "12";
    public static final String  HEALTH_WARING_PAGE = "13";
    public static final String  SPORT_RUN_PAGE = "14";
    public static final String  SPORT_WALK_PAGE = "15";
    public static final String  SPORT_RIDE_PAGE = "16";
    public static final String  SPORT_CLIMB_PAGE = "17";
    public static final String  FIND_PAGE = "18";
    public static final String  DEVICE_PAGE = "19";
    public static final String  MINE_PAGE = "20";
    public static final String  WATCH_FACES_PAGE = "21";
    public static final String  HEALTH_MONTHLY_PAGE = "22";
    public static final String  VIP_PAGE = "23";
    public static final String  INTEGRAL_PAGE = "24";
    public static final String  STEP_RECORD_PAGE = "25";
    public static final String  SPORT_RECORD_PAGE = "26";
    public static final String  SPORT_PLAN_DETAILS_PAGE = "27";
    public static final String  HEALTH_REPORT_PAGE = "28";
    public static final String  HEALTH_HOME = "29";
    public static final String  COURSE_PAGE = "30";
    public static final String  DISCOVER_QIWU_NOVEL = "31";
    public static final String  FRIEND_LOCATION = "32";
    public static final String  FRIEND_VOICE = "33";
    public static final String  COURSE_BACK = "34";
    public static final String  COURSE_CHEST = "35";
    public static final String  COURSE_ABDOMEN = "36";
    public static final String  COURSE_LEG = "37";
    public static final String  COURSE_ARM = "38";
    public static final String  SLEEP_MUSIC = "39";
    public static final String  WHITE_NOISE = "40";
    public static final String  BREATH_TRAIN = "41";
    public static final String  CHAT_GPT = "42";
    public static final String  WELFARE_MALL = "43";
    public static final String  BAIDU_NAVI = "44";
    public static final String  HEAD_LINES = "45";
    public static final String  HEALTH_MANAGER = "46";
    public static final String  POINTS_MALL = "47";
    public static final String  WEI_LIFE = "48";
    public static final String  SPORTS_AND_FITNESS = "49";
    public static final String  MENU_WALLPAPER = "50";
    public static final String  AIGC_DIAL = "51";
    public static final String  APP_INFO = "52";
    public static final String  PERSONAL_RING = "53";
    /**
     * "54" is skipped: the value jumps from PERSONAL_RING's "53" to "55".
     */
    public static final String  JUMP_H5_DIAL_EXCHANGE = "55";
    public static final String  JUMP_COURSE_LIST = "56";
    public static final String  ALL_APPLICATION = "57";

    public static final String  EDIT_APPLICATION = "58";
    public static final String  HOME_SUBASSEMBLY = "59";
    public static final String  AI_ROBOT = "60";

    /**
     * AI_ROBOT_AI ("106") and AI_ROBOT_GLASSES ("155") are declared beside AI_ROBOT ("60")
     * although their values lie much higher; grouping here follows the names, not the values.
     */
    public static final String  AI_ROBOT_AI = "106";

    public static final String  AI_ROBOT_GLASSES = "155";
    public static final String  JACKET_MEETING = "61";

    public static final String  PHOTO_HOME = "62";
    public static final String  AI_MUSIC = "63";

    public static final String  DIAL_MARKET = "64";

    public static final String  LISTENING_BOOK = "65";
    public static final String  TAB_SPORT = "66";
    /**
     * WRITE_NOISE ("67"), WHITE_NOISE ("40") and JUMP_WHITE_NOISE ("264") are three separate ids
     * with near-alike names, so choose among them by value, not by spelling.
     */
    public static final String  WRITE_NOISE = "67";
    public static final String  COURSE_MAIN = "68";
    public static final String  TRAINING_PLAN = "69";

    public static final String  JUMP_PK_EXTERNAL_BROWSER = "70";
    public static final String  GAME = "71";
    public static final String  WELFARE = "72";
    public static final String  HOT_INFO = "73";
    public static final String  WATCH_DIALOG_AD = "74";
    public static final String  SOUND_DIALOG_AD = "75";
    public static final String  MINE_DIALOG_AD = "76";
    public static final String  COMPONENT_EDIT = "77";

    /**
     * "78" is skipped: COMPONENT_EDIT is "77" and this one is "79".
     */
    public static final String  MESSAGE_NOTIFICATION = "79";
    public static final String  FREQUENT_CONTACT = "80";
    public static final String  CARD_CASE = "81";

    public static final String  WEATHER_PUSH = "82";
    public static final String  HEALTH_REMINDER = "83";
    public static final String  QIAN_BAO = "84";

    public static final String  ALARM_CLOCK = "85";
    public static final String  WEATFIT_GPT = "86";


    /**
     * AI_HELP ("197") breaks the order of its neighbours, which run from "86" to "87".
     */
    public static final String  AI_HELP = "197";

    public static final String  CUSTOM_DIAL_SHOW_HOME = "87";
    public static final String  SHAKE_SHAKE_PHOTO = "88";

    /**
     * SCHEDULE_MANAGEMENT ("90") is declared before VOICE_MEMORANDUM ("89"). AI_DIAL_PLATE,
     * LOCAL_MUSIC and AI_ALBUM ("93", "92", "94") appear only near the end, so a search by value
     * must cover the whole file.
     */
    public static final String  SCHEDULE_MANAGEMENT = "90";

    public static final String  VOICE_MEMORANDUM = "89";

    public static final String  TRANSLATE = "95";

    public static final String  EBOOK = "96";

    public static final String  PHOTO = "97";

    public static final String  FIND_PHONE = "98";

    public static final String  CARD_PACKAGE = "99";

    public static final String  WECHAT_PHONE = "100";

    public static final String  BARRAGE = "101";

    public static final String  ROLE_WORKSHOP = "107";

    public static final String  SOUND_CLONE = "108";

    public static final String  SOUND_VOICE = "109";

    public static final String  SAME_VOICE = "112";

    public static final String  SMART_TRANSLATION = "113";

    public static final String  DEVICE_INFORMATION = "116";

    public static final String  LISTEN_MUSIC = "117";

    public static final String  ONE_TRANSLATION = "118";

    public static final String  REAL_TIME_COMMUNICATION = "119";

    public static final String  SOUND_SETTING = "121";

    public static final String  FIND_EARPHONE = "122";

    public static final String  OPERATION_CONTROL = "123";
    public static final String  HEALTH_MANAGEMENT_LIST = "124";

    public static final String  BREATHING_PAUSE_COMBINED = "125";

    public static final String  OTHER_SETTING = "128";

    public static final String  THEME_MARKET = "129";

    public static final String  EQ_SETTING = "130";
    public static final String  FIND_SOUND_BOX = "131";
    public static final String  OTHER_SETTING_SOUND_BOX = "132";
    public static final String  SMART_RECOGNITION = "133";
    public static final String  PHOTO_GLASSES = "134";
    public static final String  SMART_NAVIGATION = "135";
    public static final String  MUSIC_GLASSES= "136";
    public static final String  FACE_TO_FACE_TRANSLATION= "137";
    public static final String  TODAY_STEP= "138";
    public static final String  DAILY_ACTIVITY= "139";
    public static final String  MENSTRUAL= "140";
    public static final String  SAME_VOICE_EARPHONE = "141";
    public static final String  SAME_VOICE_SOUND_BOX = "142";
    public static final String  SAME_VOICE_BACK_STICK = "143";
    public static final String  ONE_TRANSLATION_EARPHONE= "144";
    /**
     * ONE_TRANSLATION_BACK_STICK ("146") comes before ONE_TRANSLATION_SOUND_BOX ("145"). Both
     * differ from ONE_TRANSLATION ("118") and from the earphone and glasses variants ("144",
     * "148").
     */
    public static final String  ONE_TRANSLATION_BACK_STICK= "146";
    public static final String  ONE_TRANSLATION_SOUND_BOX= "145";

    public static final String  APP_MARKET_LIST= "147";
    public static final String  ONE_TRANSLATION_GLASSES= "148";
    public static final String  SAME_VOICE_GLASSES= "149";

    public static final String  GLASSES_INTELLIGENT_GUIDE= "150";

    public static final String  GLASSES_VOICE_CLONE= "151";

    public static final String  GLASSES_INTELLIGENT_VOICE= "152";

    public static final String  GLASSES_INTELLIGENT_PPT= "153";

    public static final String  GLASSES_INTELLIGENT_WRITING= "154";

    public static final String  GLASSES_INTELLIGENT_EDIT= "157";

    public static final String  GLASSES_MIC= "158";

    public static final String  GLASSES_VIDEO= "156";
    public static final String  GLASSES_SETTING= "159";
    /**
     * SIMULTANEOUS_INTERPRETATION jumps to "166" between "159" and "161", and this group closes
     * with "213" and "215".
     */
    public static final String  SIMULTANEOUS_INTERPRETATION= "166";
    public static final String  SEARCH_DEVICE= "161";
    public static final String  MORE_FUNCTION_GLASSES= "162";
    public static final String  GLASSES_SHARE_NET= "213";
    public static final String  GLASSES_HELP= "215";

    public static final String  MY_SETTING= "176";
    public static final String  MY_HELP= "177";
    public static final String  MY_QUESTIONS_SUGGESTIONS= "178";
    public static final String  MY_ABOUT= "179";
    public static final String  MY_AD_SETTING= "180";
    public static final String  MY_DEVICE_MANAGEMENT= "181";
    public static final String  MY_ORDER= "182";
    public static final String  MY_ASSETS= "183";
    public static final String  MY_DEPARTMENT_MANAGEMENT= "184";
    public static final String  MY_REAL_NAME_AUTHENTICATION= "185";
    public static final String  HEADSET_ANC= "186";
    public static final String  MY_MESSAGE_CENTER= "188";
    public static final String  MY_QR_CODE= "189";

    /**
     * DEVICE_CONNECT ("187") fills the gap between HEADSET_ANC ("186") and MY_MESSAGE_CENTER
     * ("188").
     */
    public static final String  DEVICE_CONNECT= "187";
    public static final String  DAILY_TARGET= "194";

    public static final String  SPORT_SETTING= "191";

    public static final String  START_SPORT= "192";
    /**
     * SPORT_RECORD ("193") is a separate id from SPORT_RECORD_PAGE ("26"). In the same way,
     * START_SPORT ("192") is separate from the SPORT_*_PAGE ids "14" to "17".
     */
    public static final String  SPORT_RECORD= "193";

    public static final String  EDIT_CARD_TRANSLATION= "190";

    public static final String  JUMP_COURSE_TRAIN_LIST= "205";

    public static final String  JUMP_COURSE_TRAIN_VIDEO= "214";

    public static final String  GLASSES_IMAGE_RECOGNITION= "209";

    public static final String  GLASSES_LIVE= "173";

    public static final String  WIFI_CONNECT_GLASSES= "204";

    public static final String  OPERATION_TUTORIAL_GLASSES= "208";

    public static final String  GLASSES_HISTORY_LIST= "210";

    public static final String  EDIT_CARD_GLASSES = "207";

    public static final String  PHONE_PERMISSION_SET= "211";

    public static final String  GLASSES_AI_MODEL= "172";
    public static final String  GLASSES_KEY_SETTINGS= "171";


    public static final String  WELFARE_COIN_PAGE= "218";

    public static final String  WELFARE_FUN_TEST= "219";
    public static final String  GIFT_REWARD= "220";

    public static final String  MORE_COMMON_FUNCTION= "199";

    public static final String  SET_NOTIFY_PERMISSION= "201";

    public static final String  WATCH_DIAL_MARKET= "202";
    public static final String  WATCH_DIAL_DETAIL= "203";

    /**
     * DEVICE_FIRMWARE_UPDATE ("200") is declared after ids that come after it in value, such as
     * "201" to "203".
     */
    public static final String DEVICE_FIRMWARE_UPDATE = "200";

    /**
     * "265" is the largest id apart from INTEGRAL's "10000". JUMP_LOCAL_MUSIC is a separate id
     * from LOCAL_MUSIC ("92") a few lines below.
     */
    public static final String JUMP_LOCAL_MUSIC = "265";

    public static final String JUMP_WHITE_NOISE = "264";

    public static final String AI_DIAL_PLATE = "93";
    public static final String LOCAL_MUSIC = "92";
    public static final String AI_ALBUM = "94";

    /**
     * The two keys after this one have values equal to their own names. This value differs from
     * its name and ends with an underscore, and the same holds for CACHE_DAY_KEY.
     */
    public static final String CACHE_ONE_KEY = "FULL_DIALOG_ONE_KEY_";

    /**
     * Its value is the same text as its name, as with ADV_CACHE_DATA_KEY. The two strings differ,
     * so neither can stand in for the other as a key.
     */
    public static final String ADV_CACHE_DATA_TIME = "ADV_CACHE_DATA_TIME";

    public static final String ADV_CACHE_DATA_KEY = "ADV_CACHE_DATA_KEY";

    /**
     * Differs from CACHE_ONE_KEY only in its middle word, so a lookup that swaps the two reads a
     * different key.
     */
    public static final String CACHE_DAY_KEY = "FULL_DIALOG_DAY_KEY_";
}
