/*
 * Records microphone audio to a timestamped PCM file and, once recording ends, sends that file to
 * speech recognition and opens the glasses chat with the recognized text. startRecord checks the
 * microphone permission, saves the start time and starts RecordManger with a callback. When that
 * callback reports the end, the current device picks the recognition path: startAsr2 for
 * isGlasses2 devices, otherwise startAsr. The elapsed time is then reported. stopRecord only asks
 * RecordManger to stop; all follow-up work runs from the callback given in startRecord.
 */
package com.tormeria.module.glasses.handler

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.tormeria.common.log.LogUtils
import com.tormeria.common.permissions.PermissionsManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.utils.AppPath
import com.tormeria.commonui.dialog.CommonTipDialog
import com.tormeria.commonui.dialog.LoadingDialog
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ai.GlassesLanguageMgr
import com.tormeria.commponent.module.ai.RecordManger
import com.tormeria.commponent.module.buryPoint.DeviceBuryPointMgr
import com.tormeria.module.ai.port.AiPortFactory
import com.tormeria.module.glasses.activity.GlassesChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

object RnRecordManager {

    const val TAG: String = "RnRecordManager"
    /**
     * One recognizer instance, shared by both recognition paths.
     */
    private val asrPort = AiPortFactory.createAsrSingle()
    /**
     * Set in startRecord and read when the end state arrives, so a second startRecord before the
     * first ends overwrites it.
     */
    private var recordTimeStamp = 0L
    /**
     * MainScope runs on the main dispatcher, so the dialogs and asrPort.start run on the main
     * thread.
     */
    private val scope = MainScope()

    private fun startAsr(context: Context, audioPath: String) {

        LogUtils.i(TAG, "startAsr")
        LoadingDialog.showLoading(context)

        scope.launch {
            // The language lookup runs on the IO dispatcher, then the coroutine resumes on main
            // for asrPort.start.
            val languageId = withContext(Dispatchers.IO) {
                GlassesLanguageMgr.getLanguageId()
            }

            // The loading dialog is dismissed before the result is checked, so it closes on
            // failure too.
            asrPort.start(languageId,audioPath, 45) { code, result ->
                LoadingDialog.dismissLoading()
                // Only a zero code with non-empty text continues; any other outcome is just
                // logged.
                if(code == 0 && !TextUtils.isEmpty(result)){
                    LogUtils.i(TAG, "startAsr result: $result")

                    // This path opens the chat screen first, then creates the chat and starts
                    // analysis with the recognized text.
                    Navigator.start(context, GlassesChatActivity::class.java)

                    GlassesChatMgr.createChat(result)

                    // 开始分析图片
                    GlassesIRMgr.startAnalyzeImages(result)

                } else {
                    LogUtils.i(TAG, "startAsr fail")
                }
            }
        }
    }

    // 看图回答
    private fun startAsr2(context: Context, audioPath: String) {

        LogUtils.i(TAG, "startAsr2")
        LoadingDialog.showLoading(context)

        scope.launch {

            val languageId = withContext(Dispatchers.IO) {
                GlassesLanguageMgr.getLanguageId()
            }

            asrPort.start(languageId,audioPath, 45) { code, result ->
                LoadingDialog.dismissLoading()
                if(code == 0 && !TextUtils.isEmpty(result)){
                    LogUtils.i(TAG, "startAsr result: $result")

                    // 创建聊天
                    GlassesChatMgr.createChat(result)

                    // 获取截图
                    val bitmap = ServiceManager.getGlassesAiService().getScreenshot()
                    LogUtils.i(TAG, "startAsr screenshot: $bitmap")
                    // The recognized text and the screenshot go to analysis before the chat screen
                    // opens.
                    GlassesIRMgr.startAnalyzeImages2(result, bitmap)

                    // 延迟1秒，跳转聊天
                    LoadingDialog.showLoading(context)
                    // A second loading dialog covers a 1000 ms wait, after which the chat screen
                    // opens with the same context.
                    val main = Handler(Looper.getMainLooper())
                    main.postDelayed({
                        LoadingDialog.dismissLoading()
                        Navigator.start(context, GlassesChatActivity::class.java)
                    }, 1000)


                } else {
                    LogUtils.i(TAG, "startAsr fail")
                }
            }
        }
    }

    fun startRecord(context: Context) {

        // Without the permission, this call only requests it and returns, so recording needs a
        // later startRecord call.
        if (!PermissionsManager.checkPermission(android.Manifest.permission.RECORD_AUDIO)) {
            PermissionsManager.queryPermission(object : PermissionsManager.Callback() {
                override fun onGranted() {
                }

                override fun onDenied() {
                    // On denial, a permission tip dialog is shown on the given context.
                    CommonTipDialog.showPermissionsTip(context, null)
                }
            }, android.Manifest.permission.RECORD_AUDIO)
            return
        }

        LogUtils.i(TAG, "startRecord")
        // The directory string is joined directly to "record/", so it must end with a separator;
        // the millisecond suffix gives each recording its own file.
        val recordFilePath = "${AppPath.getGlassesDir()}record/audio_${System.currentTimeMillis()}.pcm"
        recordTimeStamp = System.currentTimeMillis()
        // State -1 is logged as a failure and state 1 is the end; any other state is ignored here.
        RecordManger.startRecord(104,context,recordFilePath){ state, times, micState->

            if(state == -1) {
                LogUtils.i(TAG, "handlerRecord record audio fail")
            } else if(state == 1) {
                LogUtils.i(TAG, "record end")

                // With no current device, no recognition runs, but the duration is still reported
                // below.
                val device =  DeviceDao.getCurrentDevice()
                device?.let {
                    if(it.isGlasses2){
                        startAsr2(context, recordFilePath)
                    }else{
                        startAsr(context, recordFilePath)
                    }
                }

                // abs keeps the value positive if the clock moved backward; integer division then
                // truncates, so 12500 ms is sent as 12 seconds.
                val time = abs(System.currentTimeMillis() - recordTimeStamp)
                DeviceBuryPointMgr.sendIconIcLiteracyEnter(1,time/1000)
            }

        }
    }

    fun stopRecord() {
        LogUtils.i(TAG, "stopRecord")
        RecordManger.stopRecord()
    }
}
