/*
 * Runs the BLE life cycle for one watch at a time. It starts scans or connections, receives the
 * scan, connect and disconnect callbacks it hands to BleManager, opens notify channels, and sends
 * outgoing orders one after another. Orders enter through preWrite into a WriteQueue, and the
 * first one is written at once. Each later order is written by loopExecWrite after a 100 ms delay,
 * unless its name is in fastTrack. All delayed work runs on a main-looper Handler. connectDevice
 * sets currentMac and isAutoConnect, and the failure and disconnect callbacks read them.
 */
package com.tormeria.module.device.work

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CollectionUtils
import com.tormeria.common.EventMgr
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.buryPoint.BluetoothBuryPointMgr
import com.tormeria.commponent.module.device.BleDevice
import com.tormeria.commponent.module.device.DeviceState
import com.tormeria.commponent.module.device.EventType
import com.tormeria.module.device.lib.BleManager
import com.tormeria.module.device.lib.exception.BleException
import com.tormeria.module.device.lib.scan.BleScanRuleConfig
import com.tormeria.module.device.work.auto.AutoConnect
import com.tormeria.module.device.work.channel.WatchNotify
import com.tormeria.module.device.work.channel.WatchWrite
import com.tormeria.module.device.work.channel.siche.FileTransNotify
import com.tormeria.module.device.work.channel.siche.SicheLogHandler
import com.tormeria.module.device.work.channel.siche.SichePayCodeHandler
import com.tormeria.module.device.work.connect.DeviceConnectCallback
import com.tormeria.module.device.work.connect.DeviceScanAndConnectCallback
import com.tormeria.module.device.work.connect.DeviceScanCallback
import com.tormeria.module.device.work.utils.OrderPrint
import com.tormeria.module.device.work.utils.WriteQueue
import kotlin.jvm.JvmOverloads

@SuppressLint("LongLogTag")
class DeviceConnectMgr {

    private val TAG = "Ble_Log"

    private val mBleManager = BleManager.getInstance()
    private val mScanCallback = DeviceScanCallback()
    private val mConnectCallback = DeviceConnectCallback(this)
    private val mScanAndConnectCallback = DeviceScanAndConnectCallback(this)
    /**
     * Set from connectDevice's isFromAuto. When true, onConnectFail and onScanFail only post the
     * false connect result and skip bury points, last-MAC removal and the state event.
     */
    var isAutoConnect:Boolean = false

    /**
     * Holds one WatchNotify per MAC. disconnectDevice clears the pending handler messages of each
     * entry it drops, and an empty MAC empties the whole map.
     */
    private val notifyMap = LinkedHashMap<String, WatchNotify>()
    private val mWriteQueue = WriteQueue()
    /**
     * Main-looper handler used for every delayed task here, so delayed writes, notify
     * subscriptions and the pay-code start all run on the main thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    private val mSicheLogHandler = SicheLogHandler()
    private val mSichePayCodeHandler = SichePayCodeHandler()
    /**
     * Created on first use and then reused, so openFileTransNotify resets counters on this same
     * instance instead of building a new one.
     */
    private val ftpNotify: FileTransNotify by lazy {
        FileTransNotify(this)
    }

    /**
     * Order names whose writes execWrite skips; addIgnore keeps it free of duplicates.
     */
    private val ignoreList = ArrayList<String>()

    // 这些指令不经过发送间隔，直接执行
    private val fastTrack = listOf(
        "\u4e2d\u79d1FOTA\u6570\u636e",
        "\u6587\u4ef6\u4f20\u8f93\u6587\u4ef6\u5934",
        "\u6587\u4ef6\u4f20\u8f93\u6587\u4ef6\u6570\u636e"
    )

    /**
     * MAC of the latest connect attempt, also saved as the last device. Failure events and the
     * current-device check in onDisConnected use it.
     */
    var currentMac: String = ""

    @SuppressLint("MissingPermission")
    private fun onOpenFtpNotify() {
        // Uses whichever device is connected when the 2-second delay from openFileTransNotify
        // ends, not the one connected when it was scheduled.
        val device = mBleManager.connectedDevice
        if (device == null) {
            LogUtils.w(TAG, "openFileTransNotify device is null")
            return
        }
        // Subscribes the lazily created ftpNotify to a service and characteristic separate from
        // the watch channel opened in openNotify.
        mBleManager.notify(
            device,
            "6e400011-b5a3-f393-e0a9-e50e24dcca9e",
            "6e400013-b5a3-f393-e0a9-e50e24dcca9e",
            ftpNotify
        )
    }

    private fun openWatchNotify(bleDevice: BleDevice) {
        // Stores the RttUserCrcCheck flag as true before subscribing. isReset is true, so a fresh
        // WatchNotify replaces any kept from an earlier connection.
        CacheManager.saveBoolean("RttUserCrcCheck", true)
        openNotify(bleDevice, true)
    }

    /**
     * 添加指令忽略项
     */
    fun addIgnore(order: String) {
        // Checked first so that repeated calls leave a single entry, which lets removeIgnore's one
        // removal fully clear the order.
        if (!ignoreList.contains(order)) {
            ignoreList.add(order)
        }
    }

    fun beginAliPayCode() {
        // Starts the pay-code notifications 3 seconds later on the main thread.
        mHandler.postDelayed({ mSichePayCodeHandler.startNotifyPayCode() }, 3000)
    }

    /**
     * 取消连接
     */
    fun cancelConnect() {
        LogUtils.i(TAG, "cancelConnect")
        mBleManager.cancelConnect()
    }

    /**
     * 通过mac地址去连接蓝牙
     */
    @SuppressLint("MissingPermission")
    fun connectDevice(
        mac: String,
        isFromAuto: Boolean,
        isScan: Boolean
    ) {
        LogUtils.i(TAG, "connectDevice $mac start isFromAuto: $isFromAuto")
        // An attempt already in progress for this MAC ends the call early, leaving isAutoConnect,
        // currentMac and the saved MAC untouched.
        if (mBleManager.isConnecting(mac)) {
            LogUtils.w(TAG, "connectDevice connecting or connected return")
            return
        }
        // Any other pending connection is cancelled before the new target is recorded.
        mBleManager.cancelConnect()
        isAutoConnect = isFromAuto

        // Clears pending handler messages of any notify kept for this MAC before the new attempt
        // starts.
        notifyMap[mac]?.clearHandlerMsg()
        currentMac = mac
        DeviceDao.saveLastDeviceMac(mac)

        //获取蓝牙设备名称
        val bluetoothName: String? = mBleManager.getBleName(mac)

        // A forced scan or a missing cached name takes the scan path: a 10-second scan filtered to
        // this MAC that connects when the device is found. Otherwise the MAC is connected
        // directly. setOpenStrategy tells AutoConnect which path was taken.
        if (isScan || TextUtils.isEmpty(bluetoothName)) {
            LogUtils.i(TAG, "connectDevice is scanAndConnect")
            AutoConnect.getInstance().setOpenStrategy(true)
            //如果为true或者bluetoothName为空，则重新扫描后连接
            //设置扫描规则：扫描时间、蓝牙mac地址
            val scanRuleConfig = BleScanRuleConfig.Builder()
                .setScanTimeOut(10000) // 扫描超时时间10秒
                .setDeviceMac(mac)
                .build()
            mBleManager.initScanRule(scanRuleConfig)
            mBleManager.scanAndConnect(mScanAndConnectCallback)
        } else {
            LogUtils.i(TAG, "connectDevice direct connect")
            //不重新扫描直接用mac地址连接设备
            AutoConnect.getInstance().setOpenStrategy(false)
            mBleManager.connect(mac, mConnectCallback)
        }
        // Sent on both paths right after the attempt starts, with currentMac as data.
        DeviceEventMgr.sendState(DeviceState.STATE_CONNECTING, currentMac)
    }

    /**
     * 断开连接，mac为空时清除所有订阅
     *
     * @param mac
     */
    fun disconnectDevice(mac: String?) {
        LogUtils.i(TAG, "start disconnectDevice mac: $mac")
        // BleManager is asked to disconnect before the local notify bookkeeping is cleared.
        mBleManager.disconnectDevice(mac)
        // Null and empty both count as empty here, so disconnectDevice(null) drops every notify
        // entry and its pending messages.
        if (TextUtils.isEmpty(mac)) {
            for (entry in notifyMap) {
                entry.value.clearHandlerMsg()
            }
            notifyMap.clear()
        } else {
            notifyMap[mac]?.clearHandlerMsg()
            notifyMap.remove(mac)
        }

        // Playback in the religion and music library services is cleared whenever those services
        // exist, whichever branch ran; onDisConnected does the same.
        val service = ServiceManager.getReligionService()
        service?.clearPlay()

        val musicLibraryService = ServiceManager.getMusicLibraryService()
        musicLibraryService?.clearPlay()
    }

    @SuppressLint("MissingPermission")
    fun execWrite(writeModel: WriteQueue.WriteModel) {
        // An ignored order is not written; the queue is advanced instead so that later orders
        // still go out.
        if (ignoreList.isNotEmpty() && ignoreList.contains(writeModel.order)) {
            LogUtils.i(TAG, "execWrite ignoreList: ${writeModel.order}")
            loopExecWrite()
            return
        }
        var bytes = writeModel.datas
        // For this order the queued bytes are discarded and rebuilt from setTimeSync, so the
        // payload is made when the write happens rather than when it was queued.
        if (writeModel.order == "\u8bbe\u7f6e\u540c\u6b65\u65f6\u95f4") {
            bytes = BleOrderManager.getWatchService().setTimeSync().bytes
        }
        val splitNum = writeModel.splitNum

        OrderPrint.printSendOrder(writeModel)
        val device = mBleManager.connectedDevice
        // Empty custom UUIDs fall back to the default service and write characteristic. The
        // default service is the same one openNotify subscribes on.
        var serviceUUId = writeModel.customServiceUUId
        if (TextUtils.isEmpty(serviceUUId)) {
            serviceUUId = "6E400001-B5A3-F393-E0A9-E50E24DCCA9E"
        }
        var wireUUId = writeModel.customWireUUId
        if (TextUtils.isEmpty(wireUUId)) {
            wireUUId = "6E400002-B5A3-F393-E0A9-E50E24DCCA9E"
        }
        // WatchWrite receives this manager and the model, so the write result is tied to the order
        // it belongs to.
        mBleManager.write(
            device,
            serviceUUId,
            wireUUId,
            bytes,
            writeModel.isSplit,
            splitNum,
            WatchWrite(this, writeModel)
        )
    }

    fun getSicheLog() {
        mSicheLogHandler.getSicheLog()
    }

    fun loopExecWrite() {
        // A null result from next() stops here with nothing scheduled.
        val model = mWriteQueue.next() ?: return
        // Orders in fastTrack are written immediately; any other order waits 100 ms. Example: two
        // normal orders left in the queue go out at least 100 ms apart.
        if (fastTrack.contains(model.order)) {
            execWrite(model)
            return
        }
        mHandler.postDelayed({ execWrite(model) }, 100)
    }

    /**
     * 连接失败回调
     */
    @JvmOverloads
    fun onConnectFail(exception: BleException? = null) {
        // The false connect result is posted before the auto-connect check, so listeners hear of
        // every failure even when the rest is skipped.
        EventMgr.getConnectResultEvent().post(false)
        if (isAutoConnect) {
            LogUtils.w(TAG, "onConnectFail auto connect return")
            return
        }
        // Without an exception the code is 0 and the description is null, and that 0 is what
        // sendState2 reports.
        val code = exception?.code ?: 0
        val description = exception?.description
        BluetoothBuryPointMgr.sendBluetoothConnectStatus(
            currentMac, false, code, description
        )
        BluetoothBuryPointMgr.sendBluetoothDisconnect(currentMac, false, null)
        // The last saved MAC is removed only when the top activity's class name contains
        // DeviceConnectActivity.
        val topActivity = ActivityUtils.getTopActivity()
        if (topActivity != null) {
            val simpleName = topActivity.javaClass.simpleName
            if (simpleName.contains("DeviceConnectActivity")) {
                //如果当前是在连接页面的话，清除最后一次连接的设备记录
                DeviceDao.removeLastMac()
            }
        }
        // sendState2 is used, so the code reaches listeners without the SDK-mode offset that the
        // three-argument sendState adds.
        DeviceEventMgr.sendState2(DeviceState.STATE_CONNECT_FAIL, currentMac, code)
    }

    /**
     * 连接成功回调
     *
     * @param bleDevice
     */
    fun onConnectSuccess(bleDevice: BleDevice) {
        // Auto-connect checking starts, the 2M PHY is requested, and the watch notify channel is
        // opened, in that order.
        AutoConnect.getInstance().startAutoConnect() //开启自动连接检测
        mBleManager.setPhy2M()
        openWatchNotify(bleDevice)
    }

    /**
     * 连接断开回调
     *
     * @param isActiveDisConnected
     * @param device
     * @param status
     */
    fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice, status: Int) {
        val mac = device.mac
        // Only a disconnect of the current device notifies the service from getAliIotService. A
        // different MAC still produces the no-connection state and the bury point.
        if (mac == currentMac) {
            ServiceManager.getAliIotService()?.aliCodeDisconnect()
        }
        DeviceEventMgr.sendState(DeviceState.STATE_NO_CONNECTION, mac)

        BluetoothBuryPointMgr.sendBluetoothDisconnect(mac, isActiveDisConnected, status)

        val service = ServiceManager.getReligionService()
        service?.clearPlay()

        val musicLibraryService = ServiceManager.getMusicLibraryService()
        musicLibraryService?.clearPlay()
    }

    /**
     * 扫描不到设备回调
     */
    fun onScanFail() {
        // Follows onConnectFail, but sends no bury points and reports STATE_CONNECT_FAIL without
        // an error code.
        EventMgr.getConnectResultEvent().post(false)
        if (isAutoConnect) {
            LogUtils.w(TAG, "onScanFail auto connect return")
            return
        }
        val topActivity = ActivityUtils.getTopActivity()
        if (topActivity != null) {
            val simpleName = topActivity.javaClass.simpleName
            if (simpleName.contains("DeviceConnectActivity")) {
                //如果当前是在连接页面的话，清除最后一次连接的设备记录
                DeviceDao.removeLastMac()
            }
        }
        DeviceEventMgr.sendState(DeviceState.STATE_CONNECT_FAIL, currentMac)
    }

    /**
     * 打开中科文件传输订阅
     */
    fun openFileTransNotify(isReset: Boolean = true) {
        // With isReset, the retry count and the isFileTrans flag on ftpNotify are cleared; passing
        // false keeps their current values.
        if (isReset) {
            ftpNotify.tryCount = 0
            ftpNotify.isFileTrans = null
        }
        //延迟2秒后订阅文件传输通道
        mHandler.postDelayed({ onOpenFtpNotify() }, 2000)
    }

    /**
     * 订阅通道
     */
    @SuppressLint("MissingPermission")
    fun openNotify(bleDevice: BleDevice?, isReset: Boolean) {
        LogUtils.i(TAG, "openNotify start")
        // A null device returns without creating or subscribing anything.
        if (bleDevice == null) {
            return
        }
        val mac = bleDevice.mac
        var notify = notifyMap[mac]
        // An existing notify for this MAC is reused unless isReset is set.
        if (isReset || notify == null) {
            notify = WatchNotify(this, mac)
            notifyMap[mac] = notify
        }
        mBleManager.notify(
            bleDevice,
            "6E400001-B5A3-F393-E0A9-E50E24DCCA9E",
            "6E400003-B5A3-F393-E0A9-E50E24DCCA9E",
            notify
        )
    }

    fun preWrite(deviceOrder: String, bytes: ByteArray, isSplit: Boolean) {
        // Shorthand for the four-argument preWrite with splitNum 0.
        preWrite(deviceOrder, bytes, isSplit, 0)

    }

    /**
     * 移除指令忽略项
     */
    fun removeIgnore(order: String) {
        // Removing an order that is not listed does nothing.
        ignoreList.remove(order)
    }

    /**
     * 按照蓝牙名称库批量扫描
     *
     * @param bleNameList
     */
    @SuppressLint("MissingPermission")
    fun scanDevice(bleNameList: List<String>) {
        LogUtils.i(TAG, "scanDevice start：$bleNameList")
        // Any running scan and connection are stopped first, even when the list turns out empty.
        mBleManager.cancelScan()
        mBleManager.cancelConnect()
        if (CollectionUtils.isEmpty(bleNameList)) {
            LogUtils.w(TAG, "scanDevice bluetoothNameList is empty")
            // An empty list reports TYPE_DEVICE_SCAN with code 1 and starts no scan.
            DeviceEventMgr.send(EventType.TYPE_DEVICE_SCAN, 1)
            return
        }
        //设置扫描规则：扫描时间
        val scanRuleConfig = BleScanRuleConfig.Builder()
            .setScanTimeOut(10000) // 扫描超时时间10秒
            .build()
        mBleManager.initScanRule(scanRuleConfig)
        // The callback receives the names to match before the 10-second scan starts.
        mScanCallback.setBleNameList(bleNameList)
        mBleManager.scan(mScanCallback)
    }

    /**
     * 发送支付宝付款码数据
     */
    fun sendAliPayCodeData(data: ByteArray) {
        mSichePayCodeHandler.sendAliPayCodeData(data)
    }

    /**
     * @param isSplit 是否需要分包
     * @param splitNum 分包数
     */
    fun preWrite(
        deviceOrder: String,
        bytes: ByteArray,
        isSplit: Boolean,
        splitNum: Int
    ) {
        val device = mBleManager.connectedDevice
        // With no connected device, nothing is queued and TYPE_DEVICE_WRITE is sent with code -1
        // and the order name.
        if (device == null) {
            LogUtils.e(TAG, "writeBytes $deviceOrder device is null")
            DeviceEventMgr.send(EventType.TYPE_DEVICE_WRITE, -1, deviceOrder)
            return
        }
        //添加到待发送队列中
        mWriteQueue.add(deviceOrder, bytes, isSplit, splitNum)
        //队列中只有这一条时直接执行
        if (mWriteQueue.size() <= 1) {
            val model = mWriteQueue.get()
            if (model != null) {
                execWrite(model)
            }
        }
    }
}
