/*
 * Tracks a navigation file push to the watch with a small state value guarded by an init flag.
 * init marks the transfer ready and resets the state. Pause and stop commands change the state; a
 * stop that does not come from the device also clears the flag and sends an over-state of 0.
 * startTransfer checks the flag and state before handing index and path to
 * FtpTransferMgr.startPushNavi. If init has not run, the watch gets an over-state of 1 and the
 * callback receives 3, -1.
 */
package com.tormeria.module.device.trans

import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager

object ZKNaviTransfer {
    private val TAG = "ZKNaviTransfer"

    /***** 传输状态  */
    private const val STATE_TRANSFER_NONE = 0 // 初始化
    private const val STATE_TRANSFERRING = 1 // 收到手表开始传输命令
    private const val STATE_TRANSFER_PAUSE = 2 // 手表点击暂停
    private const val STATE_TRANSFER_STOP = 3 // 手表点击停止
    private const val STATE_TRANSFER_STATE_ING = 4 // 手表点击开始传输

    private var isInit: Boolean = false

    /**
     * Volatile makes each write to state visible to other threads that read it.
     */
    @Volatile
    private var state = STATE_TRANSFER_NONE

    /**
     * 初始化操作
     */
    fun init() {
        LogUtils.i(TAG, "init or resume")
        isInit = true
        state = STATE_TRANSFER_NONE
    }

    /**
     * 收到手表暂停指令
     */
    fun onPauseTransfer() {
        LogUtils.i(TAG, "onPauseTransfer")
        state = STATE_TRANSFER_PAUSE
    }

    /**
     * 收到手表停止指令
     */
    fun onStopTransfer(isDevice: Boolean) {
        LogUtils.i(TAG, "onStopTransfer")
        state = STATE_TRANSFER_STOP
        // Only a stop that does not come from the device clears isInit and notifies the watch. A
        // device stop only changes the state.
        if (!isDevice) {
            isInit = false
            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendNaviTransferOverState(0))
        }
    }

    /**
     * 接收手表开始传输命令
     */
    fun startTransfer(index: Int, path: String, callback: BaseCallback<Int>) {
        if (!isInit) {
            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendNaviTransferOverState(1))
            callback.callback(3, -1)
            return
        }

        // After a stop, nothing is sent and the callback is not called until init resets the
        // state.
        if(state == STATE_TRANSFER_STOP){
            return
        }

        // A paused transfer reports 3, -1 without sending an order, unlike the uninitialised case.
        if (state == STATE_TRANSFER_PAUSE) {
            callback.callback(3, -1)
            return
        }
        LogUtils.i(TAG, "startTransfer index: $index")

        FtpTransferMgr.startPushNavi(index, path, callback)

        // The state becomes STATE_TRANSFER_STATE_ING only after startPushNavi returns.
        state = STATE_TRANSFER_STATE_ING
    }
}
