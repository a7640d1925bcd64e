package com.tormeria.common.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.annotation.RequiresApi
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils

object WifiUtils {

    private const val TAG = "WifiUtils"
    private val handler = Handler(Looper.getMainLooper())

    private const val STATUS_IDLE = 0
    private const val STATUS_CONNECTED = 1
    private var status = STATUS_IDLE

    private var lastRefreshTime: Long = 0
    private var cache = mutableListOf<WifiInfo>()

    private fun getWifiMgr(): WifiManager {
        return BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    fun isWifiEnabled(): Boolean = getWifiMgr().isWifiEnabled

    private var callback: BaseCallback<List<WifiInfo>>? = null

    private var lock: WifiManager.MulticastLock? = null

    private var lastNetworkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Android 10及以上
     * 连接wifi
     * @param ssid 热点名称
     * @param password 热点密码
     * @param callback 连接结果回调
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun newConnectWifi(ssid: String, password: String, callback: (result: Boolean) -> Unit) {
        val wifiNetworkSpecifier = WifiNetworkSpecifier.Builder()
                .setSsid(ssid)
                .setWpa2Passphrase(password)
                .build()
        val networkRequest = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .setNetworkSpecifier(wifiNetworkSpecifier)
                .build()
        val connectivityMgr = BaseApplication.getContext().getSystemService(
            Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // onAvailable can fire more than once per request; only the first call after
                // connectWifi resets the status reports success and binds the process.
                if(status != STATUS_IDLE)
                    return
                status = STATUS_CONNECTED
                LogUtils.i(TAG, "connectWifi onAvailable")
                // This clears every pending post on the shared main handler, so an earlier result
                // not yet delivered is dropped and only the latest one reaches a callback.
                handler.removeCallbacksAndMessages(null);
                handler.post {
                    callback.invoke(true)
                }
                // Routes all of this process's traffic over the requested network until
                // cancelBindProcessToNetwork passes null.
                connectivityMgr.bindProcessToNetwork(network)
            }

            override fun onUnavailable() {
                LogUtils.i(TAG, "connectWifi onUnavailable")
                handler.removeCallbacksAndMessages(null);
                handler.post {
                    callback.invoke(false)
                }
            }
        }
        lastNetworkCallback?.let {
            try {
                connectivityMgr.unregisterNetworkCallback(it)
            } catch (tr: Exception) {

            }
        }
        lastNetworkCallback = networkCallback
        connectivityMgr.requestNetwork(networkRequest, networkCallback)
    }

    /**
     * Android 10以下
     * 连接wifi
     * @param ssid 热点名称
     * @param password 热点密码
     * @param callback 连接结果回调
     */
    private fun oldConnectWifi(ssid: String, password: String, callback: (result: Boolean) -> Unit) {
        val wifiConfig = WifiConfiguration()
        // WifiConfiguration expects the SSID and passphrase in double quotes, e.g. MyNet becomes
        // "MyNet" with the quotes included.
        wifiConfig.SSID = "\"$ssid\""
        wifiConfig.preSharedKey = "\"$password\""
        // 设置WPA/WPA2加密方式
        wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
        wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
        // 将配置添加到WifiManager
        val wifiMgr = getWifiMgr()
        val netId = wifiMgr.addNetwork(wifiConfig)
        // addNetwork returns -1 when the configuration is rejected.
        if (netId == -1) {
            LogUtils.i(TAG, "connectWifi wifi配置添加失败")
            handler.removeCallbacksAndMessages(null);
            // Unlike the Android 10+ path, this callback runs synchronously on the caller's
            // thread.
            callback.invoke(false)
        } else {
            // 启用WiFi连接并重新连接
            val result = wifiMgr.enableNetwork(netId, true)
            wifiMgr.reconnect()
            LogUtils.i(TAG, "connectWifi wifi连接结果: $result")
            handler.removeCallbacksAndMessages(null);
            // The result only says enableNetwork was accepted, not that the link is up.
            callback.invoke(result)
        }
    }

    private fun processScanResults() {
        // Set before reading results, so the 10-second cache window in startScan counts from this
        // broadcast.
        lastRefreshTime = System.currentTimeMillis()
        // The receiver is removed on the first broadcast, so each startScan delivers at most one
        // result.
        unregisterReceiver()
        val wifiMgr = getWifiMgr()
        try {
            val scanResults = wifiMgr.scanResults
            if (scanResults.isNullOrEmpty()) {
                LogUtils.w(TAG, "processScanResults scanResults is empty")
                // An empty scan is reported as success (1) with no networks and leaves the cache
                // untouched.
                callback?.callback(1, emptyList())
                return
            }

            // Drops hidden SSIDs, keeps 2.4 GHz only and merges access points sharing an SSID; two
            // entries with "[WPA2-PSK-CCMP][ESS]" and "[WPA-PSK-TKIP]" become
            // "[WPA2-PSK-CCMP][ESS], [WPA-PSK-TKIP]".
            scanResults.filter { !TextUtils.isEmpty(it.SSID) }
                .filter {
                    is4G(it.frequency)
                }.groupBy { it.SSID }
                .map {
                    val capabilities = it.value.joinToString { item -> item.capabilities }
                    WifiInfo(it.key, capabilities)
                }.apply {
                    callback?.callback(1, this)
                    cache.clear()
                    cache.addAll(this)
                    LogUtils.i(TAG, "processScanResults success")
                }


        } catch (tr: Exception) {
            LogUtils.e(TAG, "processScanResults error: ", tr)
            callback?.callback(-1, emptyList())
        }
    }

    private val wifiScanReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            val action = intent.action
            if (action == WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) {
                processScanResults()
            }
        }
    }

    private fun registerReceiver() {
        BaseApplication.getContext().registerReceiver(wifiScanReceiver, IntentFilter(
            WifiManager.SCAN_RESULTS_AVAILABLE_ACTION
        ))
    }

    private fun unregisterReceiver() {
        try {
            // Unregistering a receiver that is not registered throws; it is swallowed so this can
            // be called whether or not a scan is pending.
            BaseApplication.getContext().unregisterReceiver(wifiScanReceiver)
        } catch (tr: Exception) {

        }
    }

    fun is4G(frequency: Int): Boolean {
        // 2.4 GHz band: 2437 MHz returns true, 5180 MHz returns false.
        return frequency in 2400..2499
    }

    /**
     * 取消绑定，不然不能访问之前的wifi网络(只在android10及以上有效)
     */
    fun cancelBindProcessToNetwork() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val connectivityManager = BaseApplication.getContext().getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager
            connectivityManager.bindProcessToNetwork(null)
        }
    }

    fun connectWifi(ssid: String, password: String, callback: (result: Boolean) -> Unit) {
        // Reset so the new request's onAvailable is accepted.
        status = STATUS_IDLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LogUtils.i(TAG, "newConnectWifi ssid: $ssid")
            newConnectWifi(ssid, password, callback)
        } else {
            LogUtils.i(TAG, "oldConnectWifi ssid: $ssid")
            oldConnectWifi(ssid, password, callback)
        }
    }

    fun startWifiLock() {
        LogUtils.i(TAG, "startWifiLock")
        val wifiMgr = getWifiMgr()
        try {
            // Lets the Wi-Fi stack pass multicast packets to this app until stopWifiLock releases
            // it.
            lock = wifiMgr.createMulticastLock("test wifi")
            lock?.acquire()
        } catch (tr: Exception) {

        }
    }

    fun stopWifiLock() {
        LogUtils.i(TAG, "stopWifiLock")
        try {
            lock?.release()
        } catch (tr: Exception) {

        }
        lock = null
    }

    @JvmStatic
    fun startScan(callback: BaseCallback<List<WifiInfo>>) {
        // Stored before the checks, so failures and the later broadcast reach this callback; a
        // newer startScan replaces it.
        this.callback = callback
        // 检查wifi是否开启
        val wifiMgr = getWifiMgr()
        if (!wifiMgr.isWifiEnabled) {
            LogUtils.w(TAG, "startScan isWifiEnabled == false")
            this.callback?.callback(-1, emptyList())
            return
        }

        // Results younger than 10 s (10 * 1000 ms) are reused: a call 4 s after the last refresh
        // gets the cache, a call at 12 s rescans.
        if (System.currentTimeMillis() - lastRefreshTime < 10 * 1000 && !cache.isNullOrEmpty()) {
            LogUtils.i(TAG, "startScan return cache")
            callback.callback(1, cache.toList())
            return
        }
        // Registered before startScan so the results broadcast cannot arrive unobserved.
        registerReceiver()
        val scan = wifiMgr.startScan()
        wifiMgr.isScanAlwaysAvailable
        if (scan) {
            LogUtils.i(TAG, "startScan success")
        } else {
            LogUtils.w(TAG, "startScan fail")
            // A refused scan never broadcasts, so the receiver is removed here and -1 reported.
            unregisterReceiver()
            this.callback?.callback(-1, emptyList())
        }
    }

    fun stopScan() {
        this.callback = null
        unregisterReceiver()
    }


}
