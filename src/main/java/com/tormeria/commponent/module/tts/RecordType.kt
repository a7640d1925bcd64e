/*
 * Int codes that select the recording purpose, passed as recordType to RecordAudioUtil.startRecord
 * and the device service. They are plain Ints, so a new entry must use a number not already taken
 * (currently 0 to 7, 99 to 106 and 998).
 */
package com.tormeria.commponent.module.tts

object RecordType {
    const val AIGC_DIAL = 0  //AIGC表盘
    const val BAIDU_TRANS = 1 //百度翻译
    const val AI_AUDIO = 2  //AI录音
    const val AI_ROBOT = 3  //AI对话
    const val AI_MUSIC = 4  //AI音乐
    const val SIMINTER = 5  //同传
    const val ONE_TRANS = 6 //一键翻译
    const val WECHAT_REPLY = 7 //微信回复

    const val GLASSES_WRITING = 105

    const val CHAT_GPT = 100 //ChatGpt
    const val HEALTH_CHAT = 99
    const val BAIDU_TRANS_APP  = 101 //App百度翻译

    const val FACE_TRANS  = 102 //面对面翻译

    const val LOG_UPDATE  = 998

    const val MEETING = 103 //AI会议

    const val INTENT_RECOGNITION = 104

    const val WEARFIT_AI = 106
}
