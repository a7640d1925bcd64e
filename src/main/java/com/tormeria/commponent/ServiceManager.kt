/*
 * Looks up service implementations from other modules through ARouter by fixed path and hands them
 * back typed to the caller. Each typed getter delegates to getService, which builds a postcard for
 * its path and casts the navigation result. The object's initializer registers the route tables
 * once, before the first lookup. Separately, analyzerInit navigates a fixed list of service paths
 * and discards the results.
 */
package com.tormeria.commponent

import com.alibaba.android.arouter.launcher.ARouter
import com.tormeria.commponent.api.AiPayService
import com.tormeria.commponent.api.AiService
import com.tormeria.commponent.api.AliIotService
import com.tormeria.commponent.api.ApService
import com.tormeria.commponent.api.AppService
import com.tormeria.commponent.api.CourseService
import com.tormeria.commponent.api.GlassesAiService
import com.tormeria.commponent.api.GptService
import com.tormeria.commponent.api.LiveService
import com.tormeria.commponent.api.PayService
import com.tormeria.commponent.api.RnService
import com.tormeria.commponent.api.SoundService
import com.tormeria.commponent.api.TtsService
import com.tormeria.commponent.module.device.DeviceManagerService
import com.tormeria.commponent.module.device.DeviceOtaService
import com.tormeria.commponent.module.device.DeviceTransferService
import com.tormeria.commponent.module.device.HeadsetService
import com.tormeria.commponent.module.device.music.MusicLibraryModuleService
import com.tormeria.commponent.module.device.qibla.ReligionModuleService
import com.tormeria.commponent.module.device.translate.TranslateModuleService
import com.tormeria.commponent.module.device.wechat.WechatReplyService
import com.tormeria.commponent.module.h5.H5Service
import com.tormeria.commponent.module.wkvideo.WKVideoService
import com.tormeria.commponent.module.xmly.XmlyService

object ServiceManager {

    /**
     * Runs once, when the object is first accessed, so every getter below runs after it.
     */
    init {
        RouteTables.register()
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> getService(servicePath: String): T {
        // The cast is unchecked because T is erased, so the path must map to a service of the type
        // the caller expects.
        return ARouter.getInstance().build(servicePath).navigation() as T
    }

    @JvmStatic
    fun getWechatReplyService(): WechatReplyService {
        return getService("/wechat/reply/api")
    }


    /**
     * 初始化可能需要分析的跨module的Service
     */
    @JvmStatic
    fun analyzerInit() {
        // Each of these fifteen lookups discards its result; navigating to an ARouter provider
        // path creates and initializes that provider, so these exist before any getter asks for
        // them. Four of the paths, such as /energy/api, have no getter in this object.
        ARouter.getInstance().build("/energy/api").navigation()
        ARouter.getInstance().build("/religion/api").navigation()
        ARouter.getInstance().build("/course/api").navigation()
        ARouter.getInstance().build("/devicePage/api").navigation()
        ARouter.getInstance().build("/gpt/api").navigation()
        ARouter.getInstance().build("/translate/api").navigation()
        ARouter.getInstance().build("/aliiot/api").navigation()
        ARouter.getInstance().build("/sound/api").navigation()
        ARouter.getInstance().build("/aipay/api").navigation()
        ARouter.getInstance().build("/jacket/api").navigation()
        ARouter.getInstance().build("/health/api").navigation()
        ARouter.getInstance().build("/livevideo/api").navigation()
        ARouter.getInstance().build("/glasses/api").navigation()
        ARouter.getInstance().build("/wechat/reply/api").navigation()
        ARouter.getInstance().build("/xmly/api").navigation()
    }

    /**
     * ARouter keeps one instance per provider, so repeated getter calls for a path return the same
     * object, including one analyzerInit may already have created.
     */
    @JvmStatic
    fun getAiPayService(): AiPayService {
        return getService("/aipay/api")
    }

    /**
     * /ai/api is not among the paths analyzerInit looks up, so this provider is not created there.
     */
    @JvmStatic
    fun getAiService(): AiService {
        return getService("/ai/api")
    }

    @JvmStatic
    fun getAliIotService(): AliIotService {
        return getService("/aliiot/api")
    }

    @JvmStatic
    fun getApService(): ApService {
        return getService("/ap/api")
    }

    @JvmStatic
    fun getAppService(): AppService {
        return getService("/app/api")
    }

    @JvmStatic
    fun getCourseService(): CourseService {
        return getService("/course/api")
    }

    @JvmStatic
    fun getDeviceService(): DeviceManagerService {
        // The path is /device/manager/api; analyzerInit touches /devicePage/api instead, so this
        // service is not created there.
        return getService("/device/manager/api")
    }

    @JvmStatic
    fun getGPTService(): GptService {
        return getService("/gpt/api")
    }

    @JvmStatic
    fun getGlassesAiService(): GlassesAiService {
        return getService("/glasses/api")
    }

    @JvmStatic
    fun getH5Service(): H5Service {
        return getService("/h5/api")
    }

    @JvmStatic
    fun getHeadsetService(): HeadsetService {
        return getService("/device/headset/api")
    }

    @JvmStatic
    fun getLiveService(): LiveService {
        return getService("/livevideo/api")
    }

    @JvmStatic
    fun getMusicLibraryService(): MusicLibraryModuleService {
        return getService("/music/library/api")
    }

    @JvmStatic
    fun getOtaService(): DeviceOtaService {
        return getService("/device/ota/api")
    }

    @JvmStatic
    fun getPayService(): PayService {
        return getService("/pay/api")
    }

    @JvmStatic
    fun getReligionService(): ReligionModuleService {
        return getService("/religion/api")
    }

    @JvmStatic
    fun getRnService(): RnService {
        return getService("/rn/api")
    }

    @JvmStatic
    fun getSoundService(): SoundService {
        return getService("/sound/api")
    }

    @JvmStatic
    fun getTransferService(): DeviceTransferService {
        return getService("/device/transfer/api")
    }

    @JvmStatic
    fun getTranslateService(): TranslateModuleService {
        return getService("/translate/api")
    }

    @JvmStatic
    fun getTtsService(): TtsService {
        // Like /ai/api, this path is absent from analyzerInit.
        return getService("/tts/api")
    }

    @JvmStatic
    fun getWkVideoService(): WKVideoService {
        return getService("/wkvideo/api")
    }


    @JvmStatic
    fun getXmlyService(): XmlyService {
        return getService("/xmly/api")
    }


}
