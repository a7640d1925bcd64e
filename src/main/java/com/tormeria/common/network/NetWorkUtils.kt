/*
 * Reads facts about the device's network: its IP address, Wi-Fi and cellular signal strength in
 * dBm, and the connection type as a short label. getDeviceIp picks an address source by connection
 * type, checking mobile before Wi-Fi. The helpers return an empty string or null instead of
 * throwing when nothing is found.
 */
package com.tormeria.common.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import com.blankj.utilcode.util.NetworkUtils
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.storage.AppConfigManager
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections

object NetWorkUtils {

    fun getDeviceIp(): String {
        val context = BaseApplication.getContext()
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        val wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)

        return when {
            // Mobile takes priority, so if both report connected, the address comes from the
            // interface scan rather than from WifiManager.
            mobile?.isConnected == true -> getLocalIpAddress()
            wifi?.isConnected == true -> {
                val wm = BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
                intToIp(wm.connectionInfo.ipAddress)
            }
            else -> ""
        }
    }

    private fun getLocalIpAddress(): String {
        // No interface is scanned until the privacy agreement flag in the app config is set; until
        // then an empty string is returned.
        if (!AppConfigManager.getConfig().isAgreePrivacy) {
            return ""
        }
        try {
            for (intf in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (addr in Collections.list(intf.inetAddresses)) {
                    // Returns the first non-loopback address found, which can be IPv6 because
                    // address families are not filtered.
                    if (!addr.isLoopbackAddress) {
                        return addr.hostAddress
                    }
                }
            }
        } catch (_: SocketException) {
        }
        return ""
    }

    private fun intToIp(ipInt: Int): String {
        // The int holds the lowest byte first, so bytes are read from low to high; for example,
        // 0x0101A8C0 becomes 192.168.1.1.
        return "${(ipInt and 0xFF)}.${((ipInt shr 8) and 0xFF)}.${((ipInt shr 16) and 0xFF)}.${((ipInt shr 24) and 0xFF)}"
    }

    fun getWifiSignalStrength(context: Context): Int? {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        return wifiManager?.connectionInfo?.rssi // 信号强度 dBm
    }

    fun getCellSignalStrength(context: Context): Int? {
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        telephonyManager?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val signalStrength = it.signalStrength
                signalStrength?.let {
                    // On API 29 and above, the cell strength with the highest level supplies the
                    // dBm value. Below that level, or with no TelephonyManager or signal data,
                    // null is returned.
                    return it.cellSignalStrengths
                        ?.maxByOrNull { ss -> ss.level } // 找出信号等级最高的
                        ?.dbm
                }
            }
        }
        return null
    }

    /**
     * 获取当前设备网络类型
     */
    fun getNetWorkType(): String {
        val netWorkType = NetworkUtils.getNetworkType()
        return when (netWorkType) {
            NetworkUtils.NetworkType.NETWORK_WIFI -> "wifi"
            NetworkUtils.NetworkType.NETWORK_4G -> "4G"
            NetworkUtils.NetworkType.NETWORK_5G -> "5G"
            NetworkUtils.NetworkType.NETWORK_3G -> "3G"
            NetworkUtils.NetworkType.NETWORK_2G -> "2G"
            else -> ""
        }
    }
}
