/*
 * Routes device events to listeners registered per EventType. Each type has a CopyOnWriteArrayList
 * of listeners, created on the first registration. send posts delivery to the main thread, while
 * sendSync calls listeners on the caller's thread. The sendState overloads wrap TYPE_DEVICE_STATE
 * events, carrying either a MAC or a BleStatusData as data.
 */
package com.tormeria.module.device.work

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.CollectionUtils
import com.tormeria.common.log.LogUtils
import com.tormeria.common.sdk.SdkModeConfig
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.JvmStatic

object DeviceEventMgr {

    /**
     * A plain HashMap; only the per-type lists are copy-on-write, so each delivery loop iterates a
     * snapshot even if listeners unregister meanwhile.
     */
    private val listenerMap = HashMap<EventType, CopyOnWriteArrayList<OnEventListener>>()
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun register(type: EventType, listener: OnEventListener) {
        if (!listenerMap.containsKey(type)) {
            listenerMap[type] = CopyOnWriteArrayList()
        }
        val list = listenerMap[type]
        check(list != null)
        // A listener already in the list is not added again, so each send reaches it once for that
        // type.
        if (!list.contains(listener)) {
            list.add(listener)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun send(
        type: EventType,
        code: Int = 0,
        data: Any? = null,
    ) {
        LogUtils.i("DeviceEventMgr", "onEvent: type = $type code = $code")
        if (!listenerMap.containsKey(type)) {
            return
        }
        val list = listenerMap[type]
        if (CollectionUtils.isEmpty(list)) {
            return
        }
        // Delivery is posted, so send returns before any listener runs; a listener registered
        // before the post executes is also called.
        handler.post {
            list?.forEach { it.onEvent(type, code, data) }
        }
    }

    //同步发送
    @JvmStatic
    fun sendSync(
        type: EventType,
        code: Int = 0,
        data: Any? = null,
    ) {
        if (!listenerMap.containsKey(type)) {
            return
        }
        val list = listenerMap[type]
        if (CollectionUtils.isEmpty(list)) {
            return
        }
        list?.forEach {
            it.onEvent(type, code, data)
        }
    }

    @JvmStatic
    fun sendState(code: Int) {
        send(EventType.TYPE_DEVICE_STATE, code)
    }

    @JvmStatic
    fun unregister(callback: OnEventListener) {
        // Removes the listener from every type. Emptied lists stay in the map, and send then
        // returns at its isEmpty check.
        for ((_, value) in listenerMap) {
            value.remove(callback)
        }
    }

    @JvmStatic
    fun sendState(code: Int, mac: String) {
        send(EventType.TYPE_DEVICE_STATE, code, mac)
    }

    @JvmStatic
    fun sendState(code: Int, mac: String, status: Int) {
        var modifiedStatus: Int = status
        if (SdkModeConfig.isSdkMode) {
            // In SDK mode the status is shifted by 10000. For example, status 8 becomes 10008,
            // while outside SDK mode it stays 8.
            modifiedStatus += 10000
        }

        val data = BleStatusData(mac, modifiedStatus);
        send(EventType.TYPE_DEVICE_STATE, code, data)
    }

    @JvmStatic
    fun sendState2(code: Int, mac: String, status: Int) {
        // Sends the same event as the three-argument sendState, but the status is never shifted.
        val data = BleStatusData(mac, status);
        send(EventType.TYPE_DEVICE_STATE, code, data)
    }

}
