/*
 * Defines the integer IDs for AI features on each device family, and two helpers that use them.
 * getHeads builds the HTTP header map for AI requests: it reads the last connected device from
 * DeviceDao and a serial number cached under that device's MAC, and puts the caller's ID in
 * Rule-Content-Type. getProjectStr turns a feature ID into a display name. It groups IDs by
 * feature across device families, so different IDs share one localized string.
 */
package com.tormeria.commponent.module.aipay

import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.utils.StringUtils
import com.tormeria.commonui.R

/**
 * FUNCTION_OTHER is the default ID that getHeads sends when the caller passes none.
 */
const val FUNCTION_GPT=22//GPT问答
const val FUNCTION_AIGC=35//ai插画
const val FUNCTION_OTHER=25//系统以外统一用这个

/**
 * Each PROJECT_* value names one feature on one device kind. getProjectStr switches on these
 * values, and any of them can be passed to getHeads as projectId.
 */
const val PROJECT_HEADSET_SI=16         //同声传译
const val PROJECT_HEADSET_TS=17         //翻译
const val PROJECT_HEADSET_ROBOT=19      //语音LLM
const val PROJECT_HEADSET_ROBOT_VOICE=18//语音转语音


//手机ai
const val PROJECT_PHONE_SHELL_MEETING=80000//实时会议
const val PROJECT_PHONE_SHELL_SUMMARY=80001//总结
const val PROJECT_PHONE_SHELL_OCR=80002    //照片识别
const val PROJECT_PHONE_SHELL_SI=80003     //同声传译
const val PROJECT_PHONE_SHELL_TS=80004     //翻译
const val PROJECT_PHONE_SHELL_P2P=80005    //面到面翻译
const val PROJECT_PHONE_SHELL_LIVE=80006   //实时通信
const val PROJECT_PHONE_SHELL_ROBOT=80007  //Wearfit AI
const val PROJECT_PHONE_SHELL_INTENT=80008
const val PROJECT_PHONE_SHELL_AGENT=80009  //智能体
const val PROJECT_SOUND_SI=11

const val PROJECT_SOUND_TS=12
const val PROJECT_SOUND_ROBOT=13
const val PROJECT_SOUND_MUSIC=14

const val PROJECT_SOUND_THEME=15		//AI表盘

//watch
const val PROJECT_WATCH_TS=21

/**
 * The power bank IDs for meeting through P2P are the jacket IDs plus 10, for example jacket
 * summary 27 and power bank summary 37.
 */
const val PROJECT_JACKET_P2P=31             //外套面到面翻译
const val PROJECT_JACKET_TS=30              //外套翻译
const val PROJECT_JACKET_SI=29              //外套同声传译
const val PROJECT_JACKET_OCR=28             //外套照片识别
const val PROJECT_JACKET_SUMMARY=27         //外套总结
const val PROJECT_JACKET_MEETING=26         //外套录音
const val PROJECT_JACKET_LIVE=34            //外套实时通信
const val PROJECT_JACKET_ROBOT=44
const val PROJECT_POWER_BANK_P2P=41             //充电宝面到面翻译
const val PROJECT_POWER_BANK_TS=40             //充电宝翻译
const val PROJECT_POWER_BANK_SI=39              //充电宝si
const val PROJECT_POWER_BANK_OCR=38             //充电宝照片识别
const val PROJECT_POWER_BANK_SUMMARY=37         //充电宝总结
const val PROJECT_POWER_BANK_MEETING=36         //充电宝会议
const val PROJECT_POWER_BANK_LIVE=42            //充电宝实时通信
const val PROJECT_POWER_BANK_ROBOT=43           //充电宝ai


/**
 * The share sound IDs follow the phone shell block (80000 to 80009) in the same feature order,
 * offset by 1000, for example meeting 80000 and 81000.
 */
const val PROJECT_SHARE_SOUND_MEETING=81000       //实时会议
const val PROJECT_SHARE_SOUND_SUMMARY=81001       //总结
const val PROJECT_SHARE_SOUND_OCR=81002           //照片识别
const val PROJECT_SHARE_SOUND_SI=81003            //大模型同声传译
const val PROJECT_SHARE_SOUND_TS=81004            //大模型翻译
const val PROJECT_SHARE_SOUND_P2P=81005           //面到面翻译
const val PROJECT_SHARE_SOUND_LIVE=81006          //音箱实时通信
const val PROJECT_SHARE_SOUND_WEAR_AI=81007       //Wearfit AI
const val PROJECT_SHARE_SOUND_INTENT=81008
const val PROJECT_SHARE_SOUND_AGENT=81009         //智能体

const val PROJECT_WATCH4G_TS=82000
const val PROJECT_WATCH4G_GPT=82001         //GPT问答
const val PROJECT_WATCH4G_P2P=82002         //面到面翻译
//ai耳机
const val PROJECT_HEADSET_LIVE=53           //实时通信
const val PROJECT_HEADSET_MEETING=20002     //实时会议
const val PROJECT_HEADSET_SUMMARY=20003     //总结
const val PROJECT_HEADSET_OCR=20001         //照片识别

//AI眼镜
const val PROJECT_GLASSES_P2P=59            //面到面翻译
const val PROJECT_GLASSES_TS=58             //AI翻译
const val PROJECT_GLASSES_SI=57             //同声传译
const val PROJECT_GLASSES_OCR=56            //照片识别
const val PROJECT_GLASSES_SUMMARY=55        //总结
const val PROJECT_GLASSES_MEETING=54        //实时会议
const val PROJECT_GLASSES_LIVE=60           //实时通信

//手表
const val PROJECT_WATCH_WECHAT_REPLY=62    //微信智能回复
//眼镜
const val PROJECT_GLASSES_AGENT=60000       //智能体
const val PROJECT_GLASSES_PPT=60001         //PPT
const val PROJECT_GLASSES_WRITE=60002
const val PROJECT_GLASSES_GUIDE=60003       //生活代办(智能体)
const val PROJECT_GLASSES_CALL=60004        //通话流程(智能体)
const val PROJECT_GLASSES_WEAR_AI=61        //Wearfit AI
const val PROJECT_GLASSES_SCHEDULE=63       //日程提醒
/**
 * No PROJECT_VIDEO_HEADSET_* value has a branch in getProjectStr, so each of them gets an empty
 * display name.
 */
const val PROJECT_VIDEO_HEADSET_MEETING=88101   //实时会议
const val PROJECT_VIDEO_HEADSET_SUMMARY=88102   //总结
const val PROJECT_VIDEO_HEADSET_OCR=88103   //照片识别
const val PROJECT_VIDEO_HEADSET_SI=88104    //实时同声传译
const val PROJECT_VIDEO_HEADSET_TS=88105    //翻译
const val PROJECT_VIDEO_HEADSET_P2P=88106   //面到面翻译
const val PROJECT_VIDEO_HEADSET_LIVE=88107  //实时通信
const val PROJECT_VIDEO_HEADSET_GUIDE=88114   //生活代办
const val PROJECT_VIDEO_HEADSET_WEAR_AI=88108
const val PROJECT_VIDEO_HEADSET_INTENT=88110
const val PROJECT_VIDEO_HEADSET_AGENT=88111   //智能体
const val PROJECT_GLASSES_INTENT=75
const val PROJECT_VIDEO_HEADSET_SCHEDULE=88109    //日程提醒
const val PROJECT_VIDEO_HEADSET_PPT=88112    //PPT
const val PROJECT_VIDEO_HEADSET_WRITE=88113
const val PROJECT_VIDEO_HEADSET_CALL=88115     //AI通话

const val PROJECT_GLASSES_I2T=45        //眼镜拍照翻译

const val PROJECT_CALL_RECORD=60004     //通话录音

const val PROJECT_CALL_RECORD2=88016     //通话录音

/**
 * Headers are rebuilt on every call from the current last device, so switching devices changes
 * Sn-Code and Device-Code on the next request.
 */
fun getHeads(projectId: Int = FUNCTION_OTHER): Map<String, String> {
    // The serial number is looked up under a key made from the last device's MAC, so it only
    // matches if it was cached under that same key earlier.
    val sn:String= CacheManager.getString("device_sn_" + DeviceDao.getLastDeviceMac())
    val d=DeviceDao.getLastDevice()
    // With no last device, Device-Code is sent as an empty string instead of failing.
    val mac=d?.code ?: ""
    // Rule-Content-Type is the ID in decimal, for example PROJECT_GLASSES_TS gives "58" and the
    // default gives "25". The other fixed header values do not vary with the device.
    return mapOf(
        "Channel-Id" to "0",
        "Product-Id" to "7",
        "Model-Type" to "2",
        "Client-Type" to "2",
        "Rule-Content-Type" to projectId.toString(),
        "Sn-Code" to sn,
        "Device-Code" to mac
    )
}
/**
 * Several IDs map to one name, and any ID without a branch falls to else and returns an empty
 * string, for example PROJECT_GLASSES_AGENT or PROJECT_HEADSET_ROBOT_VOICE.
 */
fun getProjectStr(projectId: Int):String{
    return when (projectId) {
        // P2P IDs from five device families all show the face-to-face translation string.
        PROJECT_JACKET_P2P, PROJECT_POWER_BANK_P2P,
        PROJECT_PHONE_SHELL_P2P,
        PROJECT_SHARE_SOUND_P2P,
        PROJECT_GLASSES_P2P->{
            StringUtils.getString(R.string.string_face_trans)
        }
        PROJECT_JACKET_SI, PROJECT_POWER_BANK_SI,PROJECT_GLASSES_SI,
        PROJECT_SOUND_SI,PROJECT_HEADSET_SI ,
        PROJECT_PHONE_SHELL_SI ,
        PROJECT_SHARE_SOUND_SI->{
            StringUtils.getString(R.string.sound_sim_inter)
        }

        PROJECT_JACKET_TS, PROJECT_POWER_BANK_TS,PROJECT_GLASSES_TS ,
        PROJECT_SOUND_TS,PROJECT_HEADSET_TS,
        PROJECT_PHONE_SHELL_TS ,
        PROJECT_SHARE_SOUND_TS->{
            StringUtils.getString(R.string.string_one_trans)
        }

        // This branch returns a fixed literal, not a string resource, so the label is the same in
        // every locale.
        PROJECT_SOUND_ROBOT,PROJECT_HEADSET_ROBOT ,
        PROJECT_PHONE_SHELL_ROBOT ,
        PROJECT_SHARE_SOUND_WEAR_AI,PROJECT_GLASSES_WEAR_AI->{
            "Wearfit AI"
        }
        PROJECT_JACKET_OCR, PROJECT_POWER_BANK_OCR,PROJECT_GLASSES_OCR ,
        PROJECT_PHONE_SHELL_OCR ,
        PROJECT_SHARE_SOUND_OCR,PROJECT_HEADSET_OCR->{
            StringUtils.getString(R.string.string_photo_recognition)
        }

        PROJECT_JACKET_SUMMARY, PROJECT_POWER_BANK_SUMMARY ,PROJECT_GLASSES_SUMMARY,
        PROJECT_PHONE_SHELL_SUMMARY ,
        PROJECT_SHARE_SOUND_SUMMARY,PROJECT_HEADSET_SUMMARY->{
            StringUtils.getString(R.string.jacket_m_l_summary)
        }
        PROJECT_SOUND_THEME -> StringUtils.getString(R.string.ai_dial_plate2)
        PROJECT_JACKET_MEETING, PROJECT_POWER_BANK_MEETING,PROJECT_GLASSES_MEETING ,
        PROJECT_PHONE_SHELL_MEETING ,
        PROJECT_HEADSET_MEETING,PROJECT_SHARE_SOUND_MEETING->{
            StringUtils.getString(R.string.energy_meet_real_time)
        }

        PROJECT_JACKET_LIVE,PROJECT_POWER_BANK_LIVE ,
        PROJECT_PHONE_SHELL_LIVE ,PROJECT_SHARE_SOUND_LIVE -> {
            StringUtils.getString(R.string.real_time_communication)
        }

        // This branch returns the same string as the one above, so headset and glasses live IDs
        // look identical to the other live IDs.
        PROJECT_HEADSET_LIVE,PROJECT_GLASSES_LIVE -> {
            StringUtils.getString(R.string.real_time_communication)
        }

        PROJECT_SOUND_MUSIC ->  StringUtils.getString(R.string.ai_music_name)
        PROJECT_GLASSES_I2T ->{
            StringUtils.getString(R.string.glasses_f_name_vision)
        }
        PROJECT_GLASSES_INTENT,PROJECT_PHONE_SHELL_INTENT,PROJECT_SHARE_SOUND_INTENT -> {
            StringUtils.getString(R.string.glasses_f_name_intent)
        }

        PROJECT_GLASSES_SCHEDULE ->{
            StringUtils.getString(R.string.string_schedule_reminder)
        }

        else -> ""
    }
}
