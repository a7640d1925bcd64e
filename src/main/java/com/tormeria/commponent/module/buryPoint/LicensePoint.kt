/*
 * Enumerates fixed pairs of a display label and an identifier string, each held as a read-only
 * property.
 */
package com.tormeria.commponent.module.buryPoint

enum class LicensePoint(val licenseName: String, val licenseId: String) {
    AI_BEAU_DIAL("AI精美表盘", "aiBeauDial"),
    BAIDU_MAP_NAVI("百度导航", "baiduMapNavigation"),
    WEARFIT_AI("Wearfit AI", "wearfitAi"),
    ONE_TRANSLATE("一键翻译", "oneClickTranslation"),
    SIMULTANEOUS_INTERPRETATION("同声传译", "simultaneousInterpretation"),
    PHOTO_TRANSLATE("拍照翻译", "taPhotoTranslation"),
    MEETING("会议神器", "conferenceMagicDevice"),
    FACE_TO_FACE_TRANSLATE("面对面翻译", "ftfTranslation"),
    REALTIME_COMMUNICATION("实时通讯", "realtimeCommunication"),
    WECHAT_RELAY("微信回复", "wechatRelay"),
    /**
     * Unlike the entries above, these last three identifiers contain spaces or start uppercase, so
     * any match on licenseId must use them exactly as written.
     */
    APP_LLM("AI助手", "AI assistant"),
    AUDIO_RECORD("录音", "Record"),
    CALL_RECORD("通话录音","Call record")
}
