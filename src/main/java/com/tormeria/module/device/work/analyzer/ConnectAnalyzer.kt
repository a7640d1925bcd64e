/*
 * Parses watch notification frames whose first value is 0xAB and routes them by the opcode at
 * index 4 to handlers that store capability flags, version and license data, and audio addresses.
 * Results go to DeviceLocalSupports, DeviceInfoDao, DeviceDao and CacheManager, and later handlers
 * read what earlier ones stored. The 0x20 frame must therefore arrive before isSupportDouble or
 * isSupportFileTrans can reflect this watch. A 0x92 frame either finishes setup at once or, when
 * the model reports isLicense, requests a license whose 0xCB reply finishes it instead. Outgoing
 * commands are delayed through a main-looper handler.
 */
package com.tormeria.module.device.work.analyzer

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.blankj.utilcode.util.DeviceUtils
import com.tormeria.common.DeviceFeatures
import com.tormeria.common.EventMgr
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.storage.DeviceInfoDao
import com.tormeria.common.storage.DeviceLocalSupports
import com.tormeria.common.storage.model.DeviceInfoModel
import com.tormeria.common.storage.model.DeviceLocal
import com.tormeria.common.storage.model.DeviceModel
import com.tormeria.common.temp.BleUtil
import com.tormeria.common.utils.ByteUtils
import com.tormeria.common.utils.ClsUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.buryPoint.BluetoothBuryPointMgr
import com.tormeria.commponent.module.device.BleOrderAnalyzer
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.work.GetDeviceDataBiz
import com.tormeria.module.device.lib.BleManager
import com.tormeria.module.device.work.DeviceBindMgr
import com.tormeria.module.device.work.DeviceEventMgr
import com.tormeria.module.device.work.utils.ConnectPairHelper
import java.util.Locale

class ConnectAnalyzer : BleOrderAnalyzer {
    private val TAG = "ConnectAnalyzer"

    /**
     * One helper is shared by the audio-address handler, pairBt and the delayed state send in
     * getPairingType, so any state it keeps is common to all of them.
     */
    private val pairHelper = ConnectPairHelper()

    /**
     * Bound to the main looper, so every delayed send and data request below runs on the main
     * thread after the current frame has been handled.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: MutableList<Int>) {
        // Frames shorter than five values, or with another first value, are dropped before index 4
        // is read; opcodes not listed fall through and are ignored.
        if (datas.size < 5) {
            return
        }
        if (datas[0] != 0xAB) {
            return
        }
        when (datas[4]) {
            0x20 -> {
                getPairingType(datas, mac)
            }
            0x21 -> {
                bleRequestType(mac, datas)
            }
            0xE0 -> {
                connectState(datas)
            }
            0x92 -> {
                analyzeInfo(mac, datas)
            }
            0x9B -> {
                analyzeInfo2(mac,datas,bytes)
            }
            0xCB -> {
                getLicenseNum(mac, bytes)
            }
            0xA6 -> {
                toAnalyzeAudioMac(mac, datas, bytes)
            }
            0xA1 -> {
                analyzeAudioMac(mac, bytes)
            }
        }
    }

    private fun analyzeAudioMac(mac: String, bytes: ByteArray) {
        // Reads the six bytes at offset 6 and joins them in reverse order with colons, so bytes 11
        // 22 33 44 55 66 give "66:55:44:33:22:11" after the trailing colon is removed.
        val macBytes = BleUtil.subBytes(bytes, 6, 6)
        val sb = StringBuilder()
        for (i in macBytes.size - 1 downTo 0) {
            val oneStr = ByteUtils.byteToHex(macBytes[i])
            sb.append(oneStr).append(":")
        }
        sb.deleteCharAt(sb.length - 1)
        val audioMac = sb.toString().uppercase(Locale.getDefault())
        LogUtils.i(TAG, " audioMac:$audioMac")

        // Nothing is saved or paired unless a DeviceInfoModel already exists for this mac, which
        // analyzeInfo creates.
        val model = DeviceInfoDao.getDeviceInfoModel(mac)
        if (model == null || TextUtils.isEmpty(audioMac)) {
            return
        }
        model.audioMac = audioMac
        DeviceInfoDao.save(model)
        pairHelper.tryPairBt(audioMac)

    }

    /**
     * 分析信息2
     */
    private fun analyzeInfo2(mac: String, datas: MutableList<Int>,bytes: ByteArray) {
        val model = DeviceInfoDao.getDeviceInfoModel(mac) ?: return

        try {
            // At least 14 bytes are needed so that offsets 8 to 13 exist; they are decoded as text
            // with the platform default charset.
            if(bytes.size > 13) {
                val equipmentCodeBts = BleUtil.subBytes(bytes, 8, 6)
                val equipmentCode = String(equipmentCodeBts)
                LogUtils.i(TAG,"新固件 equipmentCode ="+equipmentCode)
                model.equipmentCode = equipmentCode
            }
            if (datas.size > 14) {
                val watchBgNum = datas[14]
                LogUtils.i(TAG,"支持的自定义表盘数量 watchBgNum = $watchBgNum")
                model.watchfaceBgNum = watchBgNum
            }

            if (datas.size > 15) {
                val jsver = datas[15]
                LogUtils.i(TAG,"js framework version: $jsver")
                    // Stored per watch mac, so several watches keep separate values.
                    CacheManager.saveInt("js_framework_version_$mac",jsver)
            }

        }catch (e:Exception){
            LogUtils.e(TAG,"analyzeInfo2 error")
        }

        // Saved even after an exception, keeping any fields set before the failure.
        DeviceInfoDao.save(model)
    }


    private fun analyzeInfo(mac: String, datas: MutableList<Int>) {

        val cacheKey = "isGetDeviceInfo_$mac"
        // The flag is set before parsing, so it is true even if the rest of this method fails.
        CacheManager.saveBoolean(cacheKey, true)

        BluetoothBuryPointMgr.sendBluetoothConnectStatus(mac,true)

        val deviceInfo = getBandVersionInfo(mac, datas)
        DeviceInfoDao.save(deviceInfo)

        // Licensed devices defer handleDeviceInfo until the 0xCB reply reaches getLicenseNum,
        // which calls it with the saved model.
        if (deviceInfo.isLicense) {
            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().setSendLicenseNum())
        } else {
            handleDeviceInfo(deviceInfo)
        }
    }

    private fun handleDeviceInfo(deviceInfo: DeviceInfoModel) {
        LogUtils.i(TAG, "handle deviceInfo start")

        var deviceModel = DeviceDao.getDevice(deviceInfo.mac)
        // With no stored record, a temporary DeviceModel is built from the currently connected
        // device and added, so sendConnectRequest afterwards sees this mac as known and sends
        // state 1.
        if (deviceModel == null) {
            val bindDevice = BleManager.getInstance().connectedDevice
            deviceModel = DeviceModel()
            deviceModel.name = bindDevice?.name
            deviceModel.mac = bindDevice?.mac
            deviceModel.code = deviceInfo.bandVersionCode.toString()
            deviceModel.supports = DeviceFeatures.createInitSupport()
            deviceModel.bluetoothName = bindDevice?.name
            deviceModel.version = deviceInfo.otaVersionCode
            deviceModel.url = ""
            deviceModel.described = ""
            deviceModel.setTemp(true)

            DeviceDao.addDevice(deviceModel)
        }
        LogUtils.i(TAG, "设备信息:$deviceInfo")
        val deviceMac = deviceInfo.mac
        LogUtils.i(TAG, "handle deviceInfo end")

        //获取其他手表数据
        handler.postDelayed({
            GetDeviceDataBiz.connectSend(deviceInfo)
        }, 800)

        pairBt(deviceMac)

        DeviceBindMgr.startBind(deviceModel)

        EventMgr.getConnectResultEvent().post(true)
    }

    private fun pairBt(mac: String) {
        // Only watches whose stored support flags report double connection get a classic pairing
        // attempt, using an address derived from the BLE mac.
        if (!DeviceLocalSupports.isSupportDouble(mac)) {
            return
        }

        LogUtils.i(TAG, "start doubleBt connect")
        val btMac = BleUtil.computeBtMac(mac)
        pairHelper.tryPairBt(btMac)
        pairHelper.btTimer(btMac)
    }

    private fun getBandVersionInfo(mac: String, datas: MutableList<Int>): DeviceInfoModel {

        val size = datas.size
        var bandCode = 0
        val bindDevice = BleManager.getInstance().connectedDevice

        // The single value at index 8 is the fallback; if either index 9 or 10 is non-zero, a
        // 15-bit code replaces it, e.g. 0x81 and 0x02 give 1 * 256 + 2 = 258 because the top bit
        // is masked off.
        if (size > 8) {
            bandCode = datas[8]
        }

        if (size > 10 && (datas[9] != 0 || datas[10] != 0)) {
            bandCode = (datas[9] and 127) * 256 + datas[10]
        }
        val model = DeviceInfoModel()
        model.mac = mac
        model.bleName = bindDevice?.name.orEmpty()
        if (size > 7) {
            // Major and minor parts are combined as a decimal, e.g. 2 and 5 give "2.05";
            // Locale.ENGLISH forces a dot as separator on every device.
            model.otaVersionCode = String.format(Locale.ENGLISH, "%.2f", datas[6] + datas[7] / 100.0)
        }
        model.bandVersionCode = bandCode

        // Any index beyond the frame is recorded as -1 rather than skipped.
        model.info2Byte5 = if (datas.size > 5) datas[5] else -1
        model.info2Byte6 = if (datas.size > 6) datas[6] else -1
        model.info2Byte7 = if (datas.size > 7) datas[7] else -1

        model.byte11 = if (datas.size > 11) datas[11] else -1
        model.byte12 = if (datas.size > 12) datas[12] else -1
        model.byte15 = if (datas.size > 15) datas[15] else -1
        model.byte16 = if (datas.size > 16) datas[16] else -1
        model.byte17 = if (datas.size > 17) datas[17] else -1
        model.byte18 = if (datas.size > 18) datas[18] else -1
        return model
    }

    /**
     * 获取设备 license
     */
    private fun getLicenseNum(mac: String, datas: ByteArray) {
        //5,6,7,8,9,10,11,12
        val license = BleUtil.bytesToHexStr(
            byteArrayOf(
                datas[5], datas[6], datas[7], datas[8],
                datas[9], datas[10], datas[11], datas[12]
            )
        )
            .replace(" ", "")
            .uppercase(Locale.ROOT)
        LogUtils.i(TAG, "获取设备 LICENSE---$license")
        val model = DeviceInfoDao.getDeviceInfoModel(mac)
        if (model == null) {
            LogUtils.w(TAG, "getLicenseNum deviceInfoModel is null")
            return
        }
        model.license = license

        DeviceInfoDao.save(model)

        handleDeviceInfo(model)
    }


    /**
     * 获取配对类型
     */
    private fun getPairingType(datas: MutableList<Int>, mac: String) {
        if (datas.size < 8) {
            return
        }

        val support = DeviceLocal()
        // Indexes 6 and 7 are guaranteed by the length check; indexes 8 to 10 default to 0 on
        // shorter frames. The save must come first because isSupportDouble and isSupportFileTrans
        // read it.
        support.byte6 = datas[6]
        support.byte7 = datas[7]
        support.byte8 = if (datas.size >= 9) datas[8] else 0
        support.byte9 = if (datas.size >= 10) datas[9] else 0
        support.byte10 = if (datas.size >= 11) datas[10] else 0

        DeviceLocalSupports.save(mac, support)
        LogUtils.i(TAG, DeviceLocalSupports.printSupport(mac))

        val isWear = support.getPlatform() == 1 || support.getPlatform() == 3

        // 发送开启文件传输监听的指令
        startFileTrans(mac)

        // Bit 0 of index 7 gives isOpenBt and bit 1 gives audio support, e.g. 0b10 means audio
        // support without the open flag.
        var isOpenBt = (datas[7] and 1) == 1
        var isSupportAudio = (datas[7] shr 1 and 1) == 1
        CacheManager.saveBoolean("isSupportAudi_$mac", isSupportAudio)

        // The branches are checked in order: double support, then isOpenBt cleared, then platform.
        // Double-support watches return here and never reach the bond attempt below.
        if (DeviceLocalSupports.isSupportDouble(mac)) {
            if (isWear) {
                sendConnectRequest(mac)
            }
            if (isSupportAudio) {
                handler.postDelayed({
                    val btMac = BleUtil.computeBtMac(mac)
                    pairHelper.sendBtState(btMac)
                }, 250)
            }
            return
        }
        if (!isOpenBt) {
            sendConnectRequest(mac)
            return
        }

        if (!isWear) {
            LogUtils.i(TAG, "getPairingType open")
            val device = ServiceManager.getDeviceService().connectedDevice
            try {
                // Bonding goes through ClsUtils on the connected device; a failure is only logged
                // and no connect request follows on this path.
                val createBond = ClsUtils.createBond(device.device.javaClass, device.device)
                LogUtils.i(TAG, "getPairingType bondResult: $createBond")
            } catch (e: Exception) {
                LogUtils.i(TAG, "getPairingType Exception")
            }

        } else {
            sendConnectRequest(mac)
        }
    }

    /**
     * 手表请求状态
     */
    private fun bleRequestType(mac: String, datas: MutableList<Int>) {
        // A frame too short to carry a status still triggers a connect request.
        if (datas.size < 7) {
            sendConnectRequest(mac)
            return
        }
        val dataInt = datas[6]
        DeviceEventMgr.send(EventType.TYPE_WATCH_BLE_REQUEST, dataInt)

        // Values 0 and 2 send the connect request, 1 sends nothing, and any other value only
        // raises the event above.
        when (dataInt) {
            0 -> {
                LogUtils.i(TAG, "手表状态应答配对成功")
                // 发送认证数据
                sendConnectRequest(mac)
            }
            1 -> {
                // 手表应答配对失败
                LogUtils.i(TAG, "手表状态应答配对失败")
            }
            2 -> {
                LogUtils.i(TAG, "手表状态应答已配对")
                // 发送认证数据
                sendConnectRequest(mac)
            }
        }
    }

    /**
     * 连接状态
     */
    private fun connectState(datas: MutableList<Int>) {
        if (datas.size < 7) {
            return
        }
        // The state is forwarded as an event for all values; values 0 to 4 are logged here, and
        // others are only forwarded.
        val state = datas[6]
        DeviceEventMgr.send(EventType.TYPE_CONNECT_STATE, state)
        when (state) {
            0 -> {
                LogUtils.i(TAG, "connectState 接收连接")
            }
            1 -> {
                LogUtils.i(TAG, "connectState 拒绝连接")
            }
            2 -> {
                LogUtils.i(TAG, "connectState 超时未确认")
            }
            3 -> {
                LogUtils.i(TAG, "connectState 手表未绑定")
            }
            4 -> {
                LogUtils.i(TAG, "connectState 账号不匹配")
            }
        }
    }

    /**
     * 发送连接请求
     */
    private fun sendConnectRequest(mac: String) {
        val phoneType = DeviceUtils.getModel()
        // State is 0 when DeviceDao has no record for this mac and 1 otherwise, decided when
        // called, not when the 200 ms delayed send runs.
        val isFirst = DeviceDao.getDevice(mac) == null
        val state = if (isFirst) 0 else 1
        val order = BleOrderManager.getWatchService().sendConnectRequestType(state, phoneType)

        handler.postDelayed({
            ServiceManager.getDeviceService().sendData(order)

        }, 200)
    }

    /**
     * 如果支持文件传输的就发送开启监听的指令
     */
    private fun startFileTrans(mac: String) {
        if (DeviceLocalSupports.isSupportFileTrans(mac)) {
            ServiceManager.getDeviceService().openFileTransNotify()
        }

    }


    private fun toAnalyzeAudioMac(mac: String, datas: MutableList<Int>, bytes: ByteArray) {
        // The connection flag at index 6 becomes true only when it equals 1; the address is read
        // from six bytes at offset 7 and reversed like in analyzeAudioMac.
        val isConnect = datas[6]
        if (bytes.size < 14) {
            return
        }
        val macBytes = BleUtil.subBytes(bytes, 7, 6)

        // The open flag is optional: frames without index 13 count as closed.
        val isOpen: Int = if (datas.size >= 14) {
            datas[13]
        } else {
            0
        }
        val sb = StringBuilder()
        for (i in macBytes.size - 1 downTo 0) {
            val oneStr = ByteUtils.byteToHex(macBytes[i])
            sb.append(oneStr).append(":")
        }
        sb.deleteCharAt(sb.length - 1)
        val audioMac = sb.toString().uppercase(Locale.getDefault())
        LogUtils.i(TAG, "isConnect:$isConnect audioMac:$audioMac isOpen:$isOpen")

        val model = DeviceInfoDao.getDeviceInfoModel(mac)
        if (model == null || TextUtils.isEmpty(audioMac)) {
            return
        }
        model.audioMac = audioMac
        model.isAudioDeviceConnected = isConnect == 1
        model.isAudioDeviceOpen = isOpen == 1
        DeviceInfoDao.save(model)

        // The event follows the save, so listeners reading DeviceInfoDao see the new audio fields.
        DeviceEventMgr.send(EventType.TYPE_PAIR_AUDIO)


    }


}
