/*
 * Turns key presses from a Bluetooth assistant device into app actions. init registers a listener
 * with the device service. Each key event whose data is a String MAC goes to
 * dealBluetoothAssistantKey, which reads the top activity's class name and whether the device
 * supports 0xfd. It then acts by key code: toggle pause, swap translation languages, stop or start
 * recording, or switch screens. No key is handled until init has run.
 */
package com.tormeria.module.ai.trans

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.VibrateUtils
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.DeviceDao
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ai.RecordManger
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.commponent.module.tts.RecordAudioUtil
import com.tormeria.module.ai.robot.AiRobotHelper
import com.tormeria.module.ai.robot.WearFitAiMgr
import com.tormeria.module.ai.simInter.SimInterJacketHelp

object BluetoothAssistantHelper {

    private const val TAG = "BluetoothAssistantHelper"

    private val callback = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            // Events of any other type, or whose data is not a String, are dropped.
            if (type == EventType.TYPE_BLUETOOTH_ASSISTANT_KEY && data != null && data is String) {
                dealBluetoothAssistantKey(code, data)
            }
        }
    }

    private fun dealBluetoothAssistantKey(code: Int, mac: String) {
        val topActivity = ActivityUtils.getTopActivity()
        var topActivityName = topActivity?.localClassName ?: ""
        LogUtils.d(TAG, "topActivity = $topActivityName ; code = $code")
        // Screens are recognized by a substring of the top activity's local class name. With no
        // top activity the name is empty, so all three flags are false.
        val inOneTrans = topActivityName.contains("OneTransActivity")
        val inJacketRobot = topActivityName.contains("JacketRobotActivity")
        val inWearFitAi = topActivityName.contains("WearFitAiActivity")
        val isMonkeyKing = DeviceDao.isSupport(DeviceDao.getDevice(mac), 0xfd)

        try {
            when (code) {
                1 -> {
                    //录音播放中时切换暂停状态
                    if (RecordManger.isWorking()
                        && (RecordManger.getRecordType() == -1 || RecordManger.getRecordType() == 5)
                        && !RecordAudioUtil.isWorking()
                    ) {
                        // Pause toggles against the current state: when isResume is true,
                        // setClickPause(true) pauses, and otherwise setClickPause(false) resumes.
                        // This is reached only while RecordManger is working with record type -1
                        // or 5 and RecordAudioUtil is idle.
                        if (SimInterJacketHelp.isResume()) {
                            SimInterJacketHelp.setClickPause(true)
                        } else {
                            SimInterJacketHelp.setClickPause(false)
                        }
                    } else {
                        LogUtils.d(TAG, "soundPlay is no working")
                    }
                }

                2 -> { //在一键翻译界面时交换原文与译文语种
                    if (inOneTrans) {
                        // Both languages are read before the call so that the setter receives them
                        // swapped, and the 300 ms vibration signals that the swap happened.
                        val sourceLang = JacketTransHelper.sourceLang
                        val transLang = JacketTransHelper.transLang
                        JacketTransHelper.setAiLanguage(transLang, sourceLang)

                        VibrateUtils.vibrate(300)
                    }
                }
                4 -> { //停止录音
                    // Each of the three checks re-reads RecordManger and stops only the helper
                    // whose record type matches: 6 for JacketTransHelper, 3 for AiRobotHelper, and
                    // 106 for WearFitAiMgr.
                    if (RecordManger.isWorking() && RecordManger.getRecordType() == 6) {
                        JacketTransHelper.stopRecord(false)
                    }

                    if (RecordManger.isWorking() && RecordManger.getRecordType() == 3) {
                        AiRobotHelper.stopRecord(false)
                    }

                    if (RecordManger.isWorking() && RecordManger.getRecordType() == 106) {
                        WearFitAiMgr.stopRecord(false)
                    }
                }

                3 -> { //开始录音
                    LogUtils.d(TAG, "$inOneTrans")
                    // The order of checks sets priority. A 0xfd device on the WearFitAi screen
                    // records through WearFitAiMgr. Otherwise the JacketRobot screen records
                    // through AiRobotHelper, and every other screen falls back to
                    // JacketTransHelper.startRecord(2).
                    if (isMonkeyKing && inWearFitAi) {
                        WearFitAiMgr.startRecord("", true)
                    } else if (inJacketRobot) {
                        LogUtils.i(TAG, "")
                        AiRobotHelper.startRecord("", true)
                    } else {
                        JacketTransHelper.startRecord(2)
                    }
                }
                5 -> { //跳转至AI界面
                    // The key toggles between screens. On the AI screen for this device kind
                    // (WearFitAi for 0xfd devices, JacketRobot otherwise), it finishes that screen
                    // and opens one-key translation. Anywhere else, it opens that AI screen by
                    // route.
                    if (isMonkeyKing) {
                        if (inWearFitAi) {
                            LogUtils.i(TAG, "跳转至一键翻译界面...")
                            ActivityUtils.getTopActivity().finish()
                            openOneTran()
                        } else {
                            Navigator.start(BaseApplication.getContext(),"/ai/wearFitAi")
                        }
                    } else {
                        if (inJacketRobot) {
                            LogUtils.i(TAG, "跳转至一键翻译界面...")
                            ActivityUtils.getTopActivity().finish()
                            openOneTran()
                        } else {
                            Navigator.start(BaseApplication.getContext(),"/jacket/robot")
                        }
                    }
                }
            }

        } catch (e: Exception) {
            // Any exception from a key handler is logged here and does not propagate out of
            // onEvent.
            LogUtils.e(TAG, "bluetooth assistant err = ${e.message}")
        }
    }

    private fun openOneTran() {
        LogUtils.d(TAG, "topActivity = ${ActivityUtils.getTopActivity().localClassName}")
        // Navigates only when the top screen is not already OneTransActivity and the app is in the
        // foreground, which avoids a duplicate screen and a launch from the background.
        if (!ActivityUtils.getTopActivity()
                .localClassName.contains("OneTransActivity") && AppUtils.isAppForeground()
        ) {
            Navigator.start(BaseApplication.getContext(),"/jacket/oneTrans")
        }
    }

    /**
     * Must be called before any key event can be handled, and it subscribes the callback only to
     * TYPE_BLUETOOTH_ASSISTANT_KEY.
     */
    fun init() {
        ServiceManager.getDeviceService()
            .registerListener(callback, EventType.TYPE_BLUETOOTH_ASSISTANT_KEY)
    }
}
