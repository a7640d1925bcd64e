/*
 * Decodes notification frames from a connected BLE wearable and turns each one into a local
 * action: a cached value, an event through DeviceEventMgr, a reply frame sent back through the
 * device service, or a network request. analyzeOrder is the single entry point. It checks the
 * frame header, picks one branch by the frame type at index 4 and the subtype at index 5, and
 * hands longer payloads to private helpers. Each helper reads its fields at fixed offsets from
 * either the unsigned int list or the raw byte array, so both must describe the same frame with
 * the same indices. Replies that need a server answer run on background coroutines or Rx observers
 * and send their reply frame only after the request returns.
 */
package com.tormeria.module.device.work.analyzer

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import androidx.core.os.bundleOf
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThrowableUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.BaseObserver
import com.tormeria.common.network.NetworkScheduler
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.permissions.PermissionsCallback
import com.tormeria.common.permissions.PermissionsManager
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceInfoDao
import com.tormeria.common.storage.DeviceLocalSupports
import com.tormeria.common.storage.DeviceThumbSupport
import com.tormeria.common.temp.BleUtil
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.device.BleOrderAnalyzer
import com.tormeria.commponent.module.device.EventType
import com.tormeria.license.WkLicenseCallback
import com.tormeria.license.WkLicenseMgr
import com.tormeria.module.device.lib.BleManager
import com.tormeria.module.device.lib.callback.BleMtuChangedCallback
import com.tormeria.module.device.lib.exception.BleException
import com.tormeria.module.device.work.DeviceEventMgr
import com.tormeria.module.device.work.DeviceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 其他功能
 */
class OtherAnalyzer : BleOrderAnalyzer {

    /**
     * Every log call here passes this tag; touchSwitchStatus also passes the same text once as a
     * literal.
     */
    val TAG = "OtherAnalyzer"

    /**
     * Values in datas are compared with constants up to 0xea, so each one is treated as an
     * unsigned byte from 0 to 255. bytes keeps the raw signed form, which is used for multi-byte
     * numbers and strings. Frames shorter than six entries, or not starting with 0xea, are
     * ignored. Only one branch can match. A branch whose length check fails returns with no side
     * effects. The few branches that end in a caught exception or a missing value fall through to
     * the end of the method, which does nothing more.
     */
    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: List<Int>) {
        //地址头
        if (datas.size < 6 || datas[0] != 0xea) return
        // frameType and subType together select the handler; 0x43 is the only frame type matched
        // whatever its subtype.
        val frameType = datas[4]
        val subType = datas[5]
        if (frameType == 0x02 && subType == 0x03) {
            //可用内存
            availableMemory(bytes, datas)
            return
        } else if (frameType == 0x13 && subType == 0x01) {
            //返回已安装包
            appPackageNames(bytes)
            return
        } else if (frameType == 0x13 && subType == 0x02) {
            //返回app卸载
            if (datas.size < 7) return
            val value = datas[6]
            LogUtils.i(TAG, "app卸载 ${if (value == 0) "成功" else "失败"}")
            return
        } else if (frameType == 0x14 && subType == 0x01) {
            //上报新屏幕尺寸
            if (datas.size < 11) return
            val widthBytes = BleUtil.subBytes(bytes, 6, 2)
            val heightBytes = BleUtil.subBytes(bytes, 8, 2)
            val width = BleUtil.byte2Short(widthBytes)
            val height = BleUtil.byte2Short(heightBytes)
            val type = datas[10]
            LogUtils.i(TAG, "新屏幕尺寸 type: $type ${width.toInt()}x${height.toInt()}")
            // The screen size is stored per MAC; the byte order of the two fields is whatever
            // BleUtil.byte2Short uses.
            DeviceLocalSupports.saveScreen(mac, width.toInt(), height.toInt(), type)
            return
        } else if (frameType == 0xA7 && subType == 0x01) {
            //固件设置MTU
            if (datas.size < 8) return
            val intBytes = BleUtil.subBytes(bytes, 6, 2)
            val mtu = BleUtil.bytesToInt(intBytes)
            fixMtu(mtu)
            return
        } else if (frameType == 0x0B && subType == 0x01) {
            //设备心跳包
            ServiceManager.getDeviceService()
                .sendData(BleOrderManager.getWatchService().replyDeviceHeartBeat())
            return
        } else if (frameType == 0x10 && subType == 0x01) {
            //上报本地音乐列表
            musicList(bytes)
            return
        } else if (frameType == 0x13 && subType == 0x03) {
            //设备激活
            if (datas.size < 7) return
            val type = datas[6]
            var info = ""
            if (datas.size > 7) {
                val infoBytes = ByteArray(bytes.size - 7)
                System.arraycopy(bytes, 7, infoBytes, 0, infoBytes.size)
                info = String(infoBytes)
            }
            LogUtils.i(TAG, "设备激活 type: $type, info: $info")
            postDeviceActive(mac, type, info)
            return
        } else if (frameType == 0x11 && subType == 0x03) {
            //回复设备当前是否在前台
            ServiceManager.getDeviceService()
                .sendData(BleOrderManager.getWatchService().sendIsForeground())
            return
        } else if (frameType == 0x1A && subType == 0x01) {
            //本地相册
            if (datas.size < 8) return
            // residueNum and imgPosition are forwarded unchanged in a Bundle, with no range check.
            val residueNum = datas[6]
            val imgPosition = datas[7]
            LogUtils.i(TAG, "本地相册 residueNum: $residueNum imgPosition: $imgPosition")
            val bundle = Bundle()
            bundle.putInt("residueNum", residueNum)
            bundle.putInt("imgPosition", imgPosition)
            DeviceEventMgr.send(EventType.TYPE_DEVICE_GALLERY, 0, bundle)
            return
        } else if (frameType == 0x15 && subType == 0x05) {
            //双击拍照
            DeviceEventMgr.send(EventType.TYPE_DEVICE_TAKE, 0)
            return
        } else if (frameType == 0x17 && subType == 0x03) {
            //自研文件协议响应
            if (datas.size < 7) return
            // The operation code is at index 6, and every byte after it forms the type string
            // passed with the event.
            val operation = datas[6]
            val type = String(BleUtil.subBytes(bytes, 7, bytes.size - 7))
            LogUtils.i(TAG, "自研文件协议操作: $operation, type: $type")
            DeviceEventMgr.send(EventType.TYPE_RECEIVE_OPT, operation, type)
            return
        } else if (frameType == 0x1D && subType == 0x01) {
            //请求用户Token
            LogUtils.i(TAG, "请求用户Token")
            // The token request has no payload; the reply frame is built entirely by the watch
            // service.
            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendUserToken())
            return
        } else if (frameType == 0x02 && subType == 0x02) {
            //请求推送回复
            LogUtils.i(TAG, "请求推送回复")
            // The log line above runs even when this length check then rejects the frame.
            if (datas.size < 7) return
            val missedAt = datas[6]
            DeviceEventMgr.send(EventType.TYPE_PUSH_RESP, missedAt)
            return
        } else if (frameType == 0x22 && subType == 0x01) {
            //固件开始发送Log
            if (datas.size < 7) return
            val organizeTag = datas[6]
            LogUtils.i(TAG, "固件开始发送Log: $organizeTag")
            DeviceEventMgr.send(EventType.TYPE_RECEIVE_LOG, organizeTag)
            // Every tag is broadcast first. Only tag 0 also opens the log receiving page, and only
            // while the app is in the foreground and a top activity exists.
            if (organizeTag == 0) {
                if (AppUtils.isAppForeground()) {
                    val activity = ActivityUtils.getTopActivity()
                    if (activity != null) {
                        Navigator.start(activity, "/appPage/receiveDevLog")
                    }
                }
            }
            return
        } else if (frameType == 0x0D && subType == 0x03) {
            //视频表盘像素尺寸
            LogUtils.i(TAG, "视频表盘像素尺寸")
            var width = 0
            var height = 0
            var minTime = 0
            var maxTime = 0
            // Each size field is big-endian over two unsigned entries, e.g. 0x01 and 0x68 give (1
            // shl 8) + 104 = 360. A field whose bytes are missing stays 0, and the check below
            // then suppresses the event, so a truncated frame is logged but not broadcast.
            if (datas.size > 7) {
                width = (datas[6] shl 8) + datas[7]
            }
            if (datas.size > 9) {
                height = (datas[8] shl 8) + datas[9]
            }
            if (datas.size > 10) {
                minTime = datas[10]
            }
            if (datas.size > 11) {
                maxTime = datas[11]
            }
            LogUtils.d(TAG, "videoWidth = $width ; videoHeight = $height ; videoMinDuration = $minTime ; videoMaxDuration = $maxTime")
            if (height > 0 && width > 0 && minTime > 0 && maxTime > 0) {
                val bundle = Bundle()
                bundle.putInt("videoWidth", width)
                bundle.putInt("videoHeight", height)
                bundle.putInt("videoMinDuration", minTime)
                bundle.putInt("videoMaxDuration", maxTime)
                DeviceEventMgr.send(EventType.TYPE_VIDEO_PIXEL_SIZE, 0, bundle)
            }
            return
        } else if (frameType == 0x17 && subType == 0x06) {
            //缩略图类型
            if (datas.size > 6) {
                val type = datas[6]
                DeviceThumbSupport.saveType(mac, type)
            }
            return
        } else if (frameType == 0x17 && subType == 0x07) {
            //缩略图参数
            var width = 0
            var height = 0
            var type = 0
            if (datas.size > 7) {
                width = (datas[6] shl 8) + datas[7]
            }
            if (datas.size > 9) {
                height = (datas[8] shl 8) + datas[9]
            }
            if (datas.size > 10) {
                type = datas[10]
            }
            LogUtils.d(TAG, "thumb width = $width ; height = $height ; type = $type")
            if (type > 0 && width > 0 && height > 0) {
                val bundle = Bundle()
                bundle.putInt("width", width)
                bundle.putInt("height", height)
                bundle.putInt("type", type)
                DeviceEventMgr.send(EventType.TYPE_DEVICE_THUMB, 0, bundle)
            }
            return
        } else if (frameType == 0x27 && subType == 0x01) {
            //query : recording permission
            if (datas.size < 7) return
            // The requested permission type is echoed back in the reply, together with the app's
            // own recording status.
            val type = datas[6]
            LogUtils.d(TAG, "query : recording permission type $type")
            queryRecodingPermission(type)
            return
        } else if (frameType == 0x2D && subType == 0x01) {
            //查询网络分享开关
            if (datas.size > 6) {
                val switchStatus = datas[6]
                LogUtils.d(TAG, "蓝牙共享开关状态 $switchStatus")
                CacheManager.saveInt("network_share_switch_$mac", switchStatus)
                DeviceEventMgr.send(EventType.TYPE_NETWORK_SHARE_SWITCH, switchStatus)
                return
            }
        } else if (frameType == 0x2C && subType == 0x01) {
            //喜马拉雅点击量上报
            val payload = String(BleUtil.subBytes(bytes,6,bytes.size - 6))
            LogUtils.i(TAG, "喜马拉雅点击量同步: $payload")
            try {
                uploadXmly(payload)
                return
            }catch (ignore : Exception){
            }
        } else if (frameType == 0xAA && subType == 0x01) {
            //FN
            if (bytes.size >= 6){
                try {
                    val fnBytes = ByteArray(bytes.size-6)
                    System.arraycopy(bytes,6,fnBytes,0,fnBytes.size)
                    val fn = String(fnBytes)
                    CacheManager.saveString("device_fn_$mac",fn)
                    return
                }catch (ignore : Exception){
                }
            }
        }else if (frameType == 0xAA && subType == 0x02) {
            //SN前半截
            if (bytes.size >= 6){
                // Same layout as the FN frame, cached under device_sn_pre_ plus the MAC.
                // postDeviceActive reads device_sn_ plus the MAC, which is a different key.
                try {
                    val snBytes = ByteArray(bytes.size-6)
                    System.arraycopy(bytes,6,snBytes,0,snBytes.size)
                    val sn = String(snBytes)
                    CacheManager.saveString("device_sn_pre_$mac",sn)
                    return
                }catch (ignore : Exception){
                }
            }
        }else if (frameType == 0x2F && subType == 0x01) {
            //GoMore算法获取Key backstage
            if (datas.size < 8) return
            // Client type is at index 6, key length at index 7, and key bytes start at offset 8.
            // The length byte comes from the device and goes straight to BleUtil.subBytes; any
            // exception is logged and the frame falls through.
            val type = datas[6]
            val keyLength = datas[7]
            LogUtils.i(TAG, "GoMore 算法获取Key backstage: $type")
            try {
                val keyBytes = BleUtil.subBytes(bytes, 8, keyLength)
                getGoMoreKey(String(keyBytes), type)
                return
            }catch (e : Exception){
                LogUtils.e(TAG, "GoMore 算法获取Key error" + ThrowableUtils.getFullStackTrace(e))
            }
        } else if (frameType == 0x2F && subType == 0x02) {
            //友杰 算法获取Key backstage
            if (datas.size < 9) return
            // Like the previous key frame, but with a language byte at index 7 and the length byte
            // at index 8, so the key starts at offset 9.
            val type = datas[6]
            val langType = datas[7]
            val keyLength = datas[8]
            LogUtils.i(TAG, "友杰 算法获取Key backstage: $type")
            try {
                val keyBytes = BleUtil.subBytes(bytes, 9, keyLength)
                getYouJieKey(mac,String(keyBytes), type,langType)
                return
            }catch (e : Exception){
                LogUtils.e(TAG, "友杰 算法获取Key error" + ThrowableUtils.getFullStackTrace(e))
            }
        }else if (frameType == 0x34 && subType == 0x03) {
            //获取音量
            getVolume(mac, datas)
            return
        }  else if (frameType == 0x34 && subType == 0x07) {
            //心率传感器人体在不在
            wearStatus(mac, datas)
            return
        } else if (frameType == 0x34 && subType == 0x0A) {
            //心率传感器人体在不在开关
            handlerWearSwitch(mac, datas)
            return
        } else if (frameType == 0x3A && subType == 0x01) {
            //设备BT连接状态
            btConnectStatus(mac, datas)
            return
        }else if (frameType == 0x38 && subType == 0x02) {
            //固件发送License加密串
            handleLicense(bytes)
            return
        } else if (frameType == 0x34 && subType == 0x0C) {
            //触摸开关状态
            touchSwitchStatus(mac, datas)
            return
        } else if (frameType == 0x43) {//0x43:控制音乐
            // The subtype is not checked here; handlerMusicFiles switches on index 5 itself and
            // ignores unknown values.
            handlerMusicFiles(bytes,datas)
            return
        }

    }

    /**
     * Routes music control frames by subtype; each case checks its own minimum length before
     * reading.
     */
    private fun handlerMusicFiles(bytes: ByteArray, datas: List<Int>) {
        val type = datas[5]
        when (type) {
            //播放程序交互
            2 -> {
                // Subtype 2 layout: total at 6, current at 7, a four-byte value in bytes 8 to 11
                // published as singleSize, then comma-separated file names from byte 12 to the
                // end. A twelve-byte frame leaves the list empty. Trailing or doubled commas
                // produce empty names, because split keeps them.
                if (datas.size < 12) return
                val total = datas[6]
                val cur = datas[7]
                val indexSize: Int = BleUtil.bytesToInt(BleUtil.subBytes(bytes, 8, 4))
                val fileNames: MutableList<String> = arrayListOf()
                if (bytes.size > 12) {
                    val arrayOfBytes = BleUtil.subBytes(bytes, 12, bytes.size - 12)
                    val str = String(arrayOfBytes)
                    fileNames.addAll(str.split(","))
                    LogUtils.i(TAG, "fileNames:$fileNames")
                }
                LogUtils.i(TAG, "信息 total:$total,cur:$cur,indexSize:$indexSize")
                DeviceEventMgr.send(
                    EventType.TYPE_SLEEP_SOUND_MUSIC, 2, bundleOf(
                        Pair("total", total),
                        Pair("cur", cur),
                        Pair("singleSize", indexSize),
                        Pair("fileNames", fileNames)
                    )
                )
            }

            //排除后文件校验
            3 -> {
                // Subtype 3 forwards the status byte at index 6 as the event argument.
                if (datas.size < 7) return
                val state = datas[6]
                LogUtils.i(TAG, "操作 state:$state")
                DeviceEventMgr.send(EventType.TYPE_SLEEP_SOUND_MUSIC, 3, state)
            }

            //设备是否存在文件
            4 -> {
                if (datas.size < 7) return
                val state = datas[6]
                LogUtils.i(TAG, "操作 state:$state")
                DeviceEventMgr.send(EventType.TYPE_SLEEP_SOUND_MUSIC, 3, state)
            }
        }
    }

    /**
     * Caches the touch switch state per MAC, then broadcasts it with the MAC so listeners can tell
     * devices apart.
     */
    private fun touchSwitchStatus(mac: String, datas: List<Int>) {
        if (datas.size < 7) return
        val switchStatus = datas[6]
        LogUtils.i("OtherAnalyzer","touchSwitchStatus---$switchStatus")
        LogUtils.i(TAG, "设备触摸开关: $switchStatus")
        CacheManager.saveInt("touch_switch_status_$mac", switchStatus)
        DeviceEventMgr.send(EventType.TYPE_DEVICE_TOUCH_SWITCH, switchStatus, mac)
    }

    /**
     * The key length is in bytes 6 and 7, and the encrypted string follows from offset 8. No
     * length check comes before the indexing, so a frame shorter than eight bytes throws inside
     * the try and is only logged. The string goes to WkLicenseMgr.activate. Only onSuccess sends
     * the returned data back to the device; a failure is logged with no reply.
     */
    private fun handleLicense(bytes: ByteArray) {
        LogUtils.i(TAG, "handleLicense")
        try {
            val lengthBytes = byteArrayOf(bytes[6],bytes[7])
            val keyBytes = BleUtil.subBytes(bytes, 8, BleUtil.bytesToInt(lengthBytes))
            val key = String(keyBytes)
            LogUtils.i(TAG, "固件发送License加密串: $key")
            WkLicenseMgr.activate(key,object :WkLicenseCallback{
                override fun onFailure(code: Int, msg: String) {
                    LogUtils.i(TAG, "handleLicense onFailure code: $code, msg: $msg")
                }

                override fun onSuccess(data: String) {
                    LogUtils.i(TAG, "handleLicense onSuccess: $data")
                    ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendLicense(data))
                }

            })
        } catch (e : Exception){
            LogUtils.e(TAG, "固件发送License加密串 error" + ThrowableUtils.getFullStackTrace(e))
        }
    }

    private fun btConnectStatus(mac: String, datas: List<Int>) {
        if (datas.size < 7) return
        val value = datas[6]
        LogUtils.i(TAG, "设备BT连接状态: $value")
        // Stored under bt_status_ plus the MAC before the event, so a listener reading the cache
        // sees the new value.
        CacheManager.saveInt("bt_status_$mac", value)
        DeviceEventMgr.send(EventType.TYPE_DEVICE_BT_STATUS, value, mac)
    }

    private fun handlerWearSwitch(mac: String, datas: List<Int>) {
        if (datas.size < 7) return
        val value = datas[6]
        LogUtils.i(TAG, "设备佩戴状态开关: $value")
        CacheManager.saveInt("wear_switch_status_$mac", value)
        DeviceEventMgr.send(EventType.TYPE_DEVICE_WEAR_SWITCH, value, mac)
    }

    private fun wearStatus(mac: String, datas: List<Int>) {
        if (datas.size < 7) return
        val value = datas[6]
        LogUtils.i(TAG, "设备佩戴状态: $value")
        CacheManager.saveInt("wear_status_$mac", value)
        DeviceEventMgr.send(EventType.TYPE_DEVICE_WEAR, value, mac)
    }

    /**
     * The volume reaches listeners only through the cache: it is saved under volume_ plus the MAC,
     * while the event carries 0 and the MAC.
     */
    private fun getVolume(mac: String, datas: List<Int>) {
        if (datas.size < 7) return
        val value = datas[6]
        LogUtils.i(TAG, "获取音量:$value")
        CacheManager.saveInt("volume_$mac", value)
        DeviceEventMgr.send(EventType.TYPE_DEVICE_VOLUME, 0, mac)
    }

    /**
     * The status sent back is 0 when RECORD_AUDIO is already granted and 1 otherwise. The
     * foreground prompt does not delay the reply. Its callbacks are empty, so the device gets
     * status 1 even if the user grants the permission afterwards.
     */
    private fun queryRecodingPermission(auth : Int) {
        var status = 0
        if (!PermissionsManager.checkPermission(Manifest.permission.RECORD_AUDIO)){
            status = 1
            if (AppUtils.isAppForeground()){
                PermissionsManager.queryPermission(object : PermissionsCallback() {
                    override fun onGranted() {
                    }

                    override fun onDenied() {
                    }
                }, Manifest.permission.RECORD_AUDIO)
            }
        }
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendRecordPermission(auth,status))
    }

    private fun getGoMoreKey(deviceId: String, clientType: Int) {
        LogUtils.i(TAG, "getGoMoreKey deviceId: $deviceId")
        // Runs on GlobalScope with the IO dispatcher, so the network call stays off the caller's
        // thread and is not tied to any screen's lifetime. The key is sent back only when the
        // response reports success and carries a non-empty key; otherwise nothing is sent.
        GlobalScope.launch(Dispatchers.IO) {
            val params = mutableMapOf<String, String>()
            params["deviceId"] = deviceId
            params["clientType"] = clientType.toString()
            try {
                val result = RetrofitManager.getInstance().apiWake.getGoMoreKey(params)
                if (result.isSuccess && !TextUtils.isEmpty(result.data.key)) {
                    ServiceManager.getDeviceService()
                            .sendData(BleOrderManager.getWatchService().sendSleepKey(result.data.key))
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "getGoMoreKey error: " + ThrowableUtils.getFullStackTrace(e))
            }
        }
    }

    private fun getYouJieKey(mac : String, deviceId: String, clientType: Int,langType :Int) {
        LogUtils.i(TAG, "getYouJieKey deviceId: $deviceId")
        GlobalScope.launch(Dispatchers.IO) {
            val params = mutableMapOf<String, String>()
            params["deviceId"] = deviceId
            params["clientType"] = clientType.toString()
            // Language byte mapping: 1 gives zh, 2 gives en, and any other value, including 0,
            // gives zhen.
            params["langType"] = when(langType){
                1 -> "zh"
                2 -> "en"
                else -> "zhen"
            }
            params["mac"] = mac
            try {
                val result = RetrofitManager.getInstance().apiWake.getYouJieKey(params)
                // The reply echoes the client type with the encrypted info. A failed or empty
                // response sends nothing, and exceptions are only logged.
                if (result.isSuccess && !TextUtils.isEmpty(result.data.encryptInfo)) {
                    ServiceManager.getDeviceService()
                        .sendData(BleOrderManager.getWatchService().sendYouJieKey(clientType, result.data.encryptInfo))
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "getYouJieKey error: " + ThrowableUtils.getFullStackTrace(e))
            }
        }
    }

    private fun uploadXmly(payload : String) {
        // Gson maps the JSON object into a generic map, where JSON numbers become Double values. A
        // parse error propagates to the caller's try block.
        val map: MutableMap<String, Any> = Gson().fromJson(payload, object : TypeToken<MutableMap<String, Any>>() {}.type)
        RetrofitManager.getInstance().apiWake.postXmly(map)
            .compose(NetworkScheduler.compose()).subscribe(object : BaseObserver<String>() {
                override fun onFail(code: Int, msg: String) {
                    LogUtils.i(TAG, "喜马拉雅点击量同步 上报失败")
                    ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendXmlyResult(false))
                }

                override fun onSuccess(data: String?) {
                    LogUtils.i(TAG, "喜马拉雅点击量同步 上报成功")
                    ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendXmlyResult(true))
                }
            })
    }

    private fun fixMtu(value: Int) {
        // With no connected device, the request is logged and dropped.
        val device = ServiceManager.getDeviceService().getConnectedDevice()
            ?: let {
                LogUtils.w(TAG, "fixMtu device is null")
                return
            }
        LogUtils.i(TAG, "fixMtu: $value")
        BleManager.getInstance().setMtu(device, value, object : BleMtuChangedCallback() {
            override fun onMtuChanged(mtu: Int) {
                LogUtils.i(TAG, "fixMtu onMtuChanged : $mtu - 3")
                // The stored value subtracts 3 bytes for the ATT header, so a negotiated MTU of
                // 247 is saved as 244 usable payload bytes under device_mtu_ plus the MAC. On
                // failure, any earlier stored value is left unchanged.
                SPUtils.getInstance().put("device_mtu_${device.mac}", mtu - 3)
            }

            override fun onSetMTUFailure(exception: BleException) {
                LogUtils.i(TAG, "fixMtu onSetMTUFailure : $exception")
            }
        })
    }

    private fun availableMemory(bytes: ByteArray, datas: List<Int>) {
        // Needs indices up to 10: the type is at 6, and a four-byte kilobyte count in bytes 7 to
        // 10 is decoded by BleUtil.bytesToInt.
        if (datas.size < 10) return
        val type = datas[6]
        val valueBytes = BleUtil.subBytes(bytes, 7, 4)
        val value = BleUtil.bytesToInt(valueBytes)
        LogUtils.i(TAG, "可用内存 type: $type ${value}kb")
        DeviceEventMgr.send(EventType.TYPE_AVAILABLE_MEMORY, type, value)
    }

    /**
     * 上报已安装包
     */
    private fun appPackageNames(bytes: ByteArray) {
        // The payload starts at byte 6. With no payload, str stays empty and split returns a
        // one-element list holding an empty string, and that is what listeners receive. musicList
        // below sends an empty list in the same case instead.
        var str = ""
        if (bytes.size > 6) {
            val contentBytes = BleUtil.subBytes(bytes, 6, bytes.size - 6)
            str = String(contentBytes)
        }
        LogUtils.i(TAG, "已安装包： $str")
        var list = listOf<String>()
        try {
            list = str.split(",")
        } catch (e: Exception) {
        }
        DeviceEventMgr.send(EventType.TYPE_APP_PACKAGE_NAME, 0, list)
    }

    /**
     * 上报本地音乐列表
     */
    private fun musicList(bytes: ByteArray) {
        var str = ""
        if (bytes.size > 6) {
            val contentBytes = BleUtil.subBytes(bytes, 6, bytes.size - 6)
            str = String(contentBytes)
        }
        LogUtils.i(TAG, "接受手表发送的歌曲列表 str: $str")
        // An empty payload is sent explicitly as an empty list, because splitting an empty string
        // would produce one empty name.
        if (TextUtils.isEmpty(str)) {
            DeviceEventMgr.send(
                EventType.TYPE_LOCAL_MUSIC_LIST,
                0,
                listOf<String>()
            )
            return
        }
        var list = listOf<String>()
        try {
            list = str.split(",")
        } catch (e: Exception) {
        }
        DeviceEventMgr.send(EventType.TYPE_LOCAL_MUSIC_LIST, 0, list)
    }

    /**
     * 设备激活
     */
    private fun postDeviceActive(mac: String, type: Int, info: String) {
        // Runs on GlobalScope with the IO dispatcher because it reads the database and makes a
        // blocking request. Both the stored device record and a connected device are required; if
        // either is missing, the activation is only logged.
        GlobalScope.launch(Dispatchers.IO) {
            val deviceInfo = DeviceInfoDao.getDeviceInfoModel(mac)
            if (deviceInfo == null) {
                LogUtils.e(TAG, "postDeviceActive deviceInfo is null")
                return@launch
            }
            val device = DeviceManager.getInstance().connectedDevice
            if (device == null) {
                LogUtils.e(TAG, "postDeviceActive device is null")
                return@launch
            }
            val temp: MutableMap<String, Any> = mutableMapOf()
            temp["bluetoothName"] = device.name.toString()
            temp["projectCode"] = deviceInfo.bandVersionCode.toString()
            temp["mac"] = mac
            // The activation time is in whole seconds, e.g. 5,500 ms becomes 5.
            temp["activeTime"] = System.currentTimeMillis() / 1000L
            temp["activeFunction"] = type.toString()
            temp["firmwareVersion"] = deviceInfo.otaVersionCode.toString()
            // The serial is read using the connected device's MAC, not the mac argument, and is
            // sent only when non-empty.
            val sn = CacheManager.getString("device_sn_" + device.mac)
            if (!TextUtils.isEmpty(sn)) {
                temp["sn"] = sn
            }
            if (!TextUtils.isEmpty(info)) temp["wxModeId"] = info
            try {
                // The request's result is ignored; only an exception is logged, and there is no
                // retry.
                RetrofitManager.getInstance().apiOther.deviceActive(temp)
            } catch (e: Exception) {
                LogUtils.e(TAG, "postDeviceActive error")
            }
        }
    }
}
