/*
 * Hands out one Retrofit service proxy per backend API and groups them by base host. Every proxy
 * comes from createRetrofit, so all of them share the same HTTP client, the same Gson converter
 * and the same RxJava2 call adapter; only the base URL differs. A few Retrofit instances are built
 * eagerly when the manager is constructed, and each lazy property either reuses one of them or
 * builds its own Retrofit on first access. Callers reach the single instance through the
 * companion's instance or getInstance(). Constructing that instance also registers a Gson callback
 * that logs JSON type mismatches and throws on them in debug builds.
 */
package com.tormeria.common.network

import com.tormeria.common.BuildConfig
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.api.AIVipService
import com.tormeria.common.network.api.AccountService
import com.tormeria.common.network.api.AgentService
import com.tormeria.common.network.api.AiGcService
import com.tormeria.common.network.api.AiPayNetService
import com.tormeria.common.network.api.AliService
import com.tormeria.common.network.api.AliiotService
import com.tormeria.common.network.api.BiService
import com.tormeria.common.network.api.BreathService
import com.tormeria.common.network.api.CityCheckinService
import com.tormeria.common.network.api.CourseService
import com.tormeria.common.network.api.DeviceService
import com.tormeria.common.network.api.DialSearchService
import com.tormeria.common.network.api.EBookService
import com.tormeria.common.network.api.FriendService
import com.tormeria.common.network.api.FunctionSwitchService
import com.tormeria.common.network.api.FunctionalComponentService
import com.tormeria.common.network.api.GlassesService
import com.tormeria.common.network.api.GptService
import com.tormeria.common.network.api.GuardService
import com.tormeria.common.network.api.GuidelinesService
import com.tormeria.common.network.api.HealthService
import com.tormeria.common.network.api.HimalayaService
import com.tormeria.common.network.api.LiveService
import com.tormeria.common.network.api.LocalMusicService
import com.tormeria.common.network.api.MallService
import com.tormeria.common.network.api.MedalService
import com.tormeria.common.network.api.MenuWallpaperService
import com.tormeria.common.network.api.MiniAppService
import com.tormeria.common.network.api.MusicLibraryService
import com.tormeria.common.network.api.MyActivityService
import com.tormeria.common.network.api.MyApService
import com.tormeria.common.network.api.NewService
import com.tormeria.common.network.api.NorthStarService
import com.tormeria.common.network.api.OperateHwService
import com.tormeria.common.network.api.OperateService
import com.tormeria.common.network.api.OrderService
import com.tormeria.common.network.api.OtherService
import com.tormeria.common.network.api.PersonalRingService
import com.tormeria.common.network.api.PushService
import com.tormeria.common.network.api.ReligionService
import com.tormeria.common.network.api.RnService
import com.tormeria.common.network.api.ScanLoginService
import com.tormeria.common.network.api.ScheduleService
import com.tormeria.common.network.api.SearchService
import com.tormeria.common.network.api.SoundApiService
import com.tormeria.common.network.api.SportService
import com.tormeria.common.network.api.SystemService
import com.tormeria.common.network.api.UserService
import com.tormeria.common.network.api.VideoService
import com.tormeria.common.network.api.WKAiSignService
import com.tormeria.common.network.api.WeChatCallsService
import com.tormeria.common.network.api.WearFitService
import com.tormeria.common.network.api.WechatReplyApiService
import com.tormeria.common.network.api.WeiLifeService
import com.tormeria.common.network.api.XunfeiService
import com.tormeria.common.network.host.EvnMgr
import com.tormeria.common.network.host.Host
import com.tormeria.common.network.host.HostV2
import com.hjq.gson.factory.GsonFactory as GsonProvider
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Property initializers and the init block run in the order they appear, so the eager Retrofit
 * fields are built before the Gson callback at the bottom is registered; lazy properties run
 * later, on first access.
 */
class RetrofitManager {

    //==========wakeup retrofit================//
    private val retrofitWake: Retrofit = createRetrofit(Host.mainHost)
    /**
     * Built once at construction and reused by every property that calls retrofitWakeV2.create,
     * such as account, user, device and system. The base URL is read from HostV2.mainHost only at
     * that moment.
     */
    private val retrofitWakeV2: Retrofit = createRetrofit(HostV2.mainHost)
    /**
     * Retrofit rejects a base URL whose path does not end in a slash and throws
     * IllegalArgumentException from baseUrl. Each call returns a new Retrofit built over
     * WKHttpClient.okHttpClient, so two properties on the same host still get separate Retrofit
     * objects.
     */
    private fun createRetrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .client(WKHttpClient.okHttpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    /**
     * Kotlin's lazy defaults to synchronized mode, so concurrent first reads create the proxy only
     * once, and later reads return the cached proxy.
     */
    val apiWake: WearFitService by lazy {
        retrofitWakeV2.create(WearFitService::class.java)
    }

    /**
     * 用户接口
     */
    val apiAccount: AccountService by lazy {
        retrofitWakeV2.create(AccountService::class.java)
    }

    /**
     * 关爱接口
     */
    val apiGuard: GuardService by lazy {
        retrofitWakeV2.create(GuardService::class.java)
    }

    /**
     * 好友接口
     */
    val apiFriend: FriendService by lazy {
        retrofitWakeV2.create(FriendService::class.java)
    }

    /**
     * 用户接口
     */
    val apiUser: UserService by lazy {
        retrofitWakeV2.create(UserService::class.java)
    }

    /**
     *  vip服务
     */
    val aiVip: AIVipService by lazy {
        // aiVip, aiVipPay and aiVipDialog expose the same AIVipService interface but point at
        // three different hosts; the property a caller picks decides which server a given endpoint
        // call reaches.
        val retrofit = createRetrofit(Host.aiVipHost)
        retrofit.create(AIVipService::class.java)
    }

    /**
     *  vip服务 支付域名
     */
    val aiVipPay: AIVipService by lazy {
        val retrofit = createRetrofit(Host.aiVipPayHost)
        retrofit.create(AIVipService::class.java)
    }
    /**
     *  vip服务 弹窗域名
     */
    val aiVipDialog: AIVipService by lazy {
        val retrofit = createRetrofit(Host.aiVipDialog)
        retrofit.create(AIVipService::class.java)
    }

    /**
     * 设备接口
     */
    val apiDevice: DeviceService by lazy {
        retrofitWakeV2.create(DeviceService::class.java)
    }
    val apiSystem: SystemService by lazy {
        retrofitWakeV2.create(SystemService::class.java)
    }
    /**
     * apiHealth and apiReligion both use HostV2.healthHost, yet each lazy builds its own Retrofit
     * instead of sharing one.
     */
    val apiHealth: HealthService by lazy {
        createRetrofit(HostV2.healthHost).create(HealthService::class.java)
    }
    val apiSport: SportService by lazy {
        createRetrofit(HostV2.sportHost).create(SportService::class.java)
    }
    val apiWakeTrain: CourseService by lazy {
        createRetrofit(Host.courseHost).create(CourseService::class.java)
    }
    val apiWakeEvent: BiService by lazy {
        createRetrofit(Host.biHost).create(BiService::class.java)
    }
    val apiOperate: OperateService by lazy {
        val createRetrofit = createRetrofit(Host.operateHost)
        createRetrofit.create(OperateService::class.java)
    }
    /**
     * miniAppRetrofit is declared further down; reading it here is fine because this lazy only
     * runs after construction has assigned it.
     */
    val miniAppService: MiniAppService by lazy {
        miniAppRetrofit.create(MiniAppService::class.java)
    }

    /**
     * Goes through the eager aiRetrofit on Host.aiSearchHost, while apiActivity builds a separate
     * Retrofit for the same host.
     */
    val newOperate: NewService by lazy {
        aiRetrofit.create(NewService::class.java)
    }

    val apiOperateHw: OperateHwService by lazy {
        retrofitWakeV2.create(OperateHwService::class.java)
    }

    /**
     * Same WearFitService interface as apiWake, but bound to Host.alipBindHost instead of
     * HostV2.mainHost.
     */
    val apiAlpBind: WearFitService by lazy {
        createRetrofit(Host.alipBindHost).create(WearFitService::class.java)
    }
    val apiBreath: BreathService by lazy {
        createRetrofit(HostV2.breathHost).create(BreathService::class.java)
    }
    val apiMedal: MedalService by lazy {
        createRetrofit(Host.medalHost).create(MedalService::class.java)
    }
    val apiSchedule: ScheduleService by lazy {
        createRetrofit(Host.scheduleHost).create(ScheduleService::class.java)
    }
    val apiReligion: ReligionService by lazy {
        createRetrofit(HostV2.healthHost).create(ReligionService::class.java)
    }
    val apiMall: MallService by lazy {
        createRetrofit(Host.mallHost).create(MallService::class.java)
    }

    /**
     * 扫码登录
     */
    val apiScanLogin: ScanLoginService by lazy {
        createRetrofit(Host.scanLoginHost).create(ScanLoginService::class.java)
    }

    /**
     * 热点资讯
     */
    val apiGuidelines: GuidelinesService by lazy {
        createRetrofit(Host.headlinesHost).create(GuidelinesService::class.java)
    }
    /**
     * Several services, including this one, MyApService, OtherService, MenuWallpaperService,
     * AiGcService, MusicLibraryService and EBookService, target HostV2.clusterHost, each through
     * its own Retrofit.
     */
    val apiWeiLife: WeiLifeService by lazy {
        createRetrofit(HostV2.clusterHost).create(WeiLifeService::class.java)
    }
    val apiMyApService: MyApService by lazy {
        createRetrofit(HostV2.clusterHost).create(MyApService::class.java)
    }

    /**
     * 其他接口
     */
    val apiOther: OtherService by lazy {
        createRetrofit(HostV2.clusterHost).create(OtherService::class.java)
    }

    /**
     * 我的桌面壁纸
     */
    val apiMenuWallpaper: MenuWallpaperService by lazy {
        createRetrofit(HostV2.clusterHost).create(
            MenuWallpaperService::class.java
        )
    }

    /**
     * 百度AIGC请求服务
     */
    val apiBaiduAiGc: AiGcService by lazy {
        createRetrofit(HostV2.clusterHost).create(AiGcService::class.java)
    }

    /**
     * 百度GPT请求服务
     */
    val apiBaiduGpt: GptService by lazy {
        // Unlike the AIGC service above, which uses clusterHost, the GPT proxy reuses the shared
        // retrofitWakeV2 on HostV2.mainHost.
        retrofitWakeV2.create(GptService::class.java)
    }

    /**
     * 本地音乐
     */
    val apiLocalMusic: LocalMusicService by lazy {
        createRetrofit(HostV2.breathHost).create(LocalMusicService::class.java)
    }

    /**
     * 铃声自定义
     */
    val apiPersonalRing: PersonalRingService by lazy {
        createRetrofit(HostV2.breathHost).create(PersonalRingService::class.java)
    }

    /**
     * 音乐库
     */
    val apiMusicLibrary: MusicLibraryService by lazy {
        createRetrofit(HostV2.clusterHost).create(MusicLibraryService::class.java)
    }


    /**
     * 阿里请求服务
     */
    val apiAli: AliService by lazy {
        retrofitWakeV2.create(AliService::class.java)
    }

    /**
     * 电子书服务
     */
    val apiEBook: EBookService by lazy {
        createRetrofit(HostV2.clusterHost).create(EBookService::class.java)
    }

    /**
     * 讯飞请求服务
     */
    val apiXunfei: XunfeiService by lazy {
        retrofitWakeV2.create(XunfeiService::class.java)
    }
    /**
     * apiVideo and apiVideoFieed are two distinct VideoService proxies on Host.microserviceHost,
     * so calls made through one do not affect the other's instance.
     */
    val apiVideo: VideoService by lazy {
        createRetrofit(Host.microserviceHost).create(VideoService::class.java)
    }

    /**
     * 视频信息流
     */
    val apiVideoFieed: VideoService by lazy {
        createRetrofit(Host.microserviceHost).create(VideoService::class.java)
    }

    /**
     * 北极星统计服务
     */
    val northStar: NorthStarService by lazy {
        createRetrofit(Host.northStarHost).create(NorthStarService::class.java)
    }

    /**
     * 阿里云注册
     */
    val aliiot: AliiotService by lazy {
        retrofitWakeV2.create(AliiotService::class.java)
    }

    val apiWkAiSign: WKAiSignService by lazy {
        retrofitWakeV2.create(WKAiSignService::class.java)
    }

    /**
     * AI支付
     */
    val apiAiPay: AiPayNetService by lazy {
        createRetrofit(Host.aiPayHost).create(AiPayNetService::class.java)
    }

    /**
     * 微信电话服务
     */
    val weChatCalls: WeChatCallsService by lazy {
        createRetrofit(HostV2.wechatCallsHost).create(WeChatCallsService::class.java)
    }

    /**
     * 直播
     */
    val apiLive: LiveService by lazy {
        createRetrofit(Host.aiHost).create(LiveService::class.java)
    }

    /**
     * 推送
     */
    val apiPush: PushService by lazy {
        createRetrofit(Host.pushHost).create(PushService::class.java)
    }

    /**
     * 搜索功能
     */
    val search: SearchService by lazy {
        createRetrofit(Host.microserviceHost).create(SearchService::class.java)
    }

    /**
     * 表盘搜索
     */
    val apiDialSearch: DialSearchService by lazy {
        createRetrofit("http://10.100.129.73:8080/").create(DialSearchService::class.java)
    }

    /**
     * 功能组件
     */
    val functionComponent: FunctionalComponentService by lazy {
        retrofitWakeV2.create(FunctionalComponentService::class.java)
    }

    /**
     * 活动专区
     */
    val apiActivity: MyActivityService by lazy {
        createRetrofit(Host.aiSearchHost).create(MyActivityService::class.java)
    }

    val agentTravel: AgentService by lazy {
        createRetrofit(Host.agentHost).create(AgentService::class.java)
    }

    /**
     * 眼镜
     */
    val apiGlasses: GlassesService by lazy {
        createRetrofit(Host.glassesHost).create(GlassesService::class.java)
    }

    val wechatReply: WechatReplyApiService by lazy {
        createRetrofit(Host.wechatReply).create(WechatReplyApiService::class.java)
    }

    /**
     * 数智桌面
     */
    val sound: SoundApiService by lazy {
        createRetrofit(Host.desktop).create(SoundApiService::class.java)
    }

    val functionSwitch: FunctionSwitchService by lazy {
        createRetrofit(Host.microserviceHost).create(FunctionSwitchService::class.java)
    }

    /**
     * 境外下单
     */
    val overseasOrder by lazy {
        createRetrofit(Host.aiPayHost).create(OrderService::class.java)
    }


    /**
     * The type is inferred as CityCheckinService.
     */
    val cityCheckin by lazy {
        createRetrofit(Host.cityCheckinHost).create(CityCheckinService::class.java)
    }


    /** 喜马拉雅 */
    val apiHimalata: HimalayaService by lazy {
        createRetrofit(Host.himalayaHost).create(HimalayaService::class.java)
    }

    /** 超级应用 */
    val rnHost = if (EvnMgr.isTest()) {
        "http://203.0.113.10/app-test/"
    } else {
        "https://app-host.example/"
    }
    /**
     * rnHost is fixed when the manager is constructed from EvnMgr.isTest(), so this proxy keeps
     * that base URL even if the environment check would answer differently later.
     */
    val apiRn: RnService by lazy {
        createRetrofit(rnHost).create(RnService::class.java)
    }

    /**
     * =======桌面服务关于接口==========
     */
    private val miniAppRetrofit = createRetrofit(Host.MiniAppSearchHost)
    /**
     * miniAppRetrofit and aiRetrofit are built eagerly during construction, after all the lazy
     * delegates above have been declared but before the init block runs.
     */
    private val aiRetrofit = createRetrofit(Host.aiSearchHost)

    // =======静态内部类单例模式=====================
    private object SingletonHolder {
        // The holder object is initialized by the JVM on its first access, so the manager and its
        // eager Retrofit instances are created only when instance is first read.
        val instance = RetrofitManager()
    }

    /**
     * Both accessors return the same holder instance; they differ only in how Java callers name
     * them.
     */
    companion object {
        @JvmStatic
        val instance: RetrofitManager
            @JvmName("instance") get() {
                return SingletonHolder.instance
            }

        @JvmStatic
        fun getInstance(): RetrofitManager = instance

    }

    /**
     * The callback is set on GsonFactory itself rather than on this manager, so it covers every
     * Gson obtained from GsonProvider. It receives the declared field type, the offending value
     * and the type the server actually sent.
     */
    init {
        // 类型解析失败时记录日志，调试包直接抛出异常
        GsonProvider.setJsonCallback { nowType, value, oldType ->
            val message = "类型解析异常：$nowType#$value，后台返回的类型为：$oldType"
            LogUtils.e("OKHTTP", message)
            // In release builds the mismatch is only logged and parsing goes on. In debug builds
            // throwing from the callback makes the mismatch fail loudly instead.
            if (BuildConfig.DEBUG) {
                throw IllegalArgumentException(message)
            }
        }
    }
}
