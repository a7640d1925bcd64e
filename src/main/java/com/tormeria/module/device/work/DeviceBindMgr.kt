/*
 * Binds and unbinds devices against the server and clears their local traces. startBind handles
 * two cases: an already registered model only gets its post-bind steps, while a temporary one may
 * first go through license activation and is then registered with the server, saved and followed
 * up by background queries. startUnbind deletes a registered device on the server before
 * disconnecting it, and disconnects a temporary one straight away. Local cleanup in onDeleteDevice
 * runs at once for an unconnected device; for a connected one it runs only when the write-event
 * listener registered by init fires, using deleteMac. All coroutines share one MainScope and
 * switch to IO for network calls.
 */
package com.tormeria.module.device.work

import android.text.TextUtils

import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ThrowableUtils
import com.tormeria.common.EventMgr
import com.tormeria.common.location.LocationManager
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.FreeModel
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.BasicRequest
import com.tormeria.common.network.entity.BasicResponse
import com.tormeria.common.network.entity.device.AddDevice
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.storage.DeviceInfoDao
import com.tormeria.common.storage.DeviceLocalSupports
import com.tormeria.common.storage.FreeDeviceDao
import com.tormeria.common.storage.UserDao
import com.tormeria.common.storage.model.DeviceInfoModel
import com.tormeria.common.storage.model.DeviceModel
import com.tormeria.common.temp.BleUtil
import com.tormeria.common.utils.BleUtils
import com.tormeria.common.utils.ClsUtils
import com.tormeria.common.utils.StringUtils
import com.tormeria.common.utils.SystemUtils
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.baidu.BaiduMapToolManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.buryPoint.BluetoothBuryPointMgr
import com.tormeria.commponent.module.device.DeviceState
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.commponent.module.device.glasses.task.GeniusSteadyTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.jvm.JvmStatic

/**
 * 绑定或解绑设备的管理类
 */
object DeviceBindMgr {
    private const val TAG = "DeviceBindMgr"
    private val scope = MainScope()
    /**
     * Holds the mac of the latest startUnbind call so the disconnect event, which carries no mac,
     * knows which device to clean up. Only one value is kept, so a newer unbind replaces the
     * pending one.
     */
    private var deleteMac = ""
    private val mCallback = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, extra: Any?) {
            if (type == EventType.TYPE_DEVICE_WRITE) {
                // Only a write event whose extra equals this exact string triggers cleanup; every
                // other write event is ignored.
                if (extra == "断开连接") {
                    onDeleteDevice(deleteMac)
                }
            }
        }
    }

    /**
     * Must run before unbinding a connected device, because that path finishes only through
     * mCallback.
     */
    fun init() {
        ServiceManager.getDeviceService().registerListener(mCallback, EventType.TYPE_DEVICE_WRITE)
    }

    @JvmStatic
    fun startUnbind(model: DeviceModel) {
        LogUtils.i(TAG, "startUnbind")
        deleteMac = model.mac
        // A temporary model has no server record, so it skips the server delete and disconnects
        // directly.
        if (model.isTemp) {
            disconnect(model)
        } else {
            scope.launch {
                serviceUnbind(model)
            }
        }
    }

    private fun disconnect(model: DeviceModel) {
        val mac = model.mac
        val productId = model.productId
        CacheManager.remove("appLlm_search_status_" + mac)

        // Product 7 takes the headset path and returns early, so it skips the connection check and
        // the wider cleanup in onDeleteDevice; product 11 clears its glasses key and then
        // continues below.
        if (productId == 7) {
            onDeleteHeadset(mac)
            return
        }
        if (productId == 11) {
            ServiceManager.getGlassesAiService()?.clearKey(mac)
        }

        if (ServiceManager.getDeviceService().isConnected(mac)) {
            val data = DeviceUtils.getModel()
            // Sends connect-request type 2 with the phone model name; local cleanup then waits for
            // the matching write event in mCallback.
            val disconnectData = BleOrderManager.getWatchService().sendConnectRequestType(2, data)
            ServiceManager.getDeviceService().sendData(disconnectData)
        } else {
            //设备未连接，直接在这里处理断开连接
            onDeleteDevice(mac)
        }
    }

    private suspend fun serviceUnbind(model: DeviceModel) {
        val version = model.version
        try {
            val result = withContext(Dispatchers.IO) {
                RetrofitManager.getInstance().apiDevice
                    .deleteDeviceSync(version, model.bluetoothName, model.code, model.mac)
            }
            //30104 也视为解绑成功
            if (result.isSuccess || result.code == 30104) {
                LogUtils.i(TAG, "unbind success")
                disconnect(model)
            } else {
                // When the server rejects the delete, the device stays stored and connected, and
                // listeners receive its mac through the unbind event.
                ToastUtils.showToast(result.msg)
                EventMgr.getDeviceUnBindEvent().post(model.mac)
            }
        } catch (e: Exception) {
            ToastUtils.showToast("网络异常")
            // On an exception the unbind event carries an empty string instead of a mac.
            EventMgr.getDeviceUnBindEvent().post("")
        }
    }

    /**
     * Removes the stored device under its own mac (deviceMac), while the toast shows the mac taken
     * from the device info.
     */
    private fun matchFail(deviceMac: String, mac: String) {
        ServiceManager.getDeviceService().disconnectDevice(null)
        DeviceDao.removeDevice(deviceMac)

        ToastUtils.showToast(StringUtils.getString(com.tormeria.commonui.R.string.license_is_not_msg, mac))
    }

    fun startBind(model: DeviceModel) {
        LogUtils.i(TAG, "start bind")
        // A model that is already registered needs no server call; it only re-runs the post-bind
        // steps and reports success.
        if (!model.isTemp) {
            LogUtils.i(TAG, "bindDevice is not temp")
            bindAfter(model)
            BluetoothBuryPointMgr.sendServiceBindStatus(model, true, false)
            return
        }

        // Product 7 goes straight to server registration, with no stored device info and no
        // license check.
        if (model.productId == 7) {
            scope.launch(Dispatchers.Main) {
                bindingDevice(model)
            }
            return
        } else {
            // Any other temporary model without stored device info returns here silently: no bind,
            // no event and no failure report.
            val bindInfoModel = DeviceInfoDao.getDeviceInfoModel(model.mac) ?: return

            scope.launch(Dispatchers.Main) {
                realBind(model, bindInfoModel)
            }
        }
    }

    /**
     * Shared by the registered-model path and bindSuccess, so both save the last mac, sync
     * settings and data, and announce the connected state.
     */
    private fun bindAfter(device: DeviceModel) {
        val mac = device.mac
        DeviceSettingSync.bindAfterSync(mac)

        //主动同步一次数据
        ServiceManager.getDeviceService().syncData()
        //点亮状态以及定位
        connectSuccess(mac)

        //设备支持时连接 NATS
        if (DeviceDao.isSupport(221)) {
            ServiceManager.getWechatReplyService().connectNats()
        }
    }

    private suspend fun realBind(model: DeviceModel, bindInfoModel: DeviceInfoModel) {
        //无授权或授权为 "1" 时无需校验
        if (!TextUtils.isEmpty(bindInfoModel.license) && "1" != bindInfoModel.license) {
            val licenseResult = matchLicense(model, bindInfoModel)
            if (!licenseResult) {
                // matchLicense has already removed the device and shown a toast, so this only
                // reports the license error.
                BluetoothBuryPointMgr.sendServiceBindStatus(
                    model,
                    false,
                    true,
                    BluetoothBuryPointMgr.BIND_ERROR_LICENSE
                )
                return
            }
        }
        bindingDevice(model)
    }

    private suspend fun bindingDevice(model: DeviceModel) {
        LogUtils.i(TAG, "bindingDevice start")

        val language = SystemUtils.getLanguage().language
        // The serial number is read from the cache entry keyed by this device's mac.
        val sn = CacheManager.getString("device_sn_" + model.mac)
        val addDevice = AddDevice(
            model.bluetoothName,
            model.code,
            language,
            model.mac,
            sn,
            model.version,
            model.supports
        )

        try {
            val result = withContext(Dispatchers.IO) {
                RetrofitManager.getInstance().apiDevice
                    .addDeviceSync(addDevice)
            }
            if (result.isSuccess) {
                LogUtils.i(TAG, "bindingDevice success")
                // bindSuccess receives the model returned by the server, not the local model
                // passed in.
                bindSuccess(result.data)
            } else {
                LogUtils.i(TAG, "bindingDevice fail code: ${result.code}, msg: ${result.msg}")
                // A rejected response and a thrown exception both undo the bind; they differ only
                // in the reported failure reason.
                bindFail(model, BluetoothBuryPointMgr.BIND_ERROR_NET)
            }
        } catch (exception: Exception) {
            LogUtils.i(
                TAG,
                "bindingDevice error: ${ThrowableUtils.getFullStackTrace(exception)}"
            )
            bindFail(model, BluetoothBuryPointMgr.BIND_ERROR_REQUEST_EXCEPTION)
        }
    }

    /**
     * Runs on IO from querySettings. The bond is created with whatever device getConnectedDevice
     * returns, not with one looked up from deviceModel's mac.
     */
    private suspend fun setShortVideoControl(deviceModel: DeviceModel) {
        //获取已连接的设备，用于配对蓝牙
        val connectedDevice = ServiceManager.getDeviceService().getConnectedDevice()
        if (connectedDevice == null) {
            LogUtils.e(TAG, "shortVideoControl device is null")
            return
        }
        val mac = deviceModel.mac
        // Devices that support double connect skip automatic pairing completely.
        if (DeviceLocalSupports.isSupportDouble(mac)) {
            LogUtils.e(TAG, "setShortVideoControl is support double_connect")
            return
        }
        // Uses motherBluetoothName when present, else the model name.
        val deviceName =
            if (TextUtils.isEmpty(deviceModel.motherBluetoothName)) deviceModel.name
            else deviceModel.motherBluetoothName

        LogUtils.i(TAG, "check shortVideoControl start")
        val result: BaseResult<BasicResponse.ControlData>
        try {
            result = RetrofitManager.getInstance().apiWake
                .shortVideoControlSync(deviceName, deviceModel.code)
        } catch (e: Exception) {
            // Network failures end the check quietly, with no pairing.
            return
        }

        try {
            if (result.isSuccess) {
                LogUtils.i(TAG, "check shortVideoControl onSuccess")
                val data = result.data as BasicResponse.ControlData

                //shortSwitch 为 1 时自动配对
                if (data.shortSwitch == 1) {
                    ClsUtils.createBond(connectedDevice.device.javaClass, connectedDevice.device)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Runs on IO from querySettings. Function id 1 sets the WeChat flag and id 2 the QQ flag, each
     * true only when isFree is 1; a later entry with the same id overrides an earlier one.
     */
    private suspend fun checkFree(deviceModel: DeviceModel) {
        val deviceCode = deviceModel.code
        var bluetoothName = deviceModel.bluetoothName
        if (!TextUtils.isEmpty(deviceModel.motherBluetoothName)) {
            bluetoothName = deviceModel.motherBluetoothName
        }

        try {
            val result = RetrofitManager.getInstance().apiDevice
                .getFunctionFreeListSync(deviceCode, bluetoothName)
            if (!result.isSuccess) {
                return
            }

            val freeDeviceList = result.data as List<FreeModel>
            // Example: [{functionId 1, isFree 1}, {functionId 2, isFree 0}] saves WeChat free and
            // QQ not free. An empty list or a failed result returns before the save and before the
            // event below.
            if (CollectionUtils.isEmpty(freeDeviceList)) {
                return
            }

            var isWechatFree = false
            var isQQFree = false
            for (model in freeDeviceList) {
                val functionId = model.functionId
                val free = model.isFree
                if (functionId == 1L) {
                    isWechatFree = free == 1
                }
                if (functionId == 2L) {
                    isQQFree = free == 1
                }
            }
            FreeDeviceDao.saveFree(deviceModel.mac, isWechatFree, isQQFree)
        } catch (e: Exception) {
        }
        // Also posted after an exception is swallowed, but not after the early returns above.
        EventMgr.deviceAdFreeEvent.post("")
    }

    private fun bindSuccess(model: DeviceModel) {
        // The temporary flag is cleared before saving, so the stored copy counts as registered on
        // the next startBind or startUnbind.
        model.setTemp(false)
        DeviceDao.addDevice(model)
        bindAfter(model)

        EventMgr.deviceBindEvent.post(model)
        EventMgr.getDeviceListChange().post(true)

        querySettings(model)
        BluetoothBuryPointMgr.sendServiceBindStatus(model, true, true)
    }

    /**
     * Undoes every local trace of the attempt: stored record, Bluetooth bonds, and connections in
     * both the device and headset services.
     */
    private fun bindFail(model: DeviceModel, failReason: Int) {
        BluetoothBuryPointMgr.sendServiceBindStatus(model, false, true, failReason)
        DeviceDao.removeDevice(model.mac)
        unbindBt(model.mac)

        ServiceManager.getDeviceService().disconnectDevice(model.mac)
        ServiceManager.getHeadsetService().disconnectDevice(model.mac)
    }

    /**
     * The three queries are launched separately with no ordering between them, and a failure in
     * one does not affect the others.
     */
    private fun querySettings(model: DeviceModel) {
        scope.launch(Dispatchers.IO) {
            setShortVideoControl(model)
        }
        scope.launch(Dispatchers.IO) {
            addBindRecord(model.mac)
        }
        scope.launch(Dispatchers.IO) {
            checkFree(model)
        }
        // The ternary info request is made only when feature 126 is not supported.
        if (!DeviceDao.isSupport(126)) {
            ServiceManager.getAliIotService()
                ?.getTernaryInfo(model, model.version)
        }
    }

    /**
     * 上报支付宝出货量统计
     */
    private suspend fun addBindRecord(mac: String) {
        val infoModel = DeviceInfoDao.getDeviceInfoModel(mac)
        if (infoModel == null) {
            LogUtils.e(TAG, "addBindRecord infoModel is null")
            return
        }

        // Only devices whose byte-12 analysis reports isAlp are recorded; failures of the request
        // are ignored.
        if (!infoModel.analyzeByte12().isAlp()) {
            return
        }

        LogUtils.i(TAG, "添加支付宝出货量统计")
        try {
            RetrofitManager.getInstance().apiAlpBind
                .addBindRecordSync(BasicRequest.AddBindRecord(UserDao.getUser().uid, mac))
        } catch (e: Exception) {
        }
    }

    private fun onDeleteDevice(mac: String) {
        // Read before removal so the device code is still available for clearing the video shake
        // cache below.
        val model = DeviceDao.getDevice(mac)
        BluetoothBuryPointMgr.sendBluetoothDisconnect(mac, true, null)
        DeviceDao.removeDevice(mac)
        ServiceManager.getDeviceService().disconnectDevice(mac)

        unbindBt(mac)

        //清除视频摇动缓存
        GeniusSteadyTask.clearVideoShakeCache(model?.code ?: "")

        //清除百度地图的key
        BaiduMapToolManager.clearMapKey()

        //清除缓存
        CacheManager.clearCache()

        //清除宗教分类下的音乐
        ServiceManager.getReligionService()?.clearPlay()

        //清除音乐库的数据
        ServiceManager.getMusicLibraryService()?.clearPlay()

        //判断还有没有手表，如果没有参数为空
        val deviceList = DeviceDao.getDeviceList()
        if (CollectionUtils.isEmpty(deviceList)) {
            DeviceDao.clearLastMac()
        } else {
            // The first remaining device becomes the last-used mac; with none left, the last mac
            // is cleared.
            val deviceModel = deviceList[0]
            DeviceDao.saveLastDeviceMac(deviceModel.mac)
        }

        EventMgr.getDeviceUnBindEvent().post(mac)
        EventMgr.getDeviceListChange().post(false)
    }

    /**
     * Lighter than onDeleteDevice: it removes no bonds and clears no caches or players.
     */
    private fun onDeleteHeadset(mac: String) {
        DeviceDao.removeDevice(mac)

        //强制断开耳机连接
        ServiceManager.getHeadsetService().disconnectDevice(mac)

        //判断还有没有手表，如果没有参数为空
        val deviceList = DeviceDao.getDeviceList()
        if (CollectionUtils.isEmpty(deviceList)) {
            DeviceDao.clearLastMac()
        } else {
            val deviceModel = deviceList[0]
            DeviceDao.saveLastDeviceMac(deviceModel.mac)
        }

        EventMgr.getDeviceUnBindEvent().post(mac)
        EventMgr.getDeviceListChange().post(false)
    }

    private fun connectSuccess(mac: String) {
        DeviceDao.saveLastDeviceMac(mac)

        // Requests one location fix and ignores the result.
        LocationManager.Builder().apply { onceLocation = true }.build()
            .startLocation { }

        // Called on every successful bind path, so listeners see the device as connected right
        // after binding.
        DeviceEventMgr.sendState(DeviceState.STATE_CONNECTED, mac)
    }

    /**
     * 校验设备授权，失败时移除设备
     */
    private suspend fun matchLicense(model: DeviceModel, bindInfoModel: DeviceInfoModel): Boolean {
        val deviceMac = model.mac
        val mac = bindInfoModel.mac
        LogUtils.i(TAG, "matchLicense: ${model.mac}")
        // The info model's mac goes in the first field and the device's own mac in the third.
        val request = BasicRequest.ActivateLicense(mac, model.name, deviceMac, "")

        try {
            val result = withContext(Dispatchers.IO) {
                RetrofitManager.getInstance().apiWake.activateLicenseSync(request)
            }
            // Only code 200 counts as activated. Any other code, or an exception, falls through to
            // matchFail and returns false.
            if (result.code == 200) {
                LogUtils.i(TAG, "matchLicense success")
                return true
            }
        } catch (exception: java.lang.Exception) {
            LogUtils.i(TAG, "matchLicense erroe: ${ThrowableUtils.getFullStackTrace(exception)}")
        }

        LogUtils.i(TAG, "matchLicense fail")

        matchFail(deviceMac, mac)

        return false
    }

    /**
     * Removes up to three bonds: the device mac, the computed double-connect BT mac, and the
     * stored audioMac. Each sits in its own try, so one failure does not stop the rest.
     */
    private fun unbindBt(mac: String?) {
        try {
            val device = BleUtils.getBluetoothDevice(mac)
            ServiceManager.getDeviceService().refreshBle(device)
            ClsUtils.removeBond(device.javaClass, device)
        } catch (e: Exception) {
            LogUtils.e(TAG, "clearBle error")
        }

        //清除双连MAC
        if (DeviceLocalSupports.isSupportDouble(mac!!)) {
            try {
                val btMac = BleUtil.computeBtMac(mac)
                val bluetoothDevice = BleUtils.getBluetoothDevice(btMac)
                ServiceManager.getDeviceService().refreshBle(bluetoothDevice)
                ClsUtils.removeBond(bluetoothDevice.javaClass, bluetoothDevice)
            } catch (e: Exception) {
                LogUtils.e(TAG, "clear double Bt error")
            }
        }

        val infoModel = DeviceInfoDao.getDeviceInfoModel(mac)
        // Devices without stored info or without an audioMac have no third bond to remove.
        if (infoModel == null || TextUtils.isEmpty(infoModel.audioMac)) {
            return
        }

        try {
            val audioMac = infoModel.audioMac
            val device = BleUtils.getBluetoothDevice(audioMac)
            ServiceManager.getDeviceService().refreshBle(device)
            ClsUtils.removeBond(device.javaClass, device)
        } catch (e: Exception) {
            LogUtils.e(TAG, "clear audioMac Bt error")
        }
    }
}
