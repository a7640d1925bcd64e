/*
 * Declares top-level string constants, each starting with a slash and ending in "/api". As
 * top-level const vals they are compile-time constants, so they can appear in annotation
 * arguments.
 */
package com.tormeria.commponent.constant

const val LIVE_SERVICE = "/livevideo/api"
const val GLASSES_SERVICE = "/glasses/api"

const val TTS_SERVICE = "/tts/api"

/**
 * Distinct from HEALTH_DATA_SERVICE, whose value is "/data/health/api".
 */
const val HEALTH_SERVICE = "/health/api"

const val SOUND_SERVICE = "/sound/api"


const val DEVICE_PAGE_SERVICE = "/devicePage/api"

/**
 * The manager, OTA, transfer and headset values all start with the "/device" segment.
 * DEVICE_PAGE_SERVICE instead uses "/devicePage" as its first segment.
 */
const val DEVICE_MANAGER_SERVICE = "/device/manager/api"
const val DEVICE_OTA_SERVICE = "/device/ota/api"

const val DEVICE_TRANSFER_SERVICE = "/device/transfer/api"

const val BLE_WATCH_SERVICE = "/ble/watch/api"

const val DEVICE_HEADSET_SERVICE = "/device/headset/api"
const val WK_VIDEO_SERVICE = "/wkvideo/api"

const val GPT_SERVICE = "/gpt/api"

const val TREND_SERVICE ="/trend/api"

const val ALIIOT_BUS_CODE_SERVICE = "/aliiot/api"

const val HEADLINE_SERVICE = "/headline/api"

const val RELIGION_SERVICE = "/religion/api"
/**
 * Shares the "/data" first segment with the sport, user and health data values.
 */
const val EVENT_DATA_SERVICE = "/data/event/api"

const val MUSIC_LIBRARY_SERVICE = "/music/library/api"

const val ENERGY_SERVICE = "/energy/api"

const val AI_SERVICE = "/ai/api"
const val TRANSLATE_SERVICE = "/translate/api"
const val COURSE_SERVICE = "/course/api"

const val PAY_SERVICE = "/pay/api"

const val JACKET_SERVICE = "/jacket/api"

const val WECHAT_REPLY_SERVICE = "/wechat/reply/api"

const val AI_PAY_SERVICE = "/aipay/api"

const val H5_SERVICE = "/h5/api"
const val APP_SERVICE = "/app/api"
const val XMLY_SERVICE = "/xmly/api"

const val AP_SERVICE = "/ap/api"
const val RN_SERVICE = "/rn/api"
const val SPORT_DATA_SERVICE = "/data/sport/api"
const val USER_DATA_SERVICE = "/data/users/api"
const val HEALTH_DATA_SERVICE = "/data/health/api"
