/*
 * Sets up and keeps a Wi‑Fi Direct link from the phone to a paired device, as one state machine in
 * a singleton object. start() asks the device over the BLE link to open its P2P side and waits for
 * a BLE reply carrying the device's P2P name. It then runs peer discovery, picks the peer with
 * that exact name and connects as a client; the connection-changed broadcast gives the group
 * owner's IP address. Each stage is guarded by connectStatus and a timeout on the main-thread
 * handler, and failures of the open, scan and connect stages go through connectFail. Registered
 * callbacks are notified on the main thread, and the file, video and OTA flags block stop() while
 * any is set.
 */
package com.tormeria.commponent.module.device.work.devNet

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.net.wifi.WpsInfo
import android.net.wifi.p2p.WifiP2pConfig
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.log.LogUtils
import com.tormeria.common.permissions.PermissionsManager
import com.tormeria.commonui.dialog.CommonTipDialog
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("MissingPermission")
object DevP2PMgr {
    private const val TAG = "DevP2PMgr"

    /**
     * channel stays null until init() first runs, so a non-null channel is what makes init()
     * return early and keeps the receiver from being registered twice.
     */
    private var wifiP2pManager: WifiP2pManager? = null
    private var channel: WifiP2pManager.Channel? = null

    /**
     * While this, showVideoFlag or otaFlag is true, stop() returns without doing anything; they
     * are volatile so a write from one thread is seen by another.
     */
    @Volatile
    private var fileFlag = false

    @Volatile
    private var showVideoFlag = false

    @Volatile
    private var otaFlag = false //固件升级标记

    /**
     * All timeouts, discovery retries and callback dispatch go through this handler, so
     * removeCallbacksAndMessages(null) clears every pending one at once.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds one of the STATUS_* values: IDLE, then OPEN_ING, DISCOVERING, CONNECTING and CONNECTED
     * in that order, with failures going back to IDLE.
     */
    private var connectStatus = STATUS_IDLE
    private var deviceAddress = "" // 连接后的 IP 地址
    private var connectedDevice: WifiP2pInfo? = null
    private var connectWifiName = ""
    private var lastWifiName = ""
    /**
     * Counts peer lists that lacked the target name; start() resets it to 0. Misses at count 0 and
     * 1 trigger a retry, and the third miss, with count at 2, fails the attempt.
     */
    private var count = 0
    /**
     * Keyed by tag, so registering again with the same tag replaces the earlier callback; the
     * concurrent map lets register/unregister run while forEach iterates on the main thread.
     */
    private val callbacks = ConcurrentHashMap<Any, OnP2PCallback>()

    private val bleCallback = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            // Acts only while OPEN_ING, so a reply arriving after orderTimeout has fired, or a
            // repeated reply, is ignored. Code 0 means success, with data holding the device's P2P
            // name.
            if (type == EventType.TYPE_GLASSES_OPEN_WIFI_P2P && connectStatus == STATUS_OPEN_ING) {
                handler.removeCallbacks(orderTimeout)
                if (code == 0) {
                    connectWifiName = data as String
                    LogUtils.i(TAG, "openDeviceWifi success: $connectWifiName")
                    connectStatus = STATUS_DISCOVERING
                    handler.postDelayed({ startDiscover() }, 500)
                } else {
                    LogUtils.i(TAG, "openDeviceWifi fail")
                    connectFail()
                }
            }
        }
    }

    /**
     * Posted for 10 s by start() and removed when the BLE reply arrives.
     */
    private val orderTimeout = Runnable {
        LogUtils.i(TAG, "openDeviceWifi timeout")
        connectFail()
    }

    /**
     * Each startDiscover() posts another copy; removeCallbacks(scanTimeout) drops every pending
     * copy, so each received peer list cancels all scan timeouts.
     */
    private val scanTimeout = Runnable {
        LogUtils.i(TAG, "scan timeout")
        connectFail()
    }

    /**
     * Posted only after the framework accepts the connect request, and removed once a group forms.
     */
    private val connectTimeout = Runnable {
        LogUtils.i(TAG, "connect timeout")
        connectFail()
    }

    /**
     * The scan timeout is removed before the state check. A match needs deviceName to equal
     * connectWifiName exactly.
     */
    private val peerListListener = WifiP2pManager.PeerListListener { peerList ->
        handler.removeCallbacks(scanTimeout)
        if (connectStatus != STATUS_DISCOVERING) return@PeerListListener
        val devs = ArrayList(peerList.deviceList)
        LogUtils.i(TAG, "wifi 扫描结果: ${devs.map { it.deviceName }}")
        val wifiDevice = devs.firstOrNull { it.deviceName == connectWifiName }
        if (wifiDevice == null) {
            LogUtils.i(TAG, "scan wifi not find $connectWifiName")
            if (count >= 2) {
                connectFail()
            } else {
                count++
                handler.postDelayed({ startDiscover() }, 800)
            }
            return@PeerListListener
        }
        // Clears pending discovery retries and timeouts, so none can fire once the connect stage
        // has begun.
        handler.removeCallbacksAndMessages(null)
        lastWifiName = connectWifiName
        connectToDevice(wifiDevice.deviceAddress)
    }

    private val receiver = object : BroadcastReceiver() {
        private var lastEventTime: Long = 0
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION -> {
                    LogUtils.i(TAG, "wifip2p 连接状态更新")
                    // Connection info arrives asynchronously; a formed group with an empty owner
                    // address while CONNECTING counts as a failure.
                    wifiP2pManager?.requestConnectionInfo(channel) { info: WifiP2pInfo? ->
                        if (info?.groupFormed == true) {
                            // 获取连接成功后的信息
                            handler.removeCallbacks(connectTimeout)
                            connectedDevice = info
                            deviceAddress = info.groupOwnerAddress?.hostAddress ?: ""
                            LogUtils.i(TAG, "groupOwnerAddress: $deviceAddress")
                            if (TextUtils.isEmpty(deviceAddress)) {
                                if (connectStatus == STATUS_CONNECTING) {
                                    connectFail()
                                }
                                return@requestConnectionInfo
                            }

                            // Only the CONNECTING to CONNECTED transition notifies, so repeated
                            // broadcasts while connected just refresh deviceAddress without a
                            // second onConnectSuccess.
                            if (connectStatus == STATUS_CONNECTING) {
                                connectStatus = STATUS_CONNECTED
                                connectSuccess(deviceAddress)
                            }
                        } else {
                            // Losing the group while connected resets to IDLE and reports
                            // onDisconnect, without a removeGroup call.
                            if (connectStatus == STATUS_CONNECTED) {
                                LogUtils.i(TAG, "disconnect")
                                disconnect()
                            }
                        }
                    }
                }

                WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION -> {
                    // Peer changes matter only during discovery. Throttle example: events at t,
                    // t+300 and t+700 ms give peer requests at t and t+700 only.
                    if (connectStatus != STATUS_DISCOVERING) return
                    val curTime = System.currentTimeMillis()
                    // 防止高频触发
                    if (curTime - lastEventTime > 500) {
                        LogUtils.i(TAG, "获取当前 wifi 扫描列表")
                        // 获取可用的设备列表
                        wifiP2pManager?.requestPeers(channel, peerListListener)
                        lastEventTime = curTime
                    }
                }

                // Both P2P state broadcasts are only logged; they do not change connectStatus.
                WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION -> {
                    // 检查 WiFi P2P 是否启用
                    val state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1)
                    if (state == WifiP2pManager.WIFI_P2P_STATE_ENABLED) {
                        LogUtils.i(TAG, "wifiP2p 开启")
                    } else {
                        LogUtils.i(TAG, "wifiP2p 关闭")
                    }
                }

                WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION -> {
                    val device = intent.getParcelableExtra<Parcelable>(
                        WifiP2pManager.EXTRA_WIFI_P2P_DEVICE
                    ) as? WifiP2pDevice
                    device?.let {
                        LogUtils.i(
                            TAG,
                            "This device info changed: ${it.deviceName}, status: ${it.status}"
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs on first access to the object, so the BLE reply listener is in place before start() can
     * send the open order.
     */
    init {
        ServiceManager.getDeviceService().registerListener(bleCallback, EventType.TYPE_GLASSES_OPEN_WIFI_P2P)
    }

    /**
     * Android 13 and newer need NEARBY_WIFI_DEVICES for P2P, and older versions need fine
     * location; run is invoked only when the permission is granted, otherwise a tip dialog is
     * shown.
     */
    @JvmStatic
    fun queryWifiPermission(run: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionsManager.queryPermission(
                object : PermissionsManager.Callback() {
                    override fun onGranted() {
                        run.invoke()
                    }

                    override fun onDenied() {
                        CommonTipDialog.showPermissionsTip(BaseApplication.getContext(), null)
                    }
                }, Manifest.permission.NEARBY_WIFI_DEVICES
            )
        } else {
            PermissionsManager.queryPermission(
                object : PermissionsManager.Callback() {
                    override fun onGranted() {
                        run.invoke()
                    }

                    override fun onDenied() {
                        CommonTipDialog.showPermissionsTip(BaseApplication.getContext(), null)
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
    }

    @JvmStatic
    fun registerCallback(tag: Any, callback: OnP2PCallback) {
        callbacks[tag] = callback
    }

    @JvmStatic
    fun unregister(tag: Any) {
        callbacks.remove(tag)
    }

    /**
     * When already connected, re-announces the stored address to callbacks without reconnecting.
     * Any other non-idle state ignores the call, so overlapping calls do not restart the flow.
     */
    @JvmStatic
    fun start() {
        if (connectStatus == STATUS_CONNECTED) {
            connectSuccess(deviceAddress)
            return
        }
        if (connectStatus != STATUS_IDLE) return
        val manager =
            BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Failing here also sends the close-P2P order to the device, through connectFail.
        if (!manager.isWifiEnabled) {
            LogUtils.w(TAG, "WiFi not turned on")
            connectFail()
            return
        }

        // The channel and receiver must exist before the BLE reply can move the flow into
        // discovery.
        init()
        connectStatus = STATUS_OPEN_ING
        count = 0
        // 开启设备的 wifi 热点
        ServiceManager.getDeviceService()
            .sendData(BleOrderManager.getWatchService().switchWifiP2P(true))
        handler.postDelayed(orderTimeout, 10000) // 10秒超时
    }

    private fun init() {
        if (channel != null) return
        val context = BaseApplication.getContext()
        wifiP2pManager =
            context.getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager
        channel = wifiP2pManager?.initialize(context, context.mainLooper, null)

        val filter = IntentFilter()
        filter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION)
        filter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION)
        filter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
        filter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION)

        context.registerReceiver(receiver, filter)
    }

    /**
     * Every call, including each retry, posts a fresh 30 s scan timeout.
     */
    private fun startDiscover() {
        discoverPeers()
        handler.postDelayed(scanTimeout, 30000) // 30秒超时
    }

    /**
     * The state check turns a delayed retry into a no-op once the flow has left DISCOVERING.
     */
    private fun discoverPeers() {
        if (connectStatus == STATUS_DISCOVERING) {
            LogUtils.i(TAG, "开启全频扫描")
            // 开始搜索 扫描
            wifiP2pManager?.discoverPeers(channel, object : WifiP2pManager.ActionListener {
                override fun onSuccess() {
                    LogUtils.i(TAG, "discoverPeers success")
                }

                override fun onFailure(reason: Int) {
                    LogUtils.i(TAG, "discoverPeers failed, reason: $reason")
                    handler.removeCallbacks(scanTimeout)
                    connectFail()
                }
            })
        }
    }

    /**
     * groupOwnerIntent 0 is the lowest wish to be group owner, so the device should own the group
     * and groupOwnerAddress becomes its IP. WPS uses push-button setup.
     */
    private fun connectToDevice(connectAddress: String) {
        val config = WifiP2pConfig().apply {
            deviceAddress = connectAddress
            wps.setup = WpsInfo.PBC
            groupOwnerIntent = 0
        }
        LogUtils.i(TAG, "connectToDevice...")
        // Set before the request so the connection-changed handler already sees CONNECTING when
        // the group forms.
        connectStatus = STATUS_CONNECTING
        wifiP2pManager?.connect(channel, config, object : WifiP2pManager.ActionListener {
            override fun onSuccess() {
                LogUtils.i(TAG, "连接请求已发送")
                handler.postDelayed(connectTimeout, 30000) // 30秒超时
            }

            override fun onFailure(reason: Int) {
                LogUtils.i(TAG, "连接请求发送失败 reason: $reason")
                connectFail()
            }
        })
    }

    /**
     * Acts only during discovery, so it must run before stop() resets the state; the result is
     * only logged.
     */
    private fun stopDiscoverPeers() {
        if (connectStatus == STATUS_DISCOVERING) {
            LogUtils.i(TAG, "stopDiscoverPeers")
            wifiP2pManager?.stopPeerDiscovery(channel, object : WifiP2pManager.ActionListener {
                override fun onSuccess() {
                    LogUtils.i(TAG, "stopPeerDiscovery onSuccess")
                }

                override fun onFailure(reason: Int) {
                    LogUtils.i(TAG, "stopPeerDiscovery onFailure: $reason")
                }
            })
        }
    }

    /**
     * Acts only while CONNECTING, for the same reason as stopDiscoverPeers.
     */
    private fun cancelConnect() {
        if (connectStatus == STATUS_CONNECTING) {
            LogUtils.i(TAG, "cancelConnect")
            wifiP2pManager?.cancelConnect(channel, object : WifiP2pManager.ActionListener {
                override fun onSuccess() {
                    LogUtils.i(TAG, "cancelConnect onSuccess")
                }

                override fun onFailure(reason: Int) {
                    LogUtils.i(TAG, "cancelConnect onFailure: $reason")
                }
            })
        }
    }

    /**
     * Tells the device to close P2P, returns to IDLE and notifies on the main thread; pending
     * handler tasks are left as they are.
     */
    private fun connectFail() {
        ServiceManager.getDeviceService()
            .sendData(BleOrderManager.getWatchService().switchWifiP2P(false))
        connectStatus = STATUS_IDLE
        handler.post {
            callbacks.forEach { _, v ->
                v.onConnectFail()
            }
        }
    }

    /**
     * Does not change connectStatus; callers set CONNECTED themselves when needed.
     */
    private fun connectSuccess(ads: String) {
        handler.post {
            callbacks.forEach { _, v ->
                v.onConnectSuccess(ads)
            }
        }
    }

    private fun disconnect() {
        connectStatus = STATUS_IDLE
        handler.post {
            callbacks.forEach { _, v ->
                v.onDisconnect()
            }
        }
    }


    /**
     * Does nothing while any usage flag is set. Discovery and connect are cancelled before the
     * state is reset, since both check the current state.
     */
    private fun stop() {
        if (showVideoFlag || fileFlag || otaFlag) return
        stopDiscoverPeers()
        cancelConnect()
        if (connectStatus == STATUS_OPEN_ING || connectStatus == STATUS_DISCOVERING) {
            handler.removeCallbacksAndMessages(null)
            connectStatus = STATUS_IDLE
        }
        disConnect()
        ServiceManager.getDeviceService()
            .sendData(BleOrderManager.getWatchService().switchWifiP2P(false))
    }

    /**
     * connectedDevice is cleared before removeGroup, so a repeated call does not remove the group
     * twice; the state goes to IDLE only if the removal succeeds.
     */
    private fun disConnect() {
        LogUtils.i(TAG, "disConnect $connectedDevice")
        if (connectedDevice != null) {
            connectedDevice = null
            wifiP2pManager?.removeGroup(channel, object : WifiP2pManager.ActionListener {
                override fun onSuccess() {
                    LogUtils.i(TAG, "removeGroup onSuccess")
                    connectStatus = STATUS_IDLE
                }

                override fun onFailure(reason: Int) {
                    LogUtils.i(TAG, "removeGroup onFailure: $reason")
                }
            })
        }
    }

    val isConnected: Boolean
        get() = connectStatus == STATUS_CONNECTED

    /**
     * Empty until a group with an owner address has formed, and kept after a disconnect.
     */
    fun getIp(): String {
        return deviceAddress
    }

    fun setFile() {
        fileFlag = true
    }

    fun setShowVideo() {
        showVideoFlag = true
    }

    /**
     * Example: with file and video both set, stopFile() leaves showVideoFlag true, so stop()
     * returns; the link is torn down only when stopShow() clears the last flag.
     */
    fun stopFile() {
        fileFlag = false
        stop()
    }

    fun stopShow() {
        showVideoFlag = false
        stop()
    }

    @JvmStatic
    fun setOta() {
        otaFlag = true
    }

    @JvmStatic
    fun stopOta() {
        otaFlag = false
        stop()
    }

    /**
     * Each method is invoked on the main thread through the handler.
     */
    interface OnP2PCallback {
        fun onConnectSuccess(ads: String)
        fun onConnectFail()
        fun onDisconnect()
    }

    /**
     * The status values are only ever compared for equality, never by order.
     */
    private const val STATUS_IDLE = 0
    private const val STATUS_OPEN_ING = 1
    private const val STATUS_DISCOVERING = 2
    private const val STATUS_CONNECTING = 3
    private const val STATUS_CONNECTED = 4
}
