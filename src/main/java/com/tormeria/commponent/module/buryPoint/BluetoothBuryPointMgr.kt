/*
 * Reports Bluetooth scan, QR-code scan, connection, service bind, connection attempt and
 * disconnect events. Each method builds a map, adds the launch and session ids, converts it to
 * JSON and passes it to BuryPointManager.postEvent. The shared scanId ties a scan start to its
 * discovered and result events. The shared mRequestId ties a connect start to the later connect
 * status, bind status and attempt result events. Three flags order these reports: a connect start
 * arms the connect status report, a connect status report or a bind report disarms it, and a
 * non-active disconnect is only reported after a connect status report.
 */
package com.tormeria.commponent.module.buryPoint

import android.bluetooth.BluetoothAdapter
import android.text.TextUtils
import com.tormeria.common.EventMgr
import com.tormeria.common.burypoint.BuryPointManager
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.storage.UserDao
import com.tormeria.common.storage.model.DeviceModel
import com.tormeria.commponent.module.device.BleDevice
import com.tormeria.commponent.module.device.ScanDevice
import com.hjq.gson.factory.GsonFactory as GsonProvider

object BluetoothBuryPointMgr {
    private const val TAG = "BluetoothBuryPointMgr"

    /**
     * Set by sendBluetoothConnectStart as "<millis>_<mac>" and reused unchanged by the status,
     * bind and attempt events until the next start; it stays empty before the first start.
     */
    private var mRequestId = ""
    /**
     * Set as "<millis>_<uid>", for example "1000_7", by both scan-start methods, and read by the
     * discovered and QR-result events that follow them.
     */
    private var scanId = ""
    /**
     * Stays true from a connect start report until the next connect status or bind report.
     * Together with sendConnectMac, it drops repeated starts for the same mac.
     */
    private var isSendConnectStart = false
    /**
     * Set only after a connect status report. It lets sendBluetoothDisconnect report non-active
     * disconnects, and a new start or a bind report clears it.
     */
    private var isSendConnectStatus = false
    /**
     * While true, connect status reports are suppressed until the next connect start resets it.
     */
    private var isSendBindStatus = false
    private var sendConnectMac = ""
    /**
     * Kept from the last start and reported as deviceType by connect status and by failed bind
     * reports.
     */
    private var sendConnectProductId = 0

    /**
     * 上报蓝牙扫描开始
     */
    fun sendBluetoothScanStart() {
        // Logged before the id is overwritten, so the previous scan can still be traced in the
        // log.
        LogUtils.i(TAG, "last scanId: $scanId")
        val time = System.currentTimeMillis()
        scanId = "${time}_${UserDao.getUid()}"
        val params = mapOf(
            "scanId" to scanId,
            "launchId" to BuryPointManager.getLaunchId(),
            "sessionId" to BuryPointManager.getSessionId(),
        )
        BuryPointManager.postEvent(
            "request", "delayTimeEventBluetoothScanStart", "request",
            BuryPointManager.getSourcePageId(), time, GsonProvider.gson().toJson(params)
        )
    }

    /**
     * 上报蓝牙发现设备
     */
    fun sendBluetoothScanDiscovered(scanDevice: ScanDevice) {
        val time = System.currentTimeMillis()
        // Its timeStamp is read separately from time, so the two values can differ by a few
        // milliseconds.
        val device = mapOf(
            "mac" to scanDevice.mac,
            "timeStamp" to System.currentTimeMillis(),
            "deviceName" to scanDevice.bleName,
            "signalStrength" to scanDevice.rssi,
            "deviceType" to scanDevice.productId,
        )
        val params = mapOf(
            "scanId" to scanId,
            "deviceList" to listOf(device),
            "launchId" to BuryPointManager.getLaunchId(),
            "sessionId" to BuryPointManager.getSessionId(),
        )
        BuryPointManager.postEvent(
            "request", "delayTimeEventBluetoothDeviceDiscovered", "request",
            BuryPointManager.getSourcePageId(), time, GsonProvider.gson().toJson(params)
        )
    }

    /**
     * Replaces scanId just as a Bluetooth scan start does, so sendQRCodeScanResult reports under
     * this id.
     */
    fun sendQRCodeScanStart(mac: String?) {
        LogUtils.i(TAG, "last scanId: $scanId")
        val time = System.currentTimeMillis()
        scanId = "${time}_${UserDao.getUid()}"
        val device = mapOf(
            "mac" to mac,
            "timeStamp" to time,
        )
        val params = mapOf(
            "scanId" to scanId,
            "deviceList" to listOf(device),
            "launchId" to BuryPointManager.getLaunchId(),
            "sessionId" to BuryPointManager.getSessionId(),
        )
        BuryPointManager.postEvent(
            "request", "delayTimeEventQRCodeScanStart", "request",
            BuryPointManager.getSourcePageId(), time, GsonProvider.gson().toJson(params)
        )
    }

    fun sendQRCodeScanResult(device: BleDevice?) {
        val data = mapOf(
            "mac" to device?.mac,
            "timeStamp" to System.currentTimeMillis(),
            "deviceName" to device?.name,
            "signalStrength" to device?.rssi,
        )
        // scanResult is 0 when no device was found and 1 otherwise.
        val params = mapOf(
            "scanId" to scanId,
            "deviceList" to listOf(data),
            "scanResult" to (if (device == null) 0 else 1),
            "launchId" to BuryPointManager.getLaunchId(),
            "sessionId" to BuryPointManager.getSessionId(),
        )
        val time = System.currentTimeMillis()
        BuryPointManager.postEvent(
            "request", "delayTimeEventQRCodeScanResultStatus", "request",
            BuryPointManager.getSourcePageId(), time, GsonProvider.gson().toJson(params)
        )
    }

    /**
     * 上报蓝牙开始连接
     */
    fun sendBluetoothConnectStart(mac: String) {
        // Used for a stored device. If the mac is not in DeviceDao, it returns without reporting.
        // It passes rssi null, which is sent as 0, and isFirst false, which is sent as firstConn
        // 2.
        val device = DeviceDao.getDevice(mac) ?: return
        sendBluetoothConnectStart(
            mac = mac,
            name = device.name,
            rssi = null,
            productId = device.productId,
            isFirst = false
        )
    }

    /**
     * 上报蓝牙开始连接
     */
    fun sendBluetoothConnectStart(
        mac: String,
        name: String?,
        rssi: Int?,
        productId: Int,
        isFirst: Boolean
    ) {
        // A start for a different mac is not blocked. It overwrites sendConnectMac and begins a
        // new request id.
        if (isSendConnectStart && mac == sendConnectMac) {
            return
        }
        LogUtils.i(TAG, "last requestId: $mRequestId")
        val time = System.currentTimeMillis()
        sendConnectMac = mac
        sendConnectProductId = productId
        mRequestId = "${time}_${mac}"
        // firstConn is 1 for a first connection and 2 otherwise, and a missing name is sent as "".
        val device = mapOf(
            "mac" to mac,
            "timeStamp" to time,
            "deviceName" to (name ?: ""),
            "deviceType" to productId,
            "firstConn" to if (isFirst) 1 else 2,
            "signalStrength" to (rssi ?: 0),
        )
        val params = mapOf(
            "requestId" to mRequestId,
            "deviceList" to listOf(device),
            "launchId" to BuryPointManager.getLaunchId(),
            "sessionId" to BuryPointManager.getSessionId(),
        )

        BuryPointManager.postEvent(
            "request", "delayTimeEventConnectStart", "request",
            BuryPointManager.getSourcePageId(), time, GsonProvider.gson().toJson(params)
        )
        // Set only after posting. Clearing the other two flags lets this new request receive
        // exactly one connect status report.
        isSendConnectStart = true
        isSendConnectStatus = false
        isSendBindStatus = false
    }

    /**
     * 上报蓝牙连接错误
     * errorCode: 蓝牙错误码
     * errorReason: 蓝牙错误原因
     * isConnected：是否已经连接，连接成功为true，失败为false
     */
    @JvmOverloads
    fun sendBluetoothConnectStatus(
        mac: String,
        isConnected: Boolean,
        errorCode: Int? = null,
        errorReason: String? = null
    ) {
        LogUtils.d(
            TAG, "sendBluetoothConnectStatus start: "
                    + isSendConnectStart + " ; connectStatus: "
                    + isSendConnectStatus + " ; bindStatus: "
                    + isSendBindStatus + " ; errorCode: "
                    + errorCode + " ; errorReason: "
                    + errorReason
        )
        // Reports once per start. For example, after start, status(true), status(false), the
        // second status call is dropped because isSendConnectStart is already false.
        if (isSendConnectStart && !isSendBindStatus) {
            val time = System.currentTimeMillis()
            // This may be null, in which case getDeviceName asks the Bluetooth adapter for the
            // name.
            val device = DeviceDao.getDevice(mac)
            val data = mapOf(
                "mac" to mac,
                "timeStamp" to time,
                "deviceName" to getDeviceName(device, mac),
                "deviceType" to sendConnectProductId,
            )
            val params = mutableMapOf(
                "requestId" to mRequestId,
                "deviceList" to listOf(data),
                "connectStatus" to if (isConnected) 1 else 0,
                "launchId" to BuryPointManager.getLaunchId(),
                "sessionId" to BuryPointManager.getSessionId(),
            )
            // Both keys are always present as strings. They are filled on failure, with "" for a
            // null value, and left empty on success.
            if (!isConnected) {
                params["errorCode"] = "${errorCode ?: ""}"
                params["errorReason"] = "${errorReason ?: ""}"
            } else {
                params["errorCode"] = ""
                params["errorReason"] = ""
            }
            BuryPointManager.postEvent(
                "request", "delayTimeEventConnectStatus", "request",
                BuryPointManager.getSourcePageId(), time, GsonProvider.gson().toJson(params)
            )
            // Clearing sendConnectMac means the next start for the same mac is not treated as a
            // duplicate.
            isSendConnectStatus = true
            isSendConnectStart = false
            sendConnectMac = ""
        }
    }

    /**
     * 服务绑定结果
     * 服务绑定错误码见 BIND_ERROR_NET、BIND_ERROR_REQUEST_EXCEPTION、BIND_ERROR_LICENSE
     */
    fun sendServiceBindStatus(
        deviceModel: DeviceModel,
        isBind: Boolean,
        isFirst: Boolean,
        errorCode: Int? = null,
        errorReason: String? = null
    ) {
        // This method has no flag guard and always posts, even when no connect start came before
        // it.
        val time = System.currentTimeMillis()
        val device = mapOf(
            "mac" to deviceModel.mac,
            "timeStamp" to time,
            "deviceName" to deviceModel.name,
            "deviceType" to (if (isBind) deviceModel.productId else sendConnectProductId),
            "code" to deviceModel.code,
            "softwareVersion" to deviceModel.version,
            "bindStatus" to if (isBind) 1 else 2,
            "firstConn" to if (isFirst) 1 else 2,
        )
        val params = mapOf(
            "requestId" to mRequestId,
            "deviceList" to listOf(device),
            "launchId" to BuryPointManager.getLaunchId(),
            "sessionId" to BuryPointManager.getSessionId(),
            "errorCode" to (errorCode?.toString() ?: ""),
            "errorReason" to (errorReason ?: "")
        )
        BuryPointManager.postEvent(
            "request", "delayTimeEventServicesBindStatus", "request",
            BuryPointManager.getSourcePageId(), time, GsonProvider.gson().toJson(params)
        )
        // After a bind report, later connect status calls are ignored. Non-active disconnects are
        // also ignored until another start is followed by a connect status report.
        isSendBindStatus = true
        isSendConnectStatus = false
        isSendConnectStart = false
        sendConnectMac = ""

        // Any error code, for example BIND_ERROR_NET (-100), is also posted to
        // deviceBindErrorEvent for other listeners.
        if (errorCode != null) {
            EventMgr.deviceBindErrorEvent.post(errorCode)
        }
    }

    /**
     * 发送蓝牙连接尝试结果
     */
    fun sendBluetoothConnectAttemptResult(deviceModel: DeviceModel) {
        // Reads the current mRequestId without checking or changing any flag.
        val time = System.currentTimeMillis()
        val device = mapOf(
            "mac" to deviceModel.mac,
            "timeStamp" to time,
            "deviceName" to deviceModel.name,
            "deviceType" to deviceModel.productId,
            "code" to deviceModel.code,
            "softwareVersion" to deviceModel.version,
        )
        val params = mapOf(
            "requestId" to mRequestId,
            "deviceList" to listOf(device),
            "launchId" to BuryPointManager.getLaunchId(),
            "sessionId" to BuryPointManager.getSessionId(),
        )
        BuryPointManager.postEvent(
            "request", "delayTimeEventConnectionAttemptResult", "request",
            BuryPointManager.getSourcePageId(), time, GsonProvider.gson().toJson(params)
        )
    }

    /**
     * 上报设备断开连接
     * errorCode: 错误码
     * isActive：是否是主动断连，主动断连为true，其他为false
     */
    fun sendBluetoothDisconnect(
        mac: String,
        isActive: Boolean,
        errorCode: Int?
    ) {
        LogUtils.d(
            TAG, "sendBluetoothDisconnect start: "
                    + isSendConnectStart + " ; connectStatus: "
                    + isSendConnectStatus + " ; bindStatus: "
                    + isSendBindStatus
        )
        // 非主动断连且未上报过连接状态时不上报
        if (!isActive && !isSendConnectStatus) {
            return
        }
        val time = System.currentTimeMillis()
        // An unknown mac is never reported, even for an active disconnect.
        val device = DeviceDao.getDevice(mac) ?: return
        val deviceInfo = mapOf(
            "mac" to mac,
            "timeStamp" to time,
            "deviceName" to getDeviceName(device, mac),
            "deviceType" to device.productId,
            "code" to device.code,
            "softwareVersion" to device.version,
        )
        // This event carries no requestId. disconnectedCode is 1 for an active disconnect and 2
        // otherwise.
        val params = mutableMapOf(
            "deviceList" to listOf(deviceInfo),
            "disconnectedCode" to if (isActive) 1 else 2,
            "launchId" to BuryPointManager.getLaunchId(),
            "sessionId" to BuryPointManager.getSessionId(),
        )
        if (errorCode != null) {
            // Unlike in the other events, errorCode is sent here as a number, and the key is left
            // out when it is null.
            params["errorCode"] = errorCode
        }
        BuryPointManager.postEvent(
            "request", "delayTimeStabilityEventUnexpectedDisconnect", "request",
            BuryPointManager.getSourcePageId(), time, GsonProvider.gson().toJson(params)
        )
    }

    /**
     * Returns the stored name when it is non-empty. Otherwise it asks the system adapter for the
     * device's name, and any exception thrown there (for example, an invalid mac or no adapter) is
     * logged and yields "".
     */
    private fun getDeviceName(deviceModel: DeviceModel?, mac: String): String {
        var deviceName = if (deviceModel == null || TextUtils.isEmpty(deviceModel.name)) {
            try {
                val bluetoothDevice =
                    BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
                bluetoothDevice.name
            } catch (e: Exception) {
                LogUtils.e(TAG, "getDeviceName error: ${e.message}")
                ""
            }
        } else {
            deviceModel.name
        }
        return deviceName
    }

    // 服务绑定错误码
    var BIND_ERROR_NET = -100
    var BIND_ERROR_REQUEST_EXCEPTION = -101
    var BIND_ERROR_LICENSE = -102
}
