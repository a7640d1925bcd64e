/*
 * Implements the glasses service that the rest of the app calls. init connects the BKSmartSDK log
 * output, a guide-key event forwarder and several managers. The other methods mostly read or save
 * per-mac settings, or build an order with GlassesOrder and send it through the device service.
 * File sync has two paths: startFileSync checks the network and downloads by mac, while
 * startFileSync2 checks battery and Wi-Fi and downloads by IP over a P2P link. createPreviewView
 * stores the inner preview view that getScreenshot reads, so screenshots are null until a preview
 * has been built.
 */
package com.tormeria.module.glasses

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.graphics.Bitmap
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.os.bundleOf
import smartsdk.BKSmartSDK
import app.logging.LogLevel
import app.logging.LogSink
import com.alibaba.android.arouter.facade.annotation.Route
import com.facebook.react.uimanager.ThemedReactContext
import com.tormeria.common.base.SimpleCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.temp.BleUtil
import com.tormeria.common.utils.ClsUtils
import com.tormeria.common.utils.StringUtils
import com.tormeria.common.utils.ToastUtils
import com.tormeria.common.utils.VibrationHelper
import com.tormeria.common.utils.WifiInfo
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.LoadingDialog
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.api.GlassesAiService
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.commponent.module.device.glasses.GlassesFileSyncMgr
import com.tormeria.commponent.module.device.glasses.GlassesNetCheck
import com.tormeria.commponent.module.device.work.devNet.DevP2PMgr
import com.tormeria.commponent.module.device.work.devNet.DevSocketMgr
import com.tormeria.module.ai.audioRecord.AudioRecordMgr
import com.tormeria.module.ai.call.CallRecordMgr
import com.tormeria.module.glasses.handler.GlassesChatMgr
import com.tormeria.module.glasses.handler.GlassesSettingsMgr
import com.tormeria.module.glasses.handler.RnRecordManager
import com.tormeria.module.glasses.order.GlassesOrder
import com.tormeria.module.glasses.view.AkWGlassesPreView
import com.tormeria.module.glasses.view.GlassesPreView
import com.tormeria.module.glasses.view.PreviewCallback
import com.alibaba.fastjson.JSONObject

/**
 * 眼镜功能基础接口实现
 */
@Route(path = "/glasses/api")
class GlassesImpl : GlassesAiService {

    /**
     * The SDK log sink set in init forwards only lines whose tag is in this list; lines with any
     * other tag are dropped.
     */
    private val followTags = listOf(
        "ConnectManager",
        "MediaSdpThread",
        "LanTcpService",
        "CmdTcpChannel",
        "TcpChannel",
    )
    override fun init(context: Context?) {
        GlassesChatMgr.init()
        GlassesNetCheck.init()
        BKSmartSDK.INSTANCE.setLogSink(object : LogSink {
            override fun log(logLevel: LogLevel, tag: String, msg: String) {
                if (!followTags.contains(tag)) return
                LogUtils.i("BKSmartSDK", "$tag  $msg")
            }
        })
        // Verbose SDK output is enabled, but it still passes through the tag filter above, so only
        // the listed tags reach the app log.
        BKSmartSDK.INSTANCE.setLogEnabled(true)
        BKSmartSDK.INSTANCE.setVerboseEnabled(true)


        // Each guide-key event is sent to the H5 page through the JS method glassesGuideKey. The
        // event type goes in as keyId and the Int model goes in as touchModel.
        ServiceManager.getDeviceService()
            .registerListener(OnEventListener { eventType, type, model ->
                model as Int
                val obj = JSONObject()
                obj.put("keyId", type)
                obj.put("touchModel", model)
                ServiceManager.getH5Service().callJsMethod("glassesGuideKey", obj.toString())
            }, EventType.TYPE_GLASSES_GUIDE_KEY)

        CallRecordMgr.init()
        AudioRecordMgr.init()
    }

    /**
     * 检测设备是否连接
     */
    private fun checkConnect(mac: String): Boolean {
        // Shows a toast and returns false when the mac is not connected, and every caller returns
        // early on false.
        if (!ServiceManager.getDeviceService().isConnected(mac)) {
            ToastUtils.showToast(StringUtils.getString(R.string.device_not_connect))
            return false
        }
        return true
    }


    /**
     * 注册同步文件监听
     */
    override fun registerGlassesFileSyncMgr(progressCallback: (currProgress: Int, currCount: Int, totalCount: Int) -> Unit, completeCallback: () -> Unit) {
        // Registers with this instance as the key, which unregisterGlassesFileSyncMgr later uses
        // to remove it. A failure only shows a toast and does not call completeCallback, and
        // onStart is ignored.
        GlassesFileSyncMgr.register(this, object : GlassesFileSyncMgr.Callback {
            override fun onStart() {
            }

            override fun onFail() {
                ToastUtils.showToast(StringUtils.getString(R.string.glasses_common_tip1))
            }

            override fun onComplete() {
                completeCallback()
            }

            override fun onProgress(currProgress: Int, currCount: Int, totalCount: Int) {
                progressCallback(currProgress, currCount, totalCount)
            }
        })
    }

    override fun unregisterGlassesFileSyncMgr() {
        GlassesFileSyncMgr.unregister(this)
    }

    override fun startFileSync(context: Context, mac: String) {
        if (!checkConnect(mac)) return
        DevSocketMgr.switchFunction()

        // The result code picks the branch. 0 starts the download, and -3 only shows a toast. -4,
        // -2 and -1 open the glasses dialog with type 3, 2 (plus the mac) or 1. Any other non-zero
        // code opens the dialog with an empty bundle.
        GlassesNetCheck.startCheckNet(object : SimpleCallback<GlassesImpl,Any?>(this) {
            override fun onCallback(code: Int, data: Any?) {
                if (code == 0) {
                    GlassesFileSyncMgr.downloadFiles(mac)
                } else if (code == -3) {
                    ToastUtils.showToast(StringUtils.getString(R.string.glasses_common_tip2))
                    return
                } else {
                    val bundle = Bundle()
                    when (code) {
                        -4 -> {
                            bundle.putInt("type", 3)
                        }
                        -2 -> {
                            bundle.putInt("type", 2)
                            bundle.putString("mac", mac)
                        }
                        -1 -> {
                            bundle.putInt("type", 1)
                        }
                    }
                    Navigator.start(context, "/glasses/dialog", bundle)
                }
            }
        })
    }

    override fun cancelFileSync(mac: String) {}

    /**
     * The checks run in order: connection, then cached battery above 20, then Wi-Fi enabled, then
     * any existing P2P link. A battery of 20 is refused and 21 passes. A battery that was never
     * cached reads as 0 and is refused.
     */
    override fun startFileSync2(context: Context, mac: String) {
        if (!checkConnect(mac)) return
        if (CacheManager.getInt("battery_$mac", 0) <= 20) {
            ToastUtils.showToast(StringUtils.getString(R.string.glasses_battery_tip))
            return
        }

        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // If Wi-Fi is off, dialog type 4 is shown and no P2P attempt is made.
        if (!wifiManager.isWifiEnabled) {
            //请先打开WI-FI
            Navigator.start(context, "/glasses/dialog", bundleOf("type" to 4))
            return
        }

        // An existing P2P link is reused by its IP, and no callback or loading dialog is set up.
        if (DevP2PMgr.isConnected) {
            val ip = DevP2PMgr.getIp()
            GlassesFileSyncMgr.downloadFilesByIp(ip)
            return
        }

        // The callback is registered before DevP2PMgr.start so that the result cannot be missed.
        // Each of the three outcomes unregisters it, which makes it one-shot. A failed connection
        // shows dialog type 5.
        DevP2PMgr.registerCallback(this, object : DevP2PMgr.OnP2PCallback {

            override fun onConnectSuccess(ads: String) {
                LoadingDialog.dismissLoading()
                GlassesFileSyncMgr.downloadFilesByIp(ads)
                DevP2PMgr.unregister(this@GlassesImpl)
            }

            override fun onDisconnect() {
                DevP2PMgr.unregister(this@GlassesImpl)
            }

            override fun onConnectFail() {
                LoadingDialog.dismissLoading()
                Navigator.start(context, "/glasses/dialog", bundleOf("type" to 5))
                DevP2PMgr.unregister(this@GlassesImpl)
            }
        })
        // The loading dialog and the P2P start both run only inside the permission-query callback.
        DevP2PMgr.queryWifiPermission {
            LoadingDialog.showLoading(context)
            DevP2PMgr.start()
        }
    }


    override fun startSmartGlassesRecording(context: Context) {
        RnRecordManager.startRecord(context)
    }

    override fun stopSmartGlassesRecording() {
        RnRecordManager.stopRecord()
    }

    override fun sendNavSuccess() {
        val content = GlassesOrder.sendNavResult(0)
        ServiceManager.getDeviceService().sendData(content)
    }

    override fun syncFileCount(type: Int) {
        val content = GlassesOrder.syncFileCount(type)
        ServiceManager.getDeviceService().sendData(content)
    }

    /**
     * Returns null until createPreviewView has succeeded at least once.
     */
    override fun getScreenshot(): Bitmap? {
        return currentPreviewView?.doScreenShot()
    }

    /**
     * 发送默认配置
     */
    override fun sendKeyDefault(mac: String) {
        // Sends two orders, video max length first and then the wakeup switch, with both values
        // read from the settings saved for this mac.
        LogUtils.i("GlassesImpl", "sendKeyDefault mac")
        ServiceManager.getDeviceService().sendData(
            GlassesOrder.sendVideoMaxTime(GlassesSettingsMgr.getVideoMaxLen(mac)))
        ServiceManager.getDeviceService()
            .sendData(GlassesOrder.switchWakeup(GlassesSettingsMgr.getWakeupSwitch(mac)))
    }

    override fun clearKey(mac: String) {
        GlassesSettingsMgr.clearKeyList(mac)
    }

    override fun getWifi(mac: String): WifiInfo? = GlassesSettingsMgr.getWifi(mac)

    override fun removeWifi(mac: String) {
        GlassesSettingsMgr.removeWifi(mac)
    }

    override fun saveWifi(
        mac: String,
        ssid: String,
        pwd: String,
    ) {
        // An empty or null ssid removes the saved Wi-Fi instead of saving it. Otherwise the
        // network is stored with security type "WPA" whatever the real network uses.
        if (TextUtils.isEmpty(ssid)) {
            GlassesSettingsMgr.removeWifi(mac)
            return
        }
        val wifiInfo = WifiInfo(ssid, "WPA")
        wifiInfo.pwd = pwd
        GlassesSettingsMgr.saveWifi(mac, wifiInfo)
    }

    override fun setHallSwitch(mac: String, mode: Int) {
        GlassesSettingsMgr.setHallSwitch(mac, mode)
    }

    override fun setVolume(mac: String, volume: Int) {
        // The volume is cached under "volume_<mac>" before the order is sent. The order carries
        // only the volume value.
        CacheManager.saveInt("volume_$mac", volume)
        ServiceManager.getDeviceService().sendData(GlassesOrder.sendVolume(volume))
    }

    override fun isAutoStore(mac: String): Boolean = GlassesSettingsMgr.getAutoStore(mac)

    override fun syncDirection(mac: String) {
        val direction = GlassesSettingsMgr.getDirection(mac)
        ServiceManager.getDeviceService().sendData(GlassesOrder.switchDirection(direction))
    }

    override fun setAutoShutdown(mac: String, duration: Int) {
        GlassesSettingsMgr.setAutoShutdownDuration(mac, duration)
    }


    /**
     * Set only by createPreviewView and replaced by each new preview. A failed creation leaves the
     * previous value in place.
     */
    private var currentPreviewView: AkWGlassesPreView? = null
    
    /**
     * 创建预览视图
     */
    override fun createPreviewView(
        context: ThemedReactContext,
        mac: String,
        onCloseClick: (() -> Unit)?,
        onError: ((String) -> Unit)?
    ): View? {
        // Any exception while building the view is logged, passed to onError and turns into a null
        // return. When that happens, currentPreviewView is not updated.
        return try {
            val previewView = GlassesPreView(context).apply {
                setDeviceMac(mac)
                setPreviewCallback(object : PreviewCallback {
                    override fun onCloseClick() {
                        onCloseClick?.invoke()
                    }

                    override fun onError(error: String) {
                        LogUtils.e("GlassesImpl", "Preview error: $error")
                        onError?.invoke(error)
                    }
                })
            }
            // 保存当前预览视图引用
            currentPreviewView = previewView.getAkWGlassesPreView()
            previewView
        } catch (e: Exception) {
            val errorMsg = "Error creating preview view: ${e.message ?: "Unknown error"}"
            LogUtils.e("GlassesImpl", errorMsg, e)
            onError?.invoke(errorMsg)
            null
        }
    }

    /**
     * The phone vibrates for 500 ms before the wear check, so it vibrates even when pairing is
     * refused. A wear status of 0, or one that was never cached, shows the wear tip and stops.
     */
    override fun btConnect(context: Context, mac: String) {
        VibrationHelper.vibrate(context, 500)
        // 判断是否已佩戴
        if (CacheManager.getInt("wear_status_$mac", 0) == 0) {
            ToastUtils.showToast(StringUtils.getString(R.string.glasses2_wear_tip))
            return
        }

        // 计算蓝牙MAC地址
        val btMac = BleUtil.computeBtMac(mac)
        tryPairBt(btMac)
    }

    /**
     * Asks ClsUtils to bond with the device and logs the result. It then scans the bonded set, and
     * on the first address match sends the BT reconnect order and returns. Exceptions are logged
     * and swallowed, including the IllegalArgumentException that getRemoteDevice throws for an
     * invalid address.
     */
    private fun tryPairBt(btMac: String) {
        LogUtils.i("GlassesImpl", "tryPairBt mac: $btMac")
        try {
            val address = btMac
            val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
            val remoteDevice = defaultAdapter.getRemoteDevice(address)
            LogUtils.i("GlassesImpl", "pair isSuccess: " + ClsUtils.createBond(remoteDevice.javaClass, remoteDevice))

            val bondedDevices: Set<BluetoothDevice> = defaultAdapter.bondedDevices
            bondedDevices.forEach {
                if (it.address == address) {
                    val content = BleOrderManager.getWatchService().sendBtReconnect()
                    ServiceManager.getDeviceService().sendData(content)
                    return
                }
            }
        } catch (e: Exception) {
            LogUtils.e("GlassesImpl", "pair error", e)
        }
    }

    override fun sendWifiReconnect() {
        val content = GlassesOrder.sendWifiReconnect()
        ServiceManager.getDeviceService().sendData(content)
    }
}
