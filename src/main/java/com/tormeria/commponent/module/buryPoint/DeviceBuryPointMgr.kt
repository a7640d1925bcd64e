/*
 * Builds analytics events for device features, device screens and device-side operations, and
 * hands each one to BuryPointManager.postEvent with its payload map turned into a JSON string by
 * the Gson instance from GsonProvider. The screen-facing methods (click, enter, exposure) read the
 * last device through DeviceDao.getLastDevice and stamp the event at the moment they post it. The
 * request-style methods look the device up by the last MAC, read its serial number from
 * CacheManager and reuse one captured timestamp for every time field. mFeatureRequestMap is the
 * only shared state. The download-start, export-start and license-request methods store a
 * requestId in it, and the matching later methods read that id, so paired events carry the same
 * requestId only when the start call runs first.
 */
package com.tormeria.commponent.module.buryPoint

import com.tormeria.common.burypoint.BaseExtendInfo
import com.tormeria.common.burypoint.BuryPointManager
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.storage.model.DeviceModel
import com.hjq.gson.factory.GsonFactory as GsonProvider

/**
 * 设备埋点管理器
 */
object DeviceBuryPointMgr {

    /**
     * 按功能缓存的 requestId
     */
    private val mFeatureRequestMap = HashMap<String, String>()

    /**
     * iconicLiteracy 点击
     */
    fun sendIconIcLiteracyClick() {
        // When getLastDevice gives null, the event is still posted: productId falls back to the
        // string "0", and code and deviceId fall back to empty strings, so a click with no known
        // device is not dropped.
        val device = DeviceDao.getLastDevice()
        // productId is sent as a string through toString here, so a productId of 11 appears in the
        // JSON as "11". The request-style methods further down send it as a number instead.
        // deviceId is filled from the device's mac field.
        val map: Map<String, Any> = mapOf(
            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        // eventId is passed as actionName and eventMode as pageId. In this method and the other
        // screen-facing ones, the action name is the page id followed by a suffix naming the
        // action, here "iconicLiteracy" plus "_click".
        val eventId = "iconicLiteracy_click"
        val eventMode = "iconicLiteracy"
        // currTime is read at posting time rather than passed in. sourcePageId is taken from
        // BuryPointManager at the moment of the call, so callers cannot set it per event.
        BuryPointManager.postEvent(
            actionType = "click",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * iconicLiteracy 进入
     */
    fun sendIconIcLiteracyEnter(entryMode: Int, duration: Long) {
        // entryMode and duration are put into the payload unchanged, with duration as a Long.
        // Nothing here checks their range, so a zero or negative duration is posted exactly as
        // given.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "entryMode" to entryMode,
            "duration" to duration,
            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        // This method uses the same page id as sendIconIcLiteracyClick and differs only in
        // actionType "enter" and an action name ending in "_enter". That lets both events be
        // grouped under one page.
        val eventId = "iconicLiteracy_enter"
        val eventMode = "iconicLiteracy"
        BuryPointManager.postEvent(
            actionType = "enter",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 音乐眼镜 模块点击
     */
    fun sendGlassesMusicClick(locationId: Int) {
        // locationId is forwarded as a raw Int with no validation. Its meaning is fixed by the
        // callers, not by this method.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(

            "locationId" to locationId,

            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        // The "deviceMusicGlasses" page id is shared with sendGlassesMusicPageExposure, so the
        // click and the exposure for this module land under one page.
        val eventId = "deviceMusicGlasses_click"
        val eventMode = "deviceMusicGlasses"
        BuryPointManager.postEvent(
            actionType = "click",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 音乐眼镜 模块曝光
     */
    fun sendGlassesMusicPageExposure() {
        // An exposure payload carries only the device fields and the two global ids, with no
        // caller-supplied values.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "deviceMusicGlasses_exposure"
        val eventMode = "deviceMusicGlasses"
        // actionType "exposure" together with the "_exposure" suffix on the action name separates
        // this event from the module's click event on the same page id.
        BuryPointManager.postEvent(
            actionType = "exposure",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }


    /**
     * 背面贴 按钮点击
     */
    fun sendJacketPageClick(functionId: Int) {
        // This method adds the caller's functionId as an Int alongside the device fields. The
        // order of entries in the map has no effect on which keys are sent.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(

            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),
            "functionId" to functionId,

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        // The back-sticker click and exposure events both use the page id
        // "deviceModuleBackSticker".
        val eventId = "deviceModuleBackSticker_click"
        val eventMode = "deviceModuleBackSticker"
        BuryPointManager.postEvent(
            actionType = "click",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 背面贴 模块曝光
     */
    fun sendJacketPageExposure() {
        // This method has the same payload shape as the other exposure methods: device fields from
        // getLastDevice plus launchId and sessionId.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "deviceModuleBackSticker_exposure"
        val eventMode = "deviceModuleBackSticker"
        BuryPointManager.postEvent(
            actionType = "exposure",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 耳机 模块按钮点击
     */
    fun sendHeadsetPageClick(functionId: Int) {
        // functionId is taken as an Int here. sendGlassesPageClick takes the same key as a String,
        // so the JSON value type of "functionId" depends on which module sent it.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "functionId" to functionId,

            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        // The earphone module click uses the page id "deviceModuleEarphone", which is shared with
        // sendHeadsetPageExposure and sendHeadsetOneTransClick.
        val eventId = "deviceModuleEarphone_click"
        val eventMode = "deviceModuleEarphone"
        BuryPointManager.postEvent(
            actionType = "click",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 耳机 模块曝光
     */
    fun sendHeadsetPageExposure() {
        // Unlike the other exposure methods, this one does not look up a device. The payload is a
        // BaseExtendInfo built from launchId and sessionId, so its JSON shape is set by that
        // class's serialized fields rather than by a map.
        val map: BaseExtendInfo = BaseExtendInfo(BuryPointManager.launchId, BuryPointManager.sessionId)
        val eventId = "deviceModuleEarphone_exposure"
        val eventMode = "deviceModuleEarphone"
        BuryPointManager.postEvent(
            actionType = "exposure",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 眼镜 模块按钮点击
     */
    fun sendGlassesPageClick(functionId: String) {
        // functionId is a String here, so Gson writes it as a quoted JSON string (for example
        // "3"), while the other module click methods send the same key as a number.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(

            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),
            "functionId" to functionId,

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "deviceModuleGlasses_click"
        val eventMode = "deviceModuleGlasses"
        BuryPointManager.postEvent(
            actionType = "click",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 眼镜 模块曝光
     */
    fun sendGlassesPageExposure() {
        // The device is loaded, but only productId is read from it. code and deviceId are not part
        // of this exposure payload, unlike the other module exposures.
        val device = DeviceDao.getLastDevice()
        // With no device, productId still becomes the string "0", so the payload always has
        // exactly three keys: productId, launchId and sessionId.
        val map: Map<String, Any> = mapOf(

            "productId" to (device?.productId?.toString() ?: "0"),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "deviceModuleGlasses_exposure"
        val eventMode = "deviceModuleGlasses"
        BuryPointManager.postEvent(
            actionType = "exposure",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 耳机 一键拍译 拍译按钮点击
     */
    fun sendHeadsetOneTransClick(duration: Int, languageFrom: Int, languageTo: Int) {
        // duration, languageFrom and languageTo are Ints passed through as given. The language
        // values are codes whose meaning is set by the caller.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "duration" to duration,
            "languageFrom" to languageFrom,
            "languageTo" to languageTo,

            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        // The action name is "oneTranslationEarphone_click", but the page id is the earphone
        // module's, so this event groups with sendHeadsetPageClick rather than with the
        // oneTranslation page events.
        val eventId = "oneTranslationEarphone_click"
        val eventMode = "deviceModuleEarphone"
        BuryPointManager.postEvent(
            actionType = "click",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * Wearfit AI 页面曝光
     */
    fun sendWearfitAiPageExposure() {
        // This is a plain exposure: device fields from getLastDevice and the global ids, with no
        // caller parameters.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "wearfitAi_exposure"
        val eventMode = "wearfitAi"
        BuryPointManager.postEvent(
            actionType = "exposure",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * Wearfit AI 发送点击
     */
    fun sendWearfitAiSendClick(dialogueType: Int, sendTokens: Int, duration: Int) {
        // duration is an Int here, while sendAiIdentifyObjSendClick takes it as a Long. Gson
        // writes both as plain JSON numbers, so the receiving side sees the same key either way.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "dialogueType" to dialogueType,
            "sendTokens" to sendTokens,
            "duration" to duration,

            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        // All Wearfit AI events share the page id "wearfitAi" and differ only in action name:
        // "wearfitAi_exposure", "wearfitAiSend_click", "wearfitAiAnswer_click" and
        // "wearfitAiAnswerButton_click".
        val eventId = "wearfitAiSend_click"
        val eventMode = "wearfitAi"
        BuryPointManager.postEvent(
            actionType = "click",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * Wearfit AI 回复点击
     */
    fun sendWearfitAiAnswer(answerTokens: Int) {
        // Only answerTokens is added to the standard device fields. The event is posted with
        // actionType "click" even though it records a reply.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "answerTokens" to answerTokens,

            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "wearfitAiAnswer_click"
        val eventMode = "wearfitAi"
        BuryPointManager.postEvent(
            actionType = "click",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * Wearfit AI 按钮点击
     */
    fun sendWearfitAiAnswerButton(functionId: Int) {
        // functionId identifies the pressed button inside the AI answer view. It is sent as an Int
        // and is not checked.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "functionId" to functionId,

            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "wearfitAiAnswerButton_click"
        val eventMode = "wearfitAi"
        BuryPointManager.postEvent(
            actionType = "click",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * AI识物 发送点击
     */
    fun sendAiIdentifyObjSendClick(dialogueType: Int, duration: Long, sendTokens: Int) {
        // The parameter order (dialogueType, duration, sendTokens) differs from
        // sendWearfitAiSendClick (dialogueType, sendTokens, duration), so callers that switch
        // between the two must reorder their arguments.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "dialogueType" to dialogueType,
            "duration" to duration,
            "sendTokens" to sendTokens,

            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        // The AI object-identification events share the page id "aiIdentifyObjects" and differ
        // only by action-name prefix: Send, Answer and Button.
        val eventId = "aiIdentifyObjectsSend_click"
        val eventMode = "aiIdentifyObjects"
        BuryPointManager.postEvent(
            actionType = "click",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * AI识物 回复点击
     */
    fun sendAiIdentifyObjAnswerClick(answerTokens: Int) {
        // This method has the same shape as sendWearfitAiAnswer but posts under the
        // "aiIdentifyObjects" page.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "answerTokens" to answerTokens,

            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "aiIdentifyObjectsAnswer_click"
        val eventMode = "aiIdentifyObjects"
        BuryPointManager.postEvent(
            actionType = "click",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * AI识物 按钮点击
     */
    fun sendAiIdentifyObjBtnClick(functionId: Int) {
        // This method has the same shape as sendWearfitAiAnswerButton, with a functionId Int plus
        // the device fields.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "functionId" to functionId,

            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "aiIdentifyObjectsButton_click"
        val eventMode = "aiIdentifyObjects"
        BuryPointManager.postEvent(
            actionType = "click",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 智能导航 页面曝光
     */
    fun sendNavigationPageExposure() {
        // This is the navigation page exposure. Its payload contains only the device fields and
        // the global ids.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "intelligentNavigation_exposure"
        val eventMode = "intelligentNavigation"
        BuryPointManager.postEvent(
            actionType = "exposure",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 智能导航 开始
     */
    fun sendNavigationStartClick(locationId: Int) {
        // locationId is the only caller value in the start event. The end event adds a duration
        // next to the same key.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "locationId" to locationId,

            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        // The start event uses "Start_click" and the end event uses "Over_click" on the same
        // "intelligentNavigation" page id, so a session is recognised by pairing these two action
        // names.
        val eventId = "intelligentNavigationStart_click"
        val eventMode = "intelligentNavigation"
        BuryPointManager.postEvent(
            actionType = "click",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 智能导航 结束
     */
    fun sendNavigationEndClick(locationId: Int, duration: Int) {
        // duration is an Int measured by the caller. This method does not compute it from the
        // start event, and no requestId links the start and end events.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "locationId" to locationId,
            "duration" to duration,

            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "intelligentNavigationOver_click"
        val eventMode = "intelligentNavigation"
        BuryPointManager.postEvent(
            actionType = "click",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 个人中心 能量入口点击
     */
    fun sendMineUserEnergyClick(locationId: Int) {
        // The position of locationId between productId and code has no effect on the JSON keys
        // that are produced.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "productId" to (device?.productId?.toString() ?: "0"),
            "locationId" to locationId,
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "userEnergy_click"
        // The page id is "mineModule" rather than a page id matching the action name, so this
        // click is grouped under the personal-centre module.
        val eventMode = "mineModule"
        BuryPointManager.postEvent(
            actionType = "click",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 日程提醒 点击
     */
    fun sendScheduleClick() {
        // This is a click with no caller parameters, carrying only the device fields and the
        // global ids.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "scheduleReminder_click"
        val eventMode = "scheduleReminder"
        BuryPointManager.postEvent(
            actionType = "click",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 能量中心 页面曝光
     */
    fun sendEnergyCenterPageExposure() {
        // This is the energy center exposure, with the same shape as the other exposure methods.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "energyCenter_exposure"
        val eventMode = "energyCenter"
        BuryPointManager.postEvent(
            actionType = "exposure",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 能量中心 点击
     */
    fun sendEnergyCenterClick(locationId: Int) {
        // This click shares the "energyCenter" page id with the exposure above, and locationId
        // distinguishes which entry was clicked.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "productId" to (device?.productId?.toString() ?: "0"),
            "locationId" to locationId,
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "energyCenter_click"
        val eventMode = "energyCenter"
        BuryPointManager.postEvent(
            actionType = "click",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 一键拍译 页面曝光
     */
    fun sendOneTransPageExposure() {
        // This is the one-shot translation page exposure. Its send and answer events below share
        // the page id "oneTranslation".
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "oneTranslation_exposure"
        val eventMode = "oneTranslation"
        BuryPointManager.postEvent(
            actionType = "exposure",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 一键拍译 发送
     */
    fun sendOneTransSendClick(dialogueType: Int, sendDuration: Int, languageFrom: Int, languageTo: Int, openId: String, sendTokens: Int) {
        // This is the only screen-facing method that takes a String besides functionId: openId is
        // copied into the payload as given, and it is not checked for emptiness.
        val device = DeviceDao.getLastDevice()
        // The send duration is stored under the key "sendDuration", not "duration" as in most
        // other methods, so any query over durations must cover both keys.
        val map: Map<String, Any> = mapOf(
            "dialogueType" to dialogueType,
            "sendDuration" to sendDuration,
            "languageFrom" to languageFrom,
            "languageTo" to languageTo,
            "openId" to openId,
            "sendTokens" to sendTokens,

            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "oneTranslationSend_click"
        val eventMode = "oneTranslation"
        BuryPointManager.postEvent(
            actionType = "click",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 一键拍译 回复
     */
    fun sendOneTransAnswerClick(dialogueType: Int, languageFrom: Int, languageTo: Int, answerTokens: Int) {
        // The answer event repeats dialogueType and the language pair, so a reply can be matched
        // to its send by those values. No requestId ties the two events together.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "dialogueType" to dialogueType,
            "languageFrom" to languageFrom,
            "languageTo" to languageTo,
            "answerTokens" to answerTokens,

            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "oneTranslationAnswer_click"
        val eventMode = "oneTranslation"
        BuryPointManager.postEvent(
            actionType = "click",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 实时对话 页面曝光
     */
    fun sendRealTimeCommPageExposure() {
        // This is the real-time conversation page exposure, using the page id "realTimeComms".
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "realTimeComms_exposure"
        val eventMode = "realTimeComms"
        BuryPointManager.postEvent(
            actionType = "exposure",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 实时对话 开始
     */
    fun sendRealTimeCommStartClick(type: Int, languageFrom: Int, languageTo: Int) {
        // type, languageFrom and languageTo are Ints passed through unchanged. The end event below
        // repeats them and adds a Long duration.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "type" to type,
            "languageFrom" to languageFrom,
            "languageTo" to languageTo,

            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        // The start event posts under the page id "realTimeComms".
        val eventId = "realTimeCommsStart_click"
        val eventMode = "realTimeComms"
        BuryPointManager.postEvent(
            actionType = "click",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 实时对话 结束
     */
    fun sendRealTimeCommEndClick(type: Int, duration: Long, languageFrom: Int, languageTo: Int) {
        // duration is a Long here. Together with type and the language pair, it is all the end
        // event records.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "type" to type,
            "duration" to duration,
            "languageFrom" to languageFrom,
            "languageTo" to languageTo,

            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        // The end event posts under the page id "realTimeDialogue" with the action name
        // "realTimeDialogueOver_click", which differ from the start event's "realTimeComms" names.
        val eventId = "realTimeDialogueOver_click"
        val eventMode = "realTimeDialogue"
        BuryPointManager.postEvent(
            actionType = "click",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 会议 页面曝光
     */
    fun sendMeetingPageExposure() {
        // This is the meeting page exposure, using the page id "conferenceArtifact".
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "conferenceArtifact_exposure"
        val eventMode = "conferenceArtifact"
        BuryPointManager.postEvent(
            actionType = "exposure",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 会议 页面点击
     */
    fun sendMeetingPageClick(locationId: Int) {
        // locationId tells which entry on the meeting page was clicked.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "locationId" to locationId,

            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "conferenceArtifact_click"
        val eventMode = "conferenceArtifact"
        BuryPointManager.postEvent(
            actionType = "click",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 实时记录 开始
     */
    fun sendMeetingStartClick(languageFrom: Int, languageTo: Int) {
        // Despite the "Meeting" method name, this posts under the "realTimeRecording" page id.
        // Only the language pair is recorded at start.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "languageFrom" to languageFrom,
            "languageTo" to languageTo,

            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "realTimeRecordingStart_click"
        val eventMode = "realTimeRecording"
        BuryPointManager.postEvent(
            actionType = "click",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 实时记录 结束
     */
    fun sendMeetingEndClick(locationId: Int, languageFrom: Int, languageTo: Int, tokens: Int, duration: Int) {
        // The end event records locationId, the language pair, a token count and an Int duration.
        // None of these values are derived here; all come from the caller.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "locationId" to locationId,
            "languageFrom" to languageFrom,
            "languageTo" to languageTo,
            "tokens" to tokens,
            "duration" to duration,

            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "realTimeRecordingOver_click"
        val eventMode = "realTimeRecording"
        BuryPointManager.postEvent(
            actionType = "click",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 文档总结 开始
     */
    fun sendMeetingSummaryStartClick(languageFrom: Int, languageTo: Int) {
        // The document summary start records only the language pair, under the page id
        // "documentSummary".
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "languageFrom" to languageFrom,
            "languageTo" to languageTo,

            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "documentSummaryStart_click"
        val eventMode = "documentSummary"
        BuryPointManager.postEvent(
            actionType = "click",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 文档总结 结束
     */
    fun sendMeetingSummaryEndClick(languageFrom: Int, languageTo: Int, tokens: Int, duration: Int, completionType: Int, translate: Int) {
        // completionType and translate are Int flags or codes supplied by the caller and passed
        // through unchanged, next to tokens and duration.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "languageFrom" to languageFrom,
            "languageTo" to languageTo,
            "tokens" to tokens,
            "duration" to duration,
            "completionType" to completionType,
            "translate" to translate,

            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "documentSummaryOver_click"
        val eventMode = "documentSummary"
        BuryPointManager.postEvent(
            actionType = "click",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 同传 模块页面曝光
     */
    fun sendSimTransPageExposure() {
        // This is the simultaneous-interpretation page exposure, using the page id "simulTrans".
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "simulTrans_exposure"
        val eventMode = "simulTrans"
        BuryPointManager.postEvent(
            actionType = "exposure",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 同传 开始
     */
    fun sendSimTransStartClick(languageFrom: Int, languageTo: Int) {
        // The start event records the language pair. The end event adds a Long duration.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "languageFrom" to languageFrom,
            "languageTo" to languageTo,

            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "simulTransStart_click"
        val eventMode = "simulTrans"
        BuryPointManager.postEvent(
            actionType = "click",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 同传 结束
     */
    fun sendSimTransEndClick(duration: Long, languageFrom: Int, languageTo: Int) {
        // duration is a Long here, while several other end events take an Int. Both serialise as
        // JSON numbers.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "duration" to duration,
            "languageFrom" to languageFrom,
            "languageTo" to languageTo,

            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "simulTransOver_click"
        val eventMode = "simulTrans"
        BuryPointManager.postEvent(
            actionType = "click",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 照片识别 页面曝光
     */
    fun sendPhotoTransPageExposure() {
        // This is the photo recognition page exposure, using the page id "photoRecognition".
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "photoRecognition_exposure"
        val eventMode = "photoRecognition"
        BuryPointManager.postEvent(
            actionType = "exposure",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 照片识别 开始
     */
    fun sendPhotoTransStartClick(languageFrom: Int, languageTo: Int) {
        // The start and end events have the same parameters (languageFrom, languageTo). Only the
        // action name tells them apart.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "languageFrom" to languageFrom,
            "languageTo" to languageTo,

            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "photoRecognitionStart_click"
        val eventMode = "photoRecognition"
        BuryPointManager.postEvent(
            actionType = "click",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 照片识别 结束
     */
    fun sendPhotoTransEndClick(languageFrom: Int, languageTo: Int) {
        // No duration or result is recorded here. Only the language pair and the device fields are
        // sent with "photoRecognitionOver_click".
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "languageFrom" to languageFrom,
            "languageTo" to languageTo,

            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "photoRecognitionOver_click"
        val eventMode = "photoRecognition"
        BuryPointManager.postEvent(
            actionType = "click",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 面对面翻译 页面曝光
     */
    fun sendFaceTransPageExposure() {
        // This is the face-to-face translation page exposure, using the page id "faceTranslation".
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "faceTranslation_exposure"
        val eventMode = "faceTranslation"
        BuryPointManager.postEvent(
            actionType = "exposure",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 面对面翻译 点击
     */
    fun sendFaceTransPageClick(locationId: Int, tokens: Int, languageFrom: Int, languageTo: Int, duration: Int) {
        // A single click event carries locationId, tokens, the language pair and duration, so
        // which fields are meaningful depends on the locationId the caller passes.
        val device = DeviceDao.getLastDevice()
        val map: Map<String, Any> = mapOf(
            "locationId" to locationId,
            "tokens" to tokens,
            "languageFrom" to languageFrom,
            "languageTo" to languageTo,
            "duration" to duration,

            "productId" to (device?.productId?.toString() ?: "0"),
            "code" to (device?.code ?: ""),
            "deviceId" to (device?.mac ?: ""),

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "faceTranslation_click"
        val eventMode = "faceTranslation"
        BuryPointManager.postEvent(
            actionType = "click",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = System.currentTimeMillis(),
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 传输开始耗时埋点
     */
    fun sendDeviceStartTransPoint(transType: Int) {
        // The request-style methods resolve the device from the last MAC rather than from
        // getLastDevice. The mac value itself is always put in the payload, even when getDevice
        // finds no record and the device fields fall back.
        val macAddress = DeviceDao.getLastDeviceMac()
        val device = DeviceDao.getDevice(macAddress)
        // One timestamp is captured and used for currTime. The other request methods also reuse it
        // for the "timestamp" field and for new requestIds, so all time values in one event match.
        val time = System.currentTimeMillis()
        // The serial number is read from CacheManager under the key "device_sn_" followed by the
        // MAC, for example "device_sn_M1". It is sent as whatever that cache returns for the key.
        val deviceSn = CacheManager.getString("device_sn_$macAddress")
        // This reads the requestId stored under "<mac>_OTA" by sendDeviceStartDownloadPoint. If no
        // download start has run for this MAC, requestId is the empty string. The entry is not
        // removed here, so the transfer-end and download-end events can still read it.
        val requestId = mFeatureRequestMap["${macAddress}_OTA"] ?: ""
        // productId here is numeric (device?.productId ?: 0), so a missing device gives the JSON
        // number 0, not the string "0" used by the screen-facing methods. vender is derived from
        // the device by getChipType.
        val map = mapOf(
            "requestId" to requestId,// 唯一键
            "mac" to macAddress,// 蓝牙MAC
            "softwareVersion" to (device?.version ?: ""),// 固件版本
            "deviceSn" to deviceSn,// 设备序列号
            "code" to (device?.code ?: ""),// 设备属性code
            "productId" to (device?.productId ?: 0),// 产品ID
            "vender" to getChipType(device),// 物理芯片
            "transType" to transType,

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        // Every request-style event uses actionType "request" and page id "request". They are told
        // apart only by the action name, here "delayTimeTransStart".
        val eventId = "delayTimeTransStart"
        val eventMode = "request"
        BuryPointManager.postEvent(
            actionType = "request",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = time,
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * CPU、内存使用率埋点
     */
    fun sendCpuMemUsedPoint(vender: Int, chipType: Int, cpuTotalRate: Float, cpuCoreSize: Int, memoryTotalRate: Float, cpuCoreUsedList: List<Float>, cpuData: List<DeviceCpuData>) {
        // No requestId is involved, so this event is independent of mFeatureRequestMap and can be
        // sent at any time.
        val macAddress = DeviceDao.getLastDeviceMac()
        val device = DeviceDao.getDevice(macAddress)
        val time = System.currentTimeMillis()
        val deviceSn = CacheManager.getString("device_sn_$macAddress")
        // vender and chipType come from the caller here, not from getChipType, so they can differ
        // from the "vender" value that the transfer and download events derive from the device
        // record.
        val map = mapOf(
            "mac" to macAddress,// 蓝牙MAC
            "softwareVersion" to (device?.version ?: ""),// 固件版本
            "deviceSn" to deviceSn,// 设备序列号
            "code" to (device?.code ?: ""),// 设备属性code
            "productId" to (device?.productId ?: 0),// 产品ID

            // 类型
            "chipType" to chipType,
            "vender" to vender,

            // 数据指标
            "cpuTotalRate" to cpuTotalRate,//cpu使用率
            "cpuCoreSize" to cpuCoreSize,//cpu核数
            "memoryTotalRate" to memoryTotalRate,//内存使用率
            "cpuUsedListRate" to cpuCoreUsedList.mapIndexed { index, cpuCoreUsed -> mapOf("cpuCore_$index" to cpuCoreUsed) },//cpu每核使用率

            "serviceList" to cpuData.map {
                // Each entry of cpuData becomes one map. cpuCoreName is built as "cpuCore_" plus
                // cpuCoreId, the same naming as the per-core list, so cpuCoreId 1 points at the
                // entry keyed "cpuCore_1". An empty cpuData gives an empty serviceList.
                mapOf(
                    "name" to it.type,
                    "cpuUsedRate" to it.cpuUsed,
                    "memUsedRate" to it.memoryUsed,
                    "cpuCoreName" to "cpuCore_${it.cpuCoreId}"
                )
            },

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        // For the per-core list, cpuCoreUsedList [12.5, 30.0] becomes
        // [{"cpuCore_0":12.5},{"cpuCore_1":30.0}], a list of single-key maps indexed from 0.
        // cpuCoreSize is taken from the caller and is not checked against the list's length.
        val eventId = "delayTimeCpuMemUsed"
        val eventMode = "request"
        BuryPointManager.postEvent(
            actionType = "request",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = time,
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 固件升级埋点
     */
    fun sendFirmwareUpgradePoint(upgradeStatus: Int, upgradeType: Int, errorMsg: String) {
        // The upgrade result is reported on its own, with no requestId, so it is not linked to the
        // download or transfer events through mFeatureRequestMap.
        val macAddress = DeviceDao.getLastDeviceMac()
        val device = DeviceDao.getDevice(macAddress)
        val time = System.currentTimeMillis()
        val deviceSn = CacheManager.getString("device_sn_$macAddress")
        // errorMsg is put into the payload as given, including when it is empty for a successful
        // upgrade. upgradeStatus and upgradeType are caller codes.
        val map = mapOf(
            "mac" to macAddress,// 蓝牙MAC
            "softwareVersion" to (device?.version ?: ""),// 固件版本
            "deviceSn" to deviceSn,// 设备序列号
            "code" to (device?.code ?: ""),// 设备属性code
            "productId" to (device?.productId ?: 0),// 产品ID

            // 埋点数据
            "upgradeStatus" to upgradeStatus,// 固件升级结果
            "upgradeType" to upgradeType,// 固件升级类型
            "errorMsg" to errorMsg,// error异常信息

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "delayTimeFirmVerUpgrade"
        val eventMode = "request"
        BuryPointManager.postEvent(
            actionType = "request",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = time,
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 导出开始耗时埋点
     */
    fun sendDeviceStartExportPoint(exportType: Int) {
        // Starting an export opens a new export session for the last MAC. sendDeviceEndExportPoint
        // must run after this method for the two events to share a requestId.
        val macAddress = DeviceDao.getLastDeviceMac()

        val device = DeviceDao.getDevice(macAddress)
        val time = System.currentTimeMillis()
        val deviceSn = CacheManager.getString("device_sn_$macAddress")
        // The requestId is the capture time and the MAC joined by an underscore, for example time
        // 1234 and MAC "M1" give "1234_M1". Two starts on the same MAC within the same millisecond
        // produce the same id.
        val requestId = "${time}_${macAddress}"
        // The id is stored under "<mac>_EXPORT", replacing any earlier export id for this MAC. An
        // end event therefore always pairs with the most recent export start on that device.
        mFeatureRequestMap["${macAddress}_EXPORT"] = requestId
        val map = mapOf(
            "requestId" to requestId,// 唯一键
            "mac" to macAddress,// 蓝牙MAC
            "softwareVersion" to (device?.version ?: ""),// 固件版本
            "deviceSn" to deviceSn,// 设备序列号
            "code" to (device?.code ?: ""),// 设备属性code
            "productId" to (device?.productId ?: 0),// 产品ID
            "vender" to getChipType(device),// 物理芯片
            "exportType" to exportType,// 导出类型

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "delayTimeExportStart"
        val eventMode = "request"
        BuryPointManager.postEvent(
            actionType = "request",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = time,
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 导出结束耗时埋点
     */
    fun sendDeviceEndExportPoint(packageSize: String, status: Int, reason: String, exportType: Int) {
        // The end event reads the device, serial number and time afresh, so its timestamp differs
        // from the start event's. Subtracting the two gives the elapsed export time.
        val macAddress = DeviceDao.getLastDeviceMac()
        val device = DeviceDao.getDevice(macAddress)
        val time = System.currentTimeMillis()
        val deviceSn = CacheManager.getString("device_sn_$macAddress")
        // This reads the export id set by sendDeviceStartExportPoint, or an empty string if none
        // was set. The entry is not removed, so repeated end calls all report the same requestId
        // until the next start replaces it.
        val requestId = mFeatureRequestMap["${macAddress}_EXPORT"] ?: ""
        // packageSize is a String in this method but an Int in the transfer and download methods,
        // so the "packageSize" key has a different JSON type for export events.
        val map = mapOf(
            "requestId" to requestId,// 唯一键
            "mac" to macAddress,// 蓝牙MAC
            "softwareVersion" to (device?.version ?: ""),// 固件版本
            "deviceSn" to deviceSn,// 设备序列号
            "code" to (device?.code ?: ""),// 设备属性code
            "productId" to (device?.productId ?: 0),// 产品ID
            "vender" to getChipType(device),// 物理芯片
            "packageSize" to packageSize,// 分包大小
            "status" to status,// 流程状态
            "reason" to reason,// 失败原因
            "exportType" to exportType,// 导出类型

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "delayTimeExportEnd"
        val eventMode = "request"
        BuryPointManager.postEvent(
            actionType = "request",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = time,
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 传输结束耗时埋点
     */
    fun sendDeviceEndTransPoint(packageSize: Int, status: Int, reason: String) {
        // The transfer end looks up the same "<mac>_OTA" id as the transfer start. Both therefore
        // depend on a prior sendDeviceStartDownloadPoint for the same MAC.
        val macAddress = DeviceDao.getLastDeviceMac()
        val device = DeviceDao.getDevice(macAddress)
        val time = System.currentTimeMillis()
        val deviceSn = CacheManager.getString("device_sn_$macAddress")
        // If the last device's MAC has changed since the download started, the lookup uses the new
        // MAC and finds no id, which gives an empty requestId.
        val requestId = mFeatureRequestMap["${macAddress}_OTA"] ?: ""
        val map = mapOf(
            "requestId" to requestId,// 唯一键
            "mac" to macAddress,// 蓝牙MAC
            "softwareVersion" to (device?.version ?: ""),// 固件版本
            "deviceSn" to deviceSn,// 设备序列号
            "code" to (device?.code ?: ""),// 设备属性code
            "productId" to (device?.productId ?: 0),// 产品ID
            "vender" to getChipType(device),// 物理芯片
            "packageSize" to packageSize,// 分包大小
            "status" to status,// 流程状态
            "reason" to reason,// 失败原因

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "delayTimeTransEnd"
        val eventMode = "request"
        BuryPointManager.postEvent(
            actionType = "request",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = time,
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 下载结束耗时埋点
     */
    fun sendDeviceEndDownloadPoint(packageSize: Int, status: Int, reason: String) {
        // The download end pairs with sendDeviceStartDownloadPoint through the shared "<mac>_OTA"
        // key, which the download start, the transfer start and end, and this method all use.
        val macAddress = DeviceDao.getLastDeviceMac()
        val device = DeviceDao.getDevice(macAddress)
        val time = System.currentTimeMillis()
        val deviceSn = CacheManager.getString("device_sn_$macAddress")
        // The id is read and left in place. Only a new download start replaces it, so the later
        // transfer events of the same update carry the same requestId.
        val requestId = mFeatureRequestMap["${macAddress}_OTA"] ?: ""
        val map = mapOf(
            "requestId" to requestId,// 唯一键
            "mac" to macAddress,// 蓝牙MAC
            "softwareVersion" to (device?.version ?: ""),// 固件版本
            "deviceSn" to deviceSn,// 设备序列号
            "code" to (device?.code ?: ""),// 设备属性code
            "productId" to (device?.productId ?: 0),// 产品ID
            "vender" to getChipType(device),// 物理芯片
            "packageSize" to packageSize,// 分包大小
            "status" to status,// 流程状态
            "reason" to reason,// 失败原因

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "delayTimeEndDownload"
        val eventMode = "request"
        BuryPointManager.postEvent(
            actionType = "request",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = time,
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 下载开始耗时埋点
     */
    fun sendDeviceStartDownloadPoint(packageSize: Int) {
        // This method begins an update sequence. It is the only method that writes the "<mac>_OTA"
        // key, so it must run before the download-end and transfer events for their requestId to
        // be filled.
        val macAddress = DeviceDao.getLastDeviceMac()
        val device = DeviceDao.getDevice(macAddress)
        val time = System.currentTimeMillis()
        val deviceSn = CacheManager.getString("device_sn_$macAddress")
        // The requestId is built as time, underscore, MAC, for example "1234_M1". It is stored
        // below and posted in this event's own payload.
        val requestId = "${time}_${macAddress}"
        // Writing replaces any id left from an earlier update on this MAC, so events after this
        // call belong to the new sequence.
        mFeatureRequestMap["${macAddress}_OTA"] = requestId
        val map = mapOf(
            "requestId" to requestId,// 唯一键
            "mac" to macAddress,// 蓝牙MAC
            "softwareVersion" to (device?.version ?: ""),// 固件版本
            "deviceSn" to deviceSn,// 设备序列号
            "code" to (device?.code ?: ""),// 设备属性code
            "productId" to (device?.productId ?: 0),// 产品ID
            "vender" to getChipType(device),// 物理芯片
            "packageSize" to packageSize,// 分包大小

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "delayTimeStartDownload"
        val eventMode = "request"
        BuryPointManager.postEvent(
            actionType = "request",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = time,
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 授权点埋点
     */
    fun sendDeviceLicensePoint(type: Int, usedCnt: Int, duration: Int) {
        // This does not read or write mFeatureRequestMap. The parameter named type is sent under
        // the key "licenseCode", and usedCnt and duration are passed through unchanged.
        val macAddress = DeviceDao.getLastDeviceMac()
        val device = DeviceDao.getDevice(macAddress)
        val time = System.currentTimeMillis()
        val deviceSn = CacheManager.getString("device_sn_$macAddress")
        val map = mapOf(
            "mac" to macAddress,// 蓝牙MAC
            "softwareVersion" to (device?.version ?: ""),// 固件版本
            "deviceSn" to deviceSn,// 设备序列号
            "code" to (device?.code ?: ""),// 设备属性code
            "productId" to (device?.productId ?: 0),// 产品ID
            "licenseCode" to type,// 授权点
            "usedCnt" to usedCnt,// 使用次数
            "duration" to duration,// 时长

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "delayTimeFeatureFM"
        val eventMode = "request"
        BuryPointManager.postEvent(
            actionType = "request",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = time,
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 鉴权点使用次数埋点
     */
    fun sendFeatureUseCntPoint(point: LicensePoint) {
        // This counts one use of a license point. It carries no requestId and does not touch
        // mFeatureRequestMap, so it does not depend on the order of the request and response
        // calls.
        val macAddress = DeviceDao.getLastDeviceMac()
        val device = DeviceDao.getDevice(macAddress)
        val time = System.currentTimeMillis()
        val deviceSn = CacheManager.getString("device_sn_$macAddress")
        // "timestamp" holds the same captured time as currTime, so the event time appears both in
        // the event and inside its payload.
        val map = mapOf(
            "timestamp" to time,// 埋点时间
            "mac" to macAddress,// 蓝牙MAC
            "softwareVersion" to (device?.version ?: ""),// 固件版本
            "deviceSn" to deviceSn,// 设备序列号
            "code" to (device?.code ?: ""),// 设备属性code
            "productId" to (device?.productId ?: 0),// 产品ID
            "licenseName" to point.licenseName,// 授权点
            "licenseId" to point.licenseId,// 授权点id

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "delayTimeFeatureUseCnt"
        val eventMode = "request"
        BuryPointManager.postEvent(
            actionType = "request",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = time,
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 鉴权点应答埋点，仅在有对应请求时上报
     */
    fun sendFeatureUseResponsePoint(point: LicensePoint) {
        // A response is only meaningful after sendFeatureUseRequestPoint has run for the same
        // licenseId, because that call is what stores the id read here.
        val macAddress = DeviceDao.getLastDeviceMac()

        val device = DeviceDao.getDevice(macAddress)
        val time = System.currentTimeMillis()
        val deviceSn = CacheManager.getString("device_sn_$macAddress")
        // The method returns before posting when no request is recorded for this licenseId. A
        // response with no earlier request, or a second response after the entry was removed,
        // produces no event.
        if (!mFeatureRequestMap.containsKey(point.licenseId)) {
            return
        }
        val requestId = mFeatureRequestMap[point.licenseId] ?: ""
        // The response payload matches the request payload apart from its own timestamp, so the
        // request and response share requestId, licenseId and licenseName and can be joined on
        // requestId.
        val map = mapOf(
            "requestId" to requestId,// 唯一键
            "timestamp" to time,// 埋点时间
            "mac" to macAddress,// 蓝牙MAC
            "softwareVersion" to (device?.version ?: ""),// 固件版本
            "deviceSn" to deviceSn,// 设备序列号
            "code" to (device?.code ?: ""),// 设备属性code
            "productId" to (device?.productId ?: 0),// 产品ID
            "licenseName" to point.licenseName,// 授权点
            "licenseId" to point.licenseId,// 授权点id

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "delayTimeFeatureUseResponse"
        val eventMode = "request"
        BuryPointManager.postEvent(
            actionType = "request",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = time,
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
        // The entry is removed only after the event is posted, which closes the pair. The next
        // response for this licenseId needs a new request first.
        mFeatureRequestMap.remove(point.licenseId)
    }

    /**
     * 鉴权点请求埋点
     */
    fun sendFeatureUseRequestPoint(point: LicensePoint) {
        // The request event opens a license-use pair, and sendFeatureUseResponsePoint closes it.
        val macAddress = DeviceDao.getLastDeviceMac()

        val device = DeviceDao.getDevice(macAddress)
        val time = System.currentTimeMillis()
        val deviceSn = CacheManager.getString("device_sn_$macAddress")
        // The requestId is built from the capture time and the MAC, as in the other start methods,
        // for example "1234_M1".
        val requestId = "${time}_${macAddress}"
        // The map key is the licenseId alone, without the MAC. A second request for the same
        // licenseId before a response replaces the first id, so only the latest request gets a
        // matching response.
        mFeatureRequestMap[point.licenseId] = requestId
        val map = mapOf(
            "requestId" to requestId,// 唯一键
            "timestamp" to time,// 埋点时间
            "mac" to macAddress,// 蓝牙MAC
            "softwareVersion" to (device?.version ?: ""),// 固件版本
            "deviceSn" to deviceSn,// 设备序列号
            "code" to (device?.code ?: ""),// 设备属性code
            "productId" to (device?.productId ?: 0),// 产品ID
            "licenseName" to point.licenseName,// 授权点
            "licenseId" to point.licenseId,// 授权点id

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "delayTimeFeatureUseRequest"
        val eventMode = "request"
        BuryPointManager.postEvent(
            actionType = "request",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = time,
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 传感器埋点
     */
    fun sendSensorPoint(sessionType: Int, sessionId: Int, vararg sensorType: SensorType) {
        // This does not involve mFeatureRequestMap. The sessionId parameter is an Int session
        // number supplied by the caller.
        val macAddress = DeviceDao.getLastDeviceMac()
        val device = DeviceDao.getDevice(macAddress)
        val time = System.currentTimeMillis()
        val deviceSn = CacheManager.getString("device_sn_$macAddress")
        // Here the "sessionId" key holds the caller's Int sessionId, while the other methods fill
        // that key with BuryPointManager.sessionId. launchId is still taken from BuryPointManager.
        val map = mapOf(
            "timestamp" to time,// 埋点时间
            "mac" to macAddress,// 蓝牙MAC
            "softwareVersion" to (device?.version ?: ""),// 固件版本
            "deviceSn" to deviceSn,// 设备序列号
            "code" to (device?.code ?: ""),// 设备属性code
            "productId" to (device?.productId ?: 0),// 产品ID
            "sessionType" to sessionType,
            "sessionId" to sessionId,
            "sessionType" to sessionType,
            "sensorList" to sensorType.map {
                // Each SensorType passed through the vararg becomes one {"sensorName", "duration"}
                // map, in argument order. Two sensors give a two-element sensorList, and calling
                // with no sensors gives an empty list.
                mapOf(
                    "sensorName" to it.senName,
                    "duration" to it.duration
                )
            },

            // 全局参数（sessionId 键取传入的会话 id）
            "launchId" to BuryPointManager.launchId
        )
        val eventId = "delayTimeSensorPoint"
        val eventMode = "request"
        BuryPointManager.postEvent(
            actionType = "request",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = time,
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 开机耗时埋点
     */
    fun sendDeviceStartPoint(vender: Int, chipType: Int, reason: List<Int>) {
        // vender and chipType come from the caller here, as in sendCpuMemUsedPoint, and are not
        // derived through getChipType.
        val macAddress = DeviceDao.getLastDeviceMac()

        val device = DeviceDao.getDevice(macAddress)
        val time = System.currentTimeMillis()
        val deviceSn = CacheManager.getString("device_sn_$macAddress")
        // reason is a list of Int codes and is serialised as a JSON array, for example listOf(2,
        // 5) becomes [2,5]. An empty list gives [].
        val map = mapOf(
            "mac" to macAddress,// 蓝牙MAC
            "softwareVersion" to (device?.version ?: ""),// 固件版本
            "deviceSn" to deviceSn,// 设备序列号
            "code" to (device?.code ?: ""),// 设备属性code
            "productId" to (device?.productId ?: 0),// 产品ID
            "reason" to reason,// 原因code
            "vender" to vender,
            "chipType" to chipType,

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        val eventId = "delayTimeDeviceStart"
        val eventMode = "request"
        BuryPointManager.postEvent(
            actionType = "request",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = time,
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 安装完成，固件重启结果
     */
    fun sendDeviceFirmwareInstallEnd(vender: Int, chipType: Int, beforeVersion: String, version: String, status: Int, reason: Int, duration: Int?) {
        // Both firmware versions are taken from the parameters. The device record's version field
        // is not read, so the payload shows the versions the caller knows before and after
        // installation.
        val macAddress = DeviceDao.getLastDeviceMac()

        val device = DeviceDao.getDevice(macAddress)
        val time = System.currentTimeMillis()
        val deviceSn = CacheManager.getString("device_sn_$macAddress")
        // duration is nullable and is put into the map as given. Gson's handling of null map
        // values decides whether the key appears in the JSON.
        val map = mapOf(
            "mac" to macAddress,// 蓝牙MAC
            "softwareVersionBefore" to beforeVersion,// 升级前固件版本
            "softwareVersion" to version,// 固件版本
            "deviceSn" to deviceSn,// 设备序列号
            "code" to (device?.code ?: ""),// 设备属性code
            "productId" to (device?.productId ?: 0),// 产品ID
            "chipType" to chipType,
            "vender" to vender,

            //状态
            "status" to status,//启动状态
            "reason" to reason,//启动异常原因

            "duration" to duration,// 耗时

            // 全局参数
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId
        )
        // This event is not tied to the download or transfer requestId. Like the other
        // request-style events, its action name alone identifies it.
        val eventId = "delayTimeEndInstalledEnd"
        val eventMode = "request"
        BuryPointManager.postEvent(
            actionType = "request",
            actionName = eventId,
            pageId = eventMode,
            sourcePageId = BuryPointManager.sourcePageId,
            currTime = time,
            baseExtendInfo = GsonProvider.gson().toJson(map)
        )
    }

    /**
     * 根据设备返回芯片类型，无设备时为 0
     */
    private fun getChipType(model: DeviceModel?): Int {
        // A null model gives 0 right away, so every download, transfer and export event sends
        // vender 0 when no device record exists for the last MAC.
        if (model == null) {
            return 0
        }
        val id = model.productId
        // This check comes before the productId test, so when it succeeds the result is 4 for any
        // non-null model. isSupport receives no value from model, so its answer does not depend on
        // which device was passed.
        if (DeviceDao.isSupport(123)) {
            return 4
        }
        // productId 11 with chipType 3 gives 3, productId 11 with any other chipType gives 1, and
        // any other productId (for example 7) gives 2.
        if (id == 11) {
            if (model.chipType == 3) {
                return 3
            }
            return 1
        }
        return 2
    }
}
