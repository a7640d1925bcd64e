/*
 * Pushes an initial round of settings to a device after binding, keyed by its MAC. bindAfterSync
 * returns at once for sleep-sound devices, then sends the LLM config. Devices whose local type is
 * 4 take a short path (file-count reset, schedule, and a direction sync for the second glasses
 * model) and stop there. Other devices get their stored device info, an audio-MAC query, a
 * service-switch bitmask, prayer times, temperature unit and audio-search switch. After those come
 * a delayed payment-code step and the sleep and notification settings of the connected device.
 */
package com.tormeria.module.device.work

import android.os.Handler
import android.os.Looper

import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.storage.DeviceInfoDao
import com.tormeria.common.storage.DeviceLocalSupports
import com.tormeria.common.storage.DeviceSettingDao
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.device.work.GetDeviceDataBiz

object DeviceSettingSync {
    private const val TAG = "DeviceSettingSync"
    /**
     * Main-looper handler; used only to run openAliCode 5 seconds after the bind sync.
     */
    private val handler = Handler(Looper.getMainLooper())

    /***
     * 绑定手表后续
     */
    fun bindAfterSync(mac: String) {
        val device = DeviceDao.getDevice(mac)
        // Sleep-sound devices get none of the sync; an unknown MAC (null device) continues,
        // because null is not equal to true.
        if (device?.isSleepSound() == true) return
        ServiceManager.getAiService().sendAppLLMConfig(mac)
        //发送眼镜个性化日程表
        if (DeviceLocalSupports.getDeviceType(mac) == 4) {
            ServiceManager.getGlassesAiService()?.syncFileCount(0)
            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().syncSchedule())
            // The device is looked up again here, and only the second glasses model gets the
            // direction sync.
            val model = DeviceDao.getDevice(mac)
            if (model?.isGlasses2() == true) {
                ServiceManager.getGlassesAiService()?.syncDirection(mac)
            }
            // This return keeps type-4 devices out of the whole watch-setting sequence below.
            return
        }
        val deviceInfoModel = DeviceInfoDao.getDeviceInfoModel(mac)
        // Device info is replayed only when a stored model exists for this MAC.
        if (deviceInfoModel != null) {
            GetDeviceDataBiz.deviceInfoBiz(deviceInfoModel)
        }
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().getAudioBleMac())
        sendServiceSwitch()
        sendPrayerTime()

        sendTemperatureUnit()

        sendAudioSearchSwitch()

        // Runs on the main thread 5000 ms later, after the commands above have been queued; the
        // MAC is captured in the lambda.
        handler.postDelayed({ openAliCode(mac) }, 5000)

        // Uses the currently connected device's MAC, not the mac argument; nothing is sent when no
        // device is connected.
        ServiceManager.getDeviceService().getConnectedDevice()?.let {
            val deviceSettingModel = DeviceSettingDao.getDeviceSettingModel(it.mac)
            GetDeviceDataBiz.sleepSettings(deviceSettingModel)
            GetDeviceDataBiz.synchronizedMesNotification(deviceSettingModel)
        }
    }

    private fun openAliCode(mac: String) {
        LogUtils.i(TAG, "start openAliCode")
        // Devices with the new payment-code support start it directly; all others get the
        // file-transfer notify instead.
        if (DeviceLocalSupports.isSupportNewAliCode(mac)) {
            ServiceManager.getDeviceService().beginAliPayCode()
            return
        }
        ServiceManager.getDeviceService().openFileTransNotify()

    }

    private fun sendAudioSearchSwitch() {
        // The switch value simply mirrors support for feature 171, so unsupported devices still
        // receive a command, carrying false.
        val isSupportAudioSearch = DeviceDao.isSupport(171)
        val audioSearch = if (isSupportAudioSearch) {
            true
        } else {
            false
        }
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendAudioSearchSwitch(audioSearch))
    }

    private fun sendPrayerTime() {
        ServiceManager.getReligionService()?.sendPrayerTime()
    }

    private fun sendServiceSwitch() {
        //功能开关状态
        var serviceSwitch = 0
        // Bits accumulate per supported feature: for example, features 32 and 33 alone give 0x1 |
        // 0x8 = 0x9. Feature 133 with the cached chat switch on adds two bits at once (0x6).
        if (DeviceDao.isSupport(32)) {
            serviceSwitch = serviceSwitch or 0x1
        }
        if (DeviceDao.isSupport(133)
            && CacheManager.getBoolean("chat_gpt_switch")
        ) {
            serviceSwitch = serviceSwitch or 0x6
        }
        if (DeviceDao.isSupport(33)) {
            serviceSwitch = serviceSwitch or 0x8
        }
        if (DeviceDao.isSupport(152)) {
            serviceSwitch = serviceSwitch or 0x10
        }
        // The bitmask travels as the third argument of marketInstall, with the first two arguments
        // fixed at 0.
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().marketInstall(0, 0, serviceSwitch))
    }

    private fun sendTemperatureUnit() {
        // Skipped entirely for devices without feature 155.
        if (!DeviceDao.isSupport(155)) return
        // The key is built from the current device MAC rather than from the bound MAC, so each
        // device keeps its own unit.
        val temperatureUnitKeyKey = "temperature_unit_key_" + DeviceDao.getCurrentDeviceMac()
        // Falls back to 1 when no unit has been cached for this device.
        val unit = CacheManager.getInt(temperatureUnitKeyKey, 1)
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendTemperatureUnit(unit))
    }
}
