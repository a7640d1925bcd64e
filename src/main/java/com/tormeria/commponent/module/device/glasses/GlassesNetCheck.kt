/*
 * Checks whether the phone can reach the connected glasses over their Wi-Fi. init must run first
 * so that bleCallback receives TYPE_GLASSES_WIFI_STATE events. startCheckNet stores the caller's
 * callback, sets isChecking, sends a Wi-Fi state request to the device and starts an 8-second
 * timeout on the main-thread handler. A reply cancels the timeout and goes to handleWifiState,
 * which looks up the device IP and reports SUCCESS with the IP, WIFI_DIFFERENT or
 * GET_DEV_STATE_FAIL. If the timeout fires first, it clears isChecking, so a late reply is
 * ignored.
 */
package com.tormeria.commponent.module.device.glasses

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.DeviceDao
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.commponent.module.device.work.devNet.DevSocketMgr

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object GlassesNetCheck {
  private const val TAG = "GlassesNetCheck"
  /**
   * Result codes passed as the first callback argument: zero means success and negative values
   * mean failures.
   */
  @JvmField
  val SUCCESS = 0
  @JvmField
  val NOT_ENABLED_WIFI = -1
  @JvmField
  val GET_DEV_STATE_FAIL = -2
  @JvmField
  val CONNECT_DEV_HOTSPOT_FAIL = -3
  @JvmField
  val WIFI_DIFFERENT = -4
  /**
   * True from startCheckNet until the reply or the timeout consumes it, so replies that arrive
   * with no check pending produce no callback.
   */
  @Volatile
  private var isChecking = false
  /**
   * Runs the IP lookup in handleWifiState as a coroutine.
   */
  private  val scope : CoroutineScope = MainScope()

  private val handler = Handler(Looper.getMainLooper())
  private val bleCallback = object : OnEventListener {
    override fun onEvent(type: EventType, code: Int, data: Any?) {
      if (type === EventType.TYPE_GLASSES_WIFI_STATE) {
        // Removes the timeout for every Wi-Fi state event, even one that arrives when no check is
        // pending.
        handler.removeCallbacks(getWifiStateTimeout)
        if (isChecking) {
          isChecking = false
          // The cast requires these events to carry a Bundle as data.
          handleWifiState(code, data as Bundle)
        }
      }
    }
  }
  /**
   * Holds only the latest caller, so a second startCheckNet before a result replaces the first
   * caller, which then gets nothing.
   */
  private var callback: BaseCallback<in Any>? = null

  fun init() {
    ServiceManager.getDeviceService().registerListener(bleCallback, EventType.TYPE_GLASSES_WIFI_STATE)
  }

  /**
   * Only state 1 with a non-empty ssid leads to the IP lookup. For example, state 0, or state 1
   * with an empty ssid, reports GET_DEV_STATE_FAIL at once.
   */
  private fun handleWifiState(state: Int, bundle: Bundle) {
    if (state != 1) {
      LogUtils.i(TAG, "handleWifiState state != 1")
      if (callback != null) callback!!.callback(GET_DEV_STATE_FAIL, null)
    } else {
      val ssid = bundle.getString("ssid")
      if (!TextUtils.isEmpty(ssid)) {
        // Ask the device for its IP; an empty result means the phone is not on the device's network
        scope.launch {
          val ip = DevSocketMgr.getDeviceIpNotCache(DeviceDao.getLastDeviceMac())
          LogUtils.i(TAG, "handleWifiState ip $ip")
          if(!TextUtils.isEmpty(ip)){
            if (callback != null) callback!!.callback(SUCCESS, ip)
          }else{
            LogUtils.i(TAG, "handleWifiState ssid different")
            if (callback != null) callback!!.callback(WIFI_DIFFERENT, null)
          }
        }
      } else {
        LogUtils.i(TAG, "handleWifiState ssid is empty")
        if (callback != null) callback!!.callback(GET_DEV_STATE_FAIL, null)
      }
    }
  }

  @JvmStatic
  fun startCheckNet(callback: BaseCallback<in Any>) {
    LogUtils.i(TAG, "startCheckNet")
    isChecking = true
    this.callback = callback
    ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().getWifiState())
    handler.removeCallbacks(getWifiStateTimeout)
    handler.postDelayed(getWifiStateTimeout, 8000)
  }

  /**
   * Reports failure after 8000 ms without a reply. Clearing isChecking makes bleCallback drop any
   * reply that arrives later.
   */
  private val getWifiStateTimeout = Runnable {
    LogUtils.i(TAG, "getWIfiState timeout")
    isChecking = false
    if (callback != null) callback!!.callback(GET_DEV_STATE_FAIL, null)
  }
}
