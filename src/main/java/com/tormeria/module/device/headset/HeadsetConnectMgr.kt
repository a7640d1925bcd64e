/*
 * Manages one Bluetooth headset connection as a process-wide object. startSearch reads cached name
 * records, keeps the names whose productId is 7, and reports each bonded device with a matching
 * name as a scan event, skipping the device already held in headset. connect finds the bonded
 * device by MAC and runs HeadsetBtDevice.startConnect on the IO dispatcher. A positive result
 * stores the device and calls connectSuccess, which makes sure a DeviceModel exists, sends the
 * first read orders and starts binding. currentMac is set as soon as connect starts, but headset
 * is set only after success, so sendData does nothing until then.
 */
package com.tormeria.module.device.headset

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tormeria.common.EventMgr
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.entity.device.BluetoothNameInfo
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.storage.model.DeviceModel
import com.tormeria.commponent.module.buryPoint.BluetoothBuryPointMgr
import com.tormeria.commponent.module.device.DeviceState
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.ScanDevice
import com.tormeria.module.device.lib.exception.HeadsetException
import com.tormeria.module.device.work.DeviceBindMgr
import com.tormeria.module.device.work.DeviceEventMgr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("MissingPermission")
object HeadsetConnectMgr {

    private const val TAG = "HeadsetConnectMgr"

    /**
     * Both launches below pass Dispatchers.IO, so scanning and connecting run off the main thread
     * even though the scope is MainScope.
     */
    private val scope: CoroutineScope = MainScope()

    private val bluetoothAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

    private var headset: HeadsetBtDevice? = null

    private var currentMac = ""

    /**
     * Stays -1 until setPageFlag is called, and is posted as the payload of every
     * headsetConnectFailEvent.
     */
    private var pageFlag: Int = -1;

    @JvmStatic
    fun startSearch() {
        // When Bluetooth is off it returns without sending any scan event.
        if (!bluetoothAdapter.isEnabled) {
            return
        }

        var bleNameList = listOf<String>()
        // If the cache is empty, bleNameList stays empty, no bonded device can match, and nothing
        // is reported.
        val json = CacheManager.getString("cache_key_ble_info_names")
        if (!TextUtils.isEmpty(json)) {
            val bluetoothNameInfoList: List<BluetoothNameInfo> =
                Gson().fromJson(json, object : TypeToken<List<BluetoothNameInfo>>() {}.type)
            // Example: records {productId 7, name "A"} and {productId 3, name "B"} give the list
            // ["A"].
            bleNameList = bluetoothNameInfoList.filter { it.productId == 7 }
                .map { it.bluetoothName }
        }
        LogUtils.i(TAG, "startSearch: $bleNameList")

        // 在已配对设备中查找名称匹配且未连接的耳机
        scope.launch(Dispatchers.IO) {
            bluetoothAdapter.bondedDevices?.forEach { blDevice ->
                val bleName = blDevice.name
                val mac = blDevice.address
                if (bleNameList.contains(bleName)) {
                    // While headset is null, every matching bonded device is reported.
                    if (mac != headset?.mac) {
                        LogUtils.i(TAG, "search device bleName: $bleName, mac: $mac")
                        DeviceEventMgr.send(
                            EventType.TYPE_DEVICE_SCAN,
                            0,
                            ScanDevice(mac, bleName, 99, 7)
                        )
                    }
                }
            }
        }
    }

    fun connect(mac: String) {
        // Set before the lookup so getCurrentConnect returns this MAC while connecting; both
        // failure paths reset it to "".
        currentMac = mac

        BluetoothBuryPointMgr.sendBluetoothConnectStart(mac)

        // Only bonded devices are looked up, so a MAC that is not paired fails at once.
        val blDevice = bluetoothAdapter.bondedDevices.firstOrNull { it.address == mac }
        if (blDevice == null) {
            LogUtils.i(TAG, "connect device is null")
            currentMac = ""
            DeviceEventMgr.sendState(DeviceState.STATE_CONNECT_FAIL)
            EventMgr.headsetConnectFailEvent.post(pageFlag)
            val ex = HeadsetException.createHeadsetDeviceNullException()
            BluetoothBuryPointMgr.sendBluetoothConnectStatus(mac, false, ex.code, ex.description)
            return
        }

        DeviceEventMgr.sendState(DeviceState.STATE_CONNECTING)

        // This local shadows the field. The field is assigned only after startConnect returns a
        // positive code, so isConnected and sendData never see a device that is still connecting.
        val headset = HeadsetBtDevice(blDevice)
        scope.launch(Dispatchers.IO) {
            // A code greater than zero counts as success and is also stored as the device code.
            // Zero or a negative value counts as failure.
            val code = headset.startConnect()
            if (code > 0) {
                this@HeadsetConnectMgr.headset = headset
                connectSuccess(code)
            } else {
                val ex = HeadsetException.createHeadsetException()
                BluetoothBuryPointMgr.sendBluetoothConnectStatus(currentMac, false, ex.code, ex.description)
                currentMac = ""
                DeviceEventMgr.sendState(DeviceState.STATE_CONNECT_FAIL)
                // The fail event is posted on the main thread, while the state event above is sent
                // from IO.
                withContext(Dispatchers.Main) {
                    EventMgr.headsetConnectFailEvent.post(pageFlag)
                }
            }
        }
    }

    fun isConnected(mac: String): Boolean {
        // Returns false while connecting, even when currentMac already equals mac.
        if (headset?.mac == mac) {
            return true
        }
        return false
    }

    private fun connectSuccess(code: Int) {
        // Runs inside connect's coroutine right after the field is set, so the non-null assertion
        // holds on that path.
        val headset = headset!!
        // An existing stored device is reused unchanged. A new one is added as temporary, with
        // placeholder fields and the code kept as a string.
        var device = DeviceDao.getDevice(headset.mac)
        if (device == null) {
            device = DeviceModel()
            device.name = headset.bleName
            device.mac = headset.mac
            device.version = "1.0.0"
            device.url = ""
            device.supports = ""
            device.bluetoothName = headset.bleName
            device.productId = 7
            device.code = code.toString()
            device.isTemp = true

            DeviceDao.addDevice(device)
        }

        // These four orders are sent in this order before binding starts.
        this@HeadsetConnectMgr.sendData(Order.getDeviceSN())
        this@HeadsetConnectMgr.sendData(Order.getKey())
        // 预先读取EQ和ANC数据
        this@HeadsetConnectMgr.sendData(Order.getEQ())
        this@HeadsetConnectMgr.sendData(Order.getANC())

        BluetoothBuryPointMgr.sendBluetoothConnectStatus(device.mac, true)
        DeviceBindMgr.startBind(device)
    }

    fun disconnectDevice(mac: String) {
        // For any other MAC this does nothing. currentMac is not cleared here, so
        // getCurrentConnect still returns this MAC afterwards.
        if (headset?.mac == mac) {
            headset!!.disconnect()
            headset = null
            DeviceEventMgr.sendState(DeviceState.STATE_NO_CONNECTION)
            BluetoothBuryPointMgr.sendBluetoothDisconnect(mac, true, null)
        }
    }

    fun getCurrentConnect(): String {
        return currentMac
    }

    fun sendData(order: HeadsetOrder) {
        // When no headset has connected, the order is dropped.
        headset?.sendOrder(order)
    }

    fun setPageFlag(flag: Int) {
        pageFlag = flag;
    }
}
