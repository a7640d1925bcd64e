/*
 * startSiChe extracts the package into the app's OTA cache and lists the names in its ota folder.
 * It turns each known name into a DFUImagePath whose index depends on the name and, for one file,
 * on the stored device type. It then registers a local broadcast receiver and picks one of three
 * LordanixDFUService entry points by that type. The service reports back only through local
 * broadcasts: progress and logs are forwarded. The final state 100 clears installing, deletes the
 * extracted folder, sends the result and unregisters the receiver. mCallback and installing are
 * shared between the start path and the receiver.
 */
package com.tormeria.module.device.ota

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.blankj.utilcode.util.CollectionUtils
import com.lordanix.siflidfu.DFUImagePath
import com.lordanix.siflidfu.LordanixDFUService
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.storage.DeviceLocalSupports
import com.tormeria.common.utils.AppPath
import com.tormeria.common.utils.FileUtils
import com.tormeria.common.utils.ZipUtils
import java.util.ArrayList

/**
 * Unzips a LordaNix OTA package, maps each file to an image index and starts LordanixDFUService; results
 * use the same callback codes as NordicOtaMgr.
 */
object SicheOtaMgr {

    private const val TAG = "SicheOtaMgr"
    private val mHandler = Handler(Looper.getMainLooper())
    var mCallback: BaseCallback<Pair<Int, String>>? = null
    /**
     * Set once the extracted folder proves non-empty and cleared only by state 100; startSiChe
     * does not check it before starting.
     */
    @JvmStatic
    var installing: Boolean = false
    /**
     * Names matched against entries of the extracted ota folder; any other entry is only logged.
     * diff has no extension and is matched exactly as listed.
     */
    private const val OUT_APP = "outapp.bin"
    private const val OUT_DYN = "outdyn.bin"
    private const val OUT_MUSIC = "outmusic.bin"
    private const val OUT_RES = "outres.bin"
    private const val OUT_TINY = "outTINY.bin"
    private const val OUT_FONT = "outfont.bin"
    private const val OUT_EX = "outex.bin"
    private const val OUT_ROOT = "outroot.bin"
    private const val OUTCOM_OTA = "outcom_ota.bin"
    private const val OUT_LCPU = "outlcpu.bin"
    private const val OUT_LCPU_PATCH = "outlcpu_patch.bin"
    private const val CTRL_PACKET = "ctrl_packet.bin"
    private const val DIFF_PATH = "diff"

    // type is the image index expected by the LordaNix DFU service
    private fun createFile(path: String?, type: Int): DFUImagePath {
        // The second DFUImagePath argument is always passed as null.
        return DFUImagePath(path, null, type)
    }

    private val receiver = object : BroadcastReceiver() {
        // Last reported percentage, kept across broadcasts and reset to 0 only when state 100
        // arrives.
        private var progress = 0
        override fun onReceive(context: Context, intent: Intent?) {
            intent?: return
            when (intent.action) {
                "com.lordanix.siflidfu.BROADCAST_DFU_LOG" -> {
                    val logMsg = intent.getStringExtra("com.lordanix.siflidfu.EXTRA_LOG_MESSAGE")
                    LogUtils.i(TAG, "dfu log$logMsg")
                }
                "com.lordanix.siflidfu.EXTRA_BROADCAST_PROGRESS" -> {
                    val percent = intent.getIntExtra("com.lordanix.siflidfu.EXTRA_DFU_PROGRESS", 0)
                    val progressType =
                        intent.getIntExtra("com.lordanix.siflidfu.EXTRA_DFU_PROGRESS_TYPE", 0)
                    // Only a rise above the previous value is forwarded: from 0, the sequence 10,
                    // 30, 30, 50 gives three callbacks.
                    if (percent > progress) {
                        LogUtils.i(TAG, "progress = $percent ; progressType = $progressType")
                        mHandler.post {
                            mCallback?.callback(1, Pair(percent, ""))
                        }
                    }
                    progress = percent
                }
                "com.lordanix.siflidfu.BROADCAST_DFU_STATE" -> {
                    handlerDfuState(intent)
                }
                else -> {
                    LogUtils.i(TAG, "onReceive else: ${intent.action}")
                }
            }
        }

        private fun handlerDfuState(intent: Intent){
            // Missing extras read as -1, which matches no branch, so such a broadcast is ignored.
            // States 1, 6, 7 and 9 are only logged, and any other state except 100 is dropped.
            val dfuState = intent.getIntExtra("com.lordanix.siflidfu.EXTRA_DFU_STATE", -1)
            val dfu_state_result = intent.getIntExtra("com.lordanix.siflidfu.EXTRA_DFU_STATE_RESULT", -1)
            when(dfuState){
                1 -> {
                    LogUtils.i(TAG, "DFU_IMAGE_INIT_RESPONSE - $dfu_state_result")
                }
                6 -> {
                    LogUtils.i(TAG, "DFU_IMAGE_START_REQUEST ")
                }
                7 -> {
                    LogUtils.i(TAG, "DFU_IMAGE_START_RESPONSE - $dfu_state_result")
                }
                9 -> {
                    LogUtils.i(TAG, "DFU_IMAGE_END_RESPONSE - $dfu_state_result")
                }
                // the SDK service has finished; success only when progress reached 100
                100 -> {
                    LogUtils.i(TAG, "关闭SDK服务,结束OTA升级 dfu_state = $dfuState dfu_state_result = $dfu_state_result")
                    installing = false
                    // Removes the folder startSiChe extracted into, whether the update succeeded
                    // or not.
                    val destPath = AppPath.getAppOTACache() + "ota"
                    FileUtils.delete(destPath)
                    // Success is judged by the last progress value, not by dfu_state_result. If
                    // progress stopped at 87, the caller gets -1 with the result number as its
                    // message. succeeded is captured before progress is reset because the post
                    // runs later.
                    val succeeded = progress == 100
                    progress = 0
                    mHandler.post {
                        if (succeeded) {
                            mCallback?.callback(2, Pair(100, ""))
                        } else {
                            mCallback?.callback(-1, Pair(0, dfu_state_result.toString()))
                        }
                        // Unregistering comes after the callback inside the post because
                        // unRegisterBroadCast nulls mCallback.
                        unRegisterBroadCast()
                    }
                }
            }
        }
    }
    @JvmStatic
    fun registerBroadCast() {
        LogUtils.d(TAG,"注册--registerBroadCast")
        // Uses the same receiver object for log, state and progress actions, all on the local
        // broadcast bus only.
        val context = BaseApplication.getContext()
        val filter = IntentFilter()
        filter.addAction("com.lordanix.siflidfu.BROADCAST_DFU_LOG")
        filter.addAction("com.lordanix.siflidfu.BROADCAST_DFU_STATE")
        filter.addAction("com.lordanix.siflidfu.EXTRA_BROADCAST_PROGRESS")
        LocalBroadcastManager.getInstance(context).registerReceiver(
            receiver,
            filter
        )
    }

    @JvmStatic
    fun startSiChe(context: Context, address: String, filePath: String, callback: BaseCallback<Pair<Int, String>>) {
        LogUtils.i(TAG, "otaFile = $filePath")
        mCallback = callback
        try {
            // Extracts into the cache root; the package must contain an ota folder, which destPath
            // points at.
            ZipUtils.UnZipFolder(filePath, AppPath.getAppOTACache())
        } catch (e: Exception) {
            LogUtils.e(TAG, "startSiChe zip error: ${e.message}")
            mHandler.post {
                mCallback?.callback(-1, Pair(0, e.message ?: ""))
            }
            return
        }
        val destPath = AppPath.getAppOTACache() + "ota"
        val fileNames = FileUtils.getAllDataFileName(destPath)
        // A missing or empty ota folder reports -1 before installing is set or anything is
        // registered.
        if (CollectionUtils.isEmpty(fileNames)) {
            LogUtils.e(TAG, "startSiChe fileNames is empty")
            mHandler.post {
                mCallback?.callback(-1, Pair(0, "文件为空"))
            }
            return
        }
        // The start code 0 is posted before any name is mapped. A package with no recognised names
        // still reports a start, and the service is launched with an empty list.
        installing = true
        mHandler.post {
            mCallback?.callback(0, Pair(0, ""))
        }

        // The type is looked up by the current device's stored MAC, not by the address argument.
        // It selects both the lcpu patch index and the service entry point.
        val getCurrentDeviceMac: String = DeviceDao.getCurrentDeviceMac()
        var type: Int = DeviceLocalSupports.getType(getCurrentDeviceMac)
        val dfuPaths = ArrayList<DFUImagePath>()
        // Paths are added in listing order, and several names share an index: outres and outroot
        // use 3, outmusic and outcom_ota use 6, outdyn and outex use 5, and outfont uses 4.
        for (fileName in fileNames) {
            LogUtils.i(TAG, "fileName = $destPath/$fileName")
            when (fileName) {
                OUT_APP ->
                    dfuPaths.add(createFile("$destPath/$fileName", 0))
                CTRL_PACKET ->
                    dfuPaths.add(createFile("$destPath/$fileName", -1))
                DIFF_PATH ->
                    dfuPaths.add(createFile("$destPath/$fileName", -2))
                OUT_RES ->
                    dfuPaths.add(createFile("$destPath/$fileName", 3))
                OUT_TINY ->
                    dfuPaths.add(createFile("$destPath/$fileName", 7))
                OUT_MUSIC ->
                    dfuPaths.add(createFile("$destPath/$fileName", 6))
                OUT_DYN ->
                    dfuPaths.add(createFile("$destPath/$fileName", 5))
                // On a type 8 device outlcpu_patch.bin gets index 4, the same as outfont; on any
                // other type it gets 2.
                OUT_LCPU_PATCH ->
                    dfuPaths.add(
                        createFile(
                            "$destPath/$fileName",
                            if (type == 8) 4 else 2
                        )
                    )
                OUTCOM_OTA ->
                    dfuPaths.add(createFile("$destPath/$fileName", 6))

                OUT_ROOT ->
                    dfuPaths.add(createFile("$destPath/$fileName", 3))

                OUT_EX ->
                    dfuPaths.add(createFile("$destPath/$fileName", 5))

                OUT_LCPU ->
                    dfuPaths.add(createFile("$destPath/$fileName", 1))

                OUT_FONT ->
                    dfuPaths.add(createFile("$destPath/$fileName", 4))

                else -> LogUtils.w(TAG,"default = $fileName")
            }
        }
        // Registered before the service starts, so its first broadcasts are not missed.
        registerBroadCast()
        // the device type selects the DFU entry point of the LordaNix service
        when (type) {
            // Types 5 and 8 use the Nand entry and type 4 the NorExt entry, both passing 1 and 0
            // as the last two arguments.
            5, 8 -> {
                LogUtils.i(TAG, "525 ota start")
                LordanixDFUService.startActionDFUNand(
                    context,
                    address,
                    dfuPaths,
                    1,
                    0
                )
            }
            4 -> {
                LogUtils.i(TAG, "561 ota start")
                LordanixDFUService.startActionDFUNorExt(
                    context,
                    address,
                    dfuPaths,
                    1,
                    0
                )
            }
            else -> {
                // Every other type uses the Nor entry, passing 1 when outcom_ota.bin is present
                // and 3 otherwise. For example, a type 2 device with only outapp.bin gets 3.
                if (fileNames.contains(OUTCOM_OTA)) {
                    LordanixDFUService.startActionDFUNor(
                        context, address, dfuPaths,
                        1, 0
                    )
                } else {
                    LordanixDFUService.startActionDFUNor(
                        context,
                        address,
                        dfuPaths,
                        3,
                        0
                    )
                }
            }
        }
    }

    @JvmStatic
    fun unRegisterBroadCast() {
        // Also nulls mCallback, so broadcasts handled after this reach no caller.
        LogUtils.i(TAG,"unRegisterBroadCast - 注销广播")
        LocalBroadcastManager.getInstance(BaseApplication.getContext())
            .unregisterReceiver(receiver)
        mCallback = null
    }
}
