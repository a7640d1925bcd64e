/*
 * Chooses the current watch from locally stored devices, and fetches history devices and matched
 * dials from the device API. getConnectWatch and getConnectWatchStatus both prefer the stored
 * device whose mac equals the last stored mac, fall back to the first stored device, and count
 * only productId 0, 6 or 17 as a watch. getHistoryWatchDevice calls the history request only when
 * one of two A/B flags is on, and runs on the IO dispatcher. Network failures are logged and
 * returned as an empty list or null, not thrown.
 */
package com.tormeria.commponent.module.helper

import android.text.TextUtils
import com.tormeria.common.PreferencesUtils
import com.tormeria.common.ab.NorthStarABManager
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.device.DialModel
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.storage.model.DeviceModel
import com.tormeria.common.utils.SystemUtils
import com.tormeria.commponent.ServiceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object HistoryDeviceConnectedHelper {


    private const val TAG = "HistoryDeviceConnectedHelper"

    /**
     * 获取已连接手表
     */
    fun getConnectWatch(): DeviceModel? {
        val deviceList = DeviceDao.getDeviceList()
        if (deviceList == null || deviceList.isEmpty()) {
            return null
        }
        val lastDeviceId = DeviceDao.getLastDeviceMac()
        // If no device matches the last mac, the first entry is used; for example, a last mac
        // missing from [A, B] selects A.
        var watchDevice = deviceList.find { it.mac == lastDeviceId }
        if (watchDevice == null) {
            watchDevice = deviceList[0]
        }
        // A selected device with any productId other than 0, 6 or 17 gives null, even when another
        // stored device is a watch.
        if (
            watchDevice == null ||
            (watchDevice.productId != 0 && watchDevice.productId != 6 && watchDevice.productId != 17)
        ) {
            return null
        }
        return watchDevice
    }

    /**
     * 检测是否连接手表
     * 1、已连接手表
     * 2、有手表但未连接
     * 3、无手表
     */
    fun getConnectWatchStatus(): Int {
        // Returns 3 for a null or empty device list.
        val deviceList = DeviceDao.getDeviceList()
        if (deviceList == null || deviceList.isEmpty()) {
            return 3
        }
        // isWatch becomes true if any stored device has a watch productId, whichever device ends
        // up selected.
        var isWatch = false
        val lastDeviceId = DeviceDao.getLastDeviceMac()
        var watchDevice: DeviceModel? = null
        for (device in deviceList) {
            // Blank macs are skipped, so a blank last mac never selects a device; if several
            // devices match, the last one in the list wins.
            if (!TextUtils.isEmpty(device.mac) && device.mac == lastDeviceId) {
                watchDevice = device
            }
            if (device.productId == 0 || device.productId == 6 || device.productId == 17) {
                isWatch = true
            }
        }
        if (watchDevice == null) {
            watchDevice = deviceList[0]
        }
        // Status 1 needs the selected device to be a watch that the device service reports as
        // connected. For example, with [band id 3 (last mac), watch id 6], the band is selected
        // and fails this check, but isWatch is true, so the result is 2.
        if (watchDevice != null && (watchDevice.productId == 0 || watchDevice.productId == 6 ||
                    watchDevice.productId == 17) &&
            ServiceManager.getDeviceService().isConnected(watchDevice.mac)
        ) {
            return 1
        }
        return if (isWatch) {
            2
        } else {
            3
        }
    }

    /**
     * 获取历史
     */
    suspend fun getHistoryConnectDevice(): List<DeviceModel> {
        try {
            val apiDevice = RetrofitManager.getInstance().apiDevice
            val languages = SystemUtils.getLanguage().language
            val resultData: BaseResult<List<DeviceModel>> =
                apiDevice.getUserHistoryDeviceList(languages)
            LogUtils.e(TAG, resultData.data.toString())
            // A successful result with null or empty data falls through to emptyList, just like an
            // exception does.
            if (resultData.isSuccess && !resultData.data.isNullOrEmpty()) {
                return resultData.data
            }
        } catch (e: java.lang.Exception) {
            LogUtils.e(TAG, e.message.toString())
        }
        LogUtils.e(TAG, "getHistoryConnectDevice empty")
        return emptyList()
    }

    /**
     * 获取历史连接的手表
     */
    suspend fun getHistoryWatchDevice(): DeviceModel? {
        return withContext(Dispatchers.IO) {
            // When both A/B flags are off, the result is null without any network call.
            if (!isHistoryConnectEnable()) {
                return@withContext null
            }
            val historyDevices = getHistoryConnectDevice()
            val array = historyDevices.toMutableList()
            if (array.size == 0) {
                return@withContext null
            }
            // The first history entry is returned as the watch, and its productId is not checked.
            val lastDevice = array[0]
            return@withContext lastDevice
        }
    }



    /**
     * 获取设备匹配的表盘
     */
    public suspend fun getMatchedDialByDevice(
        dialId: String?,
        dialName: String?,
        deviceModel: DeviceModel?
    ): DialModel? {

        if (deviceModel == null) {
            return null
        }

        // A null dialId, dialName, code, server name or mac throws NullPointerException at the !!
        // operators; it is caught below, and the method returns null.
        try {
            var server = deviceModel.bluetoothName
            // The mother Bluetooth name is used as the server when it is non-empty; otherwise the
            // device's own Bluetooth name is used.
            if (!TextUtils.isEmpty(deviceModel.motherBluetoothName)) {
                server = deviceModel.motherBluetoothName
            }
            val bluetoothCode = deviceModel.code
            val bluetoothMac = deviceModel.mac
            // The major version is stored per device under mac + "_majorVersion"; 6 is used when
            // nothing has been stored.
            var common = PreferencesUtils.getInt(
                BaseApplication.getContext(),
                bluetoothMac + "_majorVersion",
                6
            )
            val apiDevice = RetrofitManager.getInstance().apiDevice
            val languages = SystemUtils.getLanguage().language
            // The timestamp is sent as Unix epoch seconds in string form.
            val timestamp = (System.currentTimeMillis() / 1000).toString()
            val resultData = apiDevice.getMatchedDialByDevice(
                dialId!!,
                dialName!!,
                bluetoothCode!!,
                server!!,
                bluetoothMac!!,
                common,
                languages,
                timestamp
            )
            // A failed or null response returns null, the same as an exception.
            if (resultData != null && resultData.isSuccess) {
                return resultData.data
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, e.message.toString())
        }
        return null
    }

    /**
     * 历史设备连接可用
     */
    fun isHistoryConnectEnable(): Boolean {
        // History connection is enabled when either A/B key is true; false is passed as the
        // default for each.
        return NorthStarABManager.getABTestBoolean("superAppServiceOptimizeConfig/duanliangoumai", false) || NorthStarABManager.getABTestBoolean("superAppOtherPageConfig/duanliangoumai", false)
    }

}
