/*
 * Starts the modules as an embedded SDK and gives host apps access to their services. init marks
 * SDK mode, then sets up logging, downloads, the token, the network environment, config, routing,
 * device services and the video player in a fixed order. Last, it registers a listener that asks
 * connected glasses for their touch-switch status. preloadBleName caches two server lists of
 * Bluetooth names in the background, and getBleNameList reads one of them back, filtered by
 * product id. The remaining methods return services taken from ServiceManager or BleOrderManager,
 * and unbind removes a device both locally and through the device service.
 */
package com.tormeria.module.sdk

import android.app.Application
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.ProcessUtils
import com.blankj.utilcode.util.Utils
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.liulishuo.filedownloader.FileDownloader
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.burypoint.BuryPointManager
import com.tormeria.common.config.AppBuildConfigManager
import com.tormeria.common.log.LogUtils
import com.tormeria.common.logger.GLog
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.device.BluetoothNameInfo
import com.tormeria.common.network.host.EnvEnum
import com.tormeria.common.network.host.EvnMgr
import com.tormeria.common.sdk.SdkModeConfig
import com.tormeria.common.storage.AppConfigManager
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.storage.UserDao
import com.tormeria.common.storage.model.DeviceModel
import com.tormeria.common.utils.SystemUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.api.GlassesAiService
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.ble.BleWatchService
import com.tormeria.module.glasses.order.GlassesOrder
import com.tormeria.commponent.module.device.DeviceManagerService
import com.tormeria.commponent.module.device.DeviceOtaService
import com.tormeria.commponent.module.device.DeviceState
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.module.device.work.DeviceBindMgr
import com.tormeria.module.sdk.api.service.AiQaService
import com.tormeria.module.sdk.api.service.AppLLMService
import com.tormeria.module.sdk.api.service.IGlassesFileSyncService
import com.tormeria.module.sdk.api.service.IImageRecognitionService
import com.tormeria.module.sdk.api.service.ILogFeedbackService
import com.tormeria.module.sdk.api.service.ISpeechToTextService
import com.tormeria.module.sdk.api.service.SimInterService
import com.tormeria.module.sdk.custom.AppBuildConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import xyz.doikki.videoplayer.ijk.IjkPlayerFactory
import xyz.doikki.videoplayer.player.VideoViewConfig
import xyz.doikki.videoplayer.player.VideoViewManager

class PhancySdk {
    companion object {
        private val TAG = "PhancySdk"
        const val CACHE_KEY_BLE_NAMES = "cache_key_ble_names"
        const val CACHE_KEY_BLE_INFO_NAMES = "cache_key_ble_info_names"

        /**
         * Gets device-state events once init registers it. Only the connected state acts, sending
         * the touch-switch status query each time a device connects.
         */
        private val eventCallback = object : OnEventListener {
            override fun onEvent(type: EventType, code: Int, data: Any?) {
                if (type == EventType.TYPE_DEVICE_STATE && code == DeviceState.STATE_CONNECTED) {
                    LogUtils.i(TAG, "state 连接成功---")
                    ServiceManager
                        .getDeviceService()
                        .sendData(GlassesOrder.getTouchSwitchStatus())
                }
            }

        }

        /**
         * Many steps depend on earlier ones: the SDK flags are set before BaseApplication and the
         * logger start, and ARouter.init comes before the "/ai/api" navigation, as ARouter
         * requires.
         */
        fun init(config: SdkConfig) {
            val context = config.app
            val isDebug = config.isDebug
            val token = config.token
            Log.i(TAG, "init: $config")
            // Set before the other initializers run, so anything they read from SdkModeConfig
            // already reflects SDK mode.
            SdkModeConfig.isSdkMode = true
            SdkModeConfig.isShowNotify = config.isShowNotify
            BaseApplication.initInSdkMode(context)
            LogUtils.setAgreePrivacyInSdkMode(true)
            LogUtils.init()
            Utils.init(context)
            FileDownloader.setup(context)
            // A null token leaves the stored token unchanged.
            token?.let {
                UserDao.setTokenFromSdk(it)
            }
            // isOnline true selects EnvEnum.PRO, false selects EnvEnum.SIT. This is set before
            // AppBuildConfigManager and AppConfigManager are initialized.
            EvnMgr.setEnv(
                if (config.isOnline) {
                    EnvEnum.PRO
                } else {
                    EnvEnum.SIT
                }
            )
            SdkModeConfig.isOverseas = config.isOverseas
            AppBuildConfigManager.init(AppBuildConfig())
            AppConfigManager.init()
            if (SdkModeConfig.isSdkMode) {
                BuryPointManager.BURY_POINT_APPID = config.appId
            }

            //ARouter
            ARouter.init(context)
            // Router logging and GLog are set up only in the main process; other processes skip
            // this block.
            if (ProcessUtils.isMainProcess()) {
                AppConfigManager.init()
                if (isDebug) {
                    ARouter.openLog()
                }
                // The trailing lambda turns logged objects into JSON with Gson.
                GLog.initLogger(isDebug, false, "WP", true, true) {
                    Gson().toJson(it)
                }
            }

            ServiceManager.analyzerInit()
            ServiceManager.getDeviceService().init()
            DeviceBindMgr.init()
            // Pauses automatic reconnection right after the device service and bind manager are
            // initialized.
            ServiceManager.getDeviceService().setPauseAutoConnect(true)

            // The return value is dropped; the call and the navigation below run for their side
            // effects.
            ServiceManager.getGlassesAiService()
            ARouter.getInstance().build("/ai/api").navigation()

            //播放的自定义
            VideoViewManager.setConfig(
                VideoViewConfig.newBuilder()
                    .setPlayerFactory(IjkPlayerFactory.create())
                    .build()
            )

            // Registered only after the device service has been initialized above.
            ServiceManager
                .getDeviceService()
                .registerListener(eventCallback, EventType.TYPE_DEVICE_STATE)
        }

        /**
         * Runs on the IO dispatcher in GlobalScope, not tied to any lifecycle. The two requests
         * sit in separate try blocks, so a failure in the first does not skip the second. A cache
         * key is overwritten only on a successful, non-empty response; otherwise the earlier
         * cached value stays.
         */
        fun preloadBleName(){
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    val deviceService = RetrofitManager.getInstance().apiDevice
                    val lang = SystemUtils.getLanguage().language
                    val result = deviceService.getBluetoothNameList(lang)
                    if (result.isSuccess && CollectionUtils.isNotEmpty(result.data)) {
                        CacheManager.saveString(CACHE_KEY_BLE_NAMES, Gson().toJson(result.data))
                    }
                } catch (e: Exception) {
                    Log.e("PhancySdk", "apiDevice error: ${e.message}")
                }

                try {
                    val deviceService = RetrofitManager.getInstance().apiDevice
                    val lang = SystemUtils.getLanguage().language
                    val result = deviceService.getBleNameInfoList(lang)
                    if (result.isSuccess && CollectionUtils.isNotEmpty(result.data)) {
                        CacheManager.saveString(CACHE_KEY_BLE_INFO_NAMES, Gson().toJson(result.data))
                    }
                } catch (e: Exception) {
                    Log.e("PhancySdk", "apiDevice error: ${e.message}")
                }
            }
        }

        /**
         * Reads only the CACHE_KEY_BLE_INFO_NAMES list, which the second request in preloadBleName
         * fills. Returns an empty list when nothing usable is cached or no entry matches. For
         * example, cached entries with productId 11 named A and productId 5 named B give [A].
         */
        fun getBleNameList():List<String> {
            var nameList = listOf<String>()
            val json = CacheManager.getString(CACHE_KEY_BLE_INFO_NAMES)
            val type = object : TypeToken<List<BluetoothNameInfo>>() {}.type
            val bleNameInfoList: List<BluetoothNameInfo>? = Gson().fromJson(json, type)
            if (CollectionUtils.isNotEmpty(bleNameInfoList)) {
                nameList =
                    bleNameInfoList!!.filter { it.productId == 11 || it.productId == 23 }
                        .map { it.bluetoothName }
            }
            return nameList
        }

        fun getDeviceService(): DeviceManagerService {
            return ServiceManager.getDeviceService()
        }

        fun getDeviceOtaService(): DeviceOtaService {
            return ServiceManager.getOtaService()
        }

        fun getBleService(): BleWatchService {
            return BleOrderManager.getWatchService()
        }

        /**
         * Each lookup below is cast with `as`, so a missing service or one of another type throws
         * instead of returning null.
         */
        fun getAiQaService(): AiQaService {
            return ServiceManager.getService("/sdk/ai/qa/api") as AiQaService
        }

        fun getSpeechToTextService(): ISpeechToTextService {
            return ServiceManager.getService("/sdk/speech/text/api") as ISpeechToTextService
        }

        fun getGlassesFileSyncService(): IGlassesFileSyncService {
            return ServiceManager.getService("/sdk/glasses/file/sync/api") as IGlassesFileSyncService
        }

        fun getImageRecognitionService(): IImageRecognitionService {
            return ServiceManager.getService("/sdk/recognition/image/api") as IImageRecognitionService
        }

        fun getAppLLMService(): AppLLMService {
            return ServiceManager.getService("/sdk/appllm/api") as AppLLMService
        }

        fun getLogFeedbackService(): ILogFeedbackService {
            return ServiceManager.getService("/sdk/feedback/log/api") as ILogFeedbackService
        }

        fun getSimInterService(): SimInterService {
            return ServiceManager.getService("/sdk/ai/siminter/api") as SimInterService
        }

        fun getGlassesAiService(): GlassesAiService {
            return ServiceManager.getGlassesAiService()
        }

        /**
         * The local DeviceDao record for the MAC is removed before the device service is asked to
         * unbind the model.
         */
        fun unbind(model: DeviceModel) {
            LogUtils.d("unbind", "model: $model")
            DeviceDao.removeDevice(model.mac)
            getDeviceService().unbind(model)
        }
    }
}
