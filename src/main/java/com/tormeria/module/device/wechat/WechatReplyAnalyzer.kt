/*
 * Decodes incoming Bluetooth frames for the reply feature and turns each into a DeviceEventMgr
 * event of type TYPE_WECHAT_REPLY with a numeric code and, where needed, a Bundle of fields.
 * analyzeOrder accepts a frame only when its first value is 0xea and its fifth is 53, then
 * branches on the sixth value (the sub-id). Payload sub-ids are parsed at once from
 * length-prefixed fields, reading lengths from datas and slicing text from bytes at the same
 * indexes. Status sub-ids are debounced through a main-looper Handler, and DeviceDao.isSupport
 * flags 220, 221 and 252 pick the parsing variant or gate a branch.
 */
package com.tormeria.module.device.wechat

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.core.os.bundleOf
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.temp.BleUtil
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.device.BleOrderAnalyzer
import com.tormeria.commponent.module.device.EventType
import com.tormeria.module.device.work.DeviceEventMgr

class WechatReplyAnalyzer : BleOrderAnalyzer {

    private val TAG = "WechatReplyAnalyzer"

    /**
     * Message codes for the debounced sub-ids; mHandler maps them to event codes 1, 3, 4 and 5, or
     * to a state report.
     */
    private val QR_WHAT = 1001
    private val CANCAL_LOGIN_WAHT = 1002
    private val AVATAR_WHAT = 1003
    private val LOGOUT_WHAT = 1004
    private val LOGIN_STATE = 1005
    /**
     * Debounce window: frames with the same sub-id that arrive closer together than 500 ms
     * collapse into one event.
     */
    private val WHAT_DELAY_TIME = 500L

    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: MutableList<Int>) {
        // Needs at least six values because indexes 4 and 5 are read. For example, datas starting
        // [0xea, x, x, x, 53, 4] goes to the QR branch; any other header is dropped.
        if (datas.size < 6 || datas[0] != 0xea || (datas[4] != 53)) {
            return
        }
        // Sub-ids not listed in the when below are ignored.
        val wechatReplySubId = datas[5]
        when(wechatReplySubId){
            2 -> deviceWechatReply(bytes,datas)

            3 -> {
                val message = Message.obtain()
                message.what = LOGIN_STATE
                // Removing the pending message first restarts the timer. Three sub-id 3 frames 100
                // ms apart give one state report, 500 ms after the last frame.
                mHandler.removeMessages(LOGIN_STATE)
                mHandler.sendMessageDelayed(message,WHAT_DELAY_TIME)
            }

            4 -> {
                val message = Message.obtain()
                message.what = QR_WHAT
                mHandler.removeMessages(QR_WHAT)
                mHandler.sendMessageDelayed(message,WHAT_DELAY_TIME)
            }

            7 -> {
                val message = Message.obtain()
                message.what = CANCAL_LOGIN_WAHT
                mHandler.removeMessages(CANCAL_LOGIN_WAHT)
                mHandler.sendMessageDelayed(message,WHAT_DELAY_TIME)
            }

            6 -> {
                val message = Message.obtain()
                message.what = AVATAR_WHAT
                mHandler.removeMessages(AVATAR_WHAT)
                mHandler.sendMessageDelayed(message,WHAT_DELAY_TIME)
            }

            8 -> {
                val message = Message.obtain()
                message.what = LOGOUT_WHAT
                mHandler.removeMessages(LOGOUT_WHAT)
                mHandler.sendMessageDelayed(message,WHAT_DELAY_TIME)
            }

            10 -> deviceVerificationCode(bytes,datas)

            11 -> updateCode()

            13 -> {
                // Exceptions from this parser are logged and swallowed. No other branch is wrapped
                // like this.
                try {
                    handleWsMsg(bytes, datas)
                } catch (e: Exception) {
                    LogUtils.e(TAG, "handleWsMsg error: ", e)
                }
            }

            14 -> {
                // The safe call skips the step when no service is registered.
                ServiceManager.getWechatReplyService()?.supportOpus()
            }

            15 -> {
                imgEmoInfo(bytes, datas)
            }

            16 -> {
                handleWsVoice(bytes, datas)
            }

            17 -> {
                pairVersion(bytes, datas)
            }
        }
    }

    /**
     * Layout: the length is at index 6 and the code text starts at 7. An empty result is logged
     * and produces no event; otherwise event 6 carries "code".
     */
    private fun deviceVerificationCode(bytes: ByteArray, data: MutableList<Int>) {
        LogUtils.i(TAG, "deviceVerificationCode")
        val codeByte = BleUtil.subBytes(bytes, 7, data[6])
        val code = String(codeByte)

        if(TextUtils.isEmpty(code)){
            LogUtils.e(TAG, "deviceVerificationCode:  code = "+code)
            return
        }
        val map = Bundle()
        map.putString("code",code)
        DeviceEventMgr.send(EventType.TYPE_WECHAT_REPLY, 6,map)
    }

    /**
     * Flag 221 takes precedence over 220. If neither is supported, the frame is dropped without a
     * log.
     */
    private fun deviceWechatReply(bytes: ByteArray, data: MutableList<Int>) {
        val canShowDora = DeviceDao.isSupport(221)
        if(canShowDora){
            deviceWechatReplyV2(bytes,data)
        } else {
            val canShowBle = DeviceDao.isSupport(220)
            if(canShowBle) deviceWechatReplyV1(bytes,data)
        }
    }

    /**
     * Reached only from the LOGIN_STATE handler. It reports event 0 with version 2 when flag 221
     * is supported, and 1 otherwise.
     */
    private fun deviceWechatReplyState(){
        LogUtils.i(TAG, "deviceWechatReplyState")
        val canShowDora = DeviceDao.isSupport(221)
        val version = if(canShowDora){
            2
        } else {
            1
        }
        DeviceEventMgr.send(EventType.TYPE_WECHAT_REPLY, 0,bundleOf("version" to version))
    }

    /**
     * Layout: title length at 6, the title, a 2-byte content length, then the content. Example:
     * titleLength 3 puts the title at 7..9, the length at 10..11 and the content from 12.
     */
    private fun deviceWechatReplyV1(bytes: ByteArray, data: MutableList<Int>) {
        LogUtils.i(TAG, "v1 bytes "+BleUtil.bytesToHexStr(bytes))
        //标题长度
        val titleLengthStart = 6
        val titleLength = data[titleLengthStart]
        //标题
        val titleStart = titleLengthStart + 1
        val titleByte = BleUtil.subBytes(bytes, titleStart, titleLength)
        val title = String(titleByte)
        //消息内容
        val contentStart = titleStart + titleLength
        val contentLengthByte = BleUtil.subBytes(bytes, contentStart, 2)
        val contentLength = BleUtil.byte2Short(contentLengthByte)
        val contentByte = BleUtil.subBytes(bytes, contentStart + 2, contentLength.toInt())
        val content = String(contentByte)

        LogUtils.i(TAG, "获取回复内容:  name = $title ; content = $content")

        val map = Bundle()
        map.putString("title",title)
        map.putString("content",content)
        DeviceEventMgr.send(EventType.TYPE_WECHAT_REPLY, 2,map)
    }

    /**
     * Same as V1 except msgType is inserted at index 6, which shifts every later field by one.
     * Example: titleLen 2 puts the title at 8..9, the content length at 10..11 and the content
     * from 12.
     */
    private fun deviceWechatReplyV2(bytes: ByteArray, data: MutableList<Int>) {
        LogUtils.i(TAG, "v2 bytes "+BleUtil.bytesToHexStr(bytes))
        var index = 6
        // msgType
        val msgType = data[index]
        index += 1
        // title
        val titleLen = data[index]
        index += 1
        val map = Bundle()
        val titleByte = BleUtil.subBytes(bytes, index, titleLen)
        val title = String(titleByte)
        map.putInt("msgType", msgType)
        map.putString("title",title)

        index += (titleLen)
        // content
        val contentLen = BleUtil.byte2Short(BleUtil.subBytes(bytes, index, 2))

        // A zero length gives an empty string without slicing.
        val content = if(contentLen.toInt()==0){
            ""
        } else {
            String(BleUtil.subBytes(bytes, index + 2, contentLen.toInt()))
        }
        LogUtils.i(TAG, "获取回复内容:  name = $title ; content = $content ; msgType = $msgType")
        map.putString("content",content)

        // Uses the same event code 2 as V1, but the bundle also carries "msgType".
        DeviceEventMgr.send(EventType.TYPE_WECHAT_REPLY, 2, map)
    }

    /**
     * Bound to the main looper, so every debounced event is sent on the main thread.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                QR_WHAT -> {
                    DeviceEventMgr.send(EventType.TYPE_WECHAT_REPLY, 1)
                }
                CANCAL_LOGIN_WAHT -> {
                    DeviceEventMgr.send(EventType.TYPE_WECHAT_REPLY, 3)
                }
                AVATAR_WHAT -> {
                    DeviceEventMgr.send(EventType.TYPE_WECHAT_REPLY, 4)
                }
                LOGOUT_WHAT -> {
                    DeviceEventMgr.send(EventType.TYPE_WECHAT_REPLY,5)
                }
                LOGIN_STATE -> {
                    deviceWechatReplyState()
                }
            }
        }
    }

    /**
     * 解析设备发来的回复消息（wxId、类型、名称、内容）
     */
    private fun handleWsMsg(bytes: ByteArray, datas: MutableList<Int>) {
        // Feature gate for flag 252. Layout: wxIdLen at 6, wxId from 7, type at 7+L, nameLen at
        // 8+L and name from 9+L. Each field's bounds are checked before it is read, and a short
        // frame is logged and returns without an event.
        if (!DeviceDao.isSupport(252)) {
            LogUtils.i(TAG, "handleWsMsg: 不支持")
            return
        }
        // 解析 wxId
        if (bytes.size < 7) {
            LogUtils.e(TAG, "handleWsMsg: bytes 数组长度不足，无法解析 wxIdLen")
            return
        }
        val wxIdLen = datas[6]
        if (bytes.size < 7 + wxIdLen) {
            LogUtils.e(TAG, "handleWsMsg: bytes 数组长度不足，无法解析 wxId")
            return
        }
        val wxIdByte = BleUtil.subBytes(bytes, 7, wxIdLen)
        val wxId = String(wxIdByte)

        // 解析 type
        if (bytes.size <= 7 + wxIdLen) {
            LogUtils.e(TAG, "handleWsMsg: bytes 数组长度不足，无法解析 type")
            return
        }
        val type = datas[7 + wxIdLen].toInt()

        // 解析 nameLen
        if (bytes.size <= 8 + wxIdLen) {
            LogUtils.e(TAG, "handleWsMsg: bytes 数组长度不足，无法解析 nameLen")
            return
        }
        val nameLen = datas[8 + wxIdLen]

        // 解析 name
        if (bytes.size < nameLen + 9 + wxIdLen) {
            LogUtils.e(TAG, "handleWsMsg: bytes 数组长度不足，无法解析 name")
            return
        }
        val nameByte = BleUtil.subBytes(bytes, 9 + wxIdLen, nameLen)
        val name = String(nameByte)

        val map = Bundle()
        map.putString("title", name)
        map.putString("toWxId", wxId)
        map.putInt("msgType", type)
        LogUtils.i(TAG, "获取回复内容:  map = $map ; ")

        // Only types 1 and 3 carry a message body. Any other type is sent with title, toWxId and
        // msgType only, with no "content".
        when(type) {
            1, 3 -> {
                // 解析 msgLen
                if (bytes.size < 9 + wxIdLen + nameLen + 2) {
                    LogUtils.e(TAG, "handleWsMsg: bytes 数组长度不足，无法解析 msgLen")
                    return
                }
                val msgLenByte = BleUtil.subBytes(bytes, 9 + wxIdLen + nameLen, 2)
                val msgLen = BleUtil.byte2Short(msgLenByte)
                // The whole message must fit inside the frame, otherwise nothing is sent. The log
                // reports the expected length against what remains.
                if (bytes.size < 9 + wxIdLen + nameLen + 2 + msgLen.toInt()) {
                    LogUtils.e(TAG, "handleWsMsg: bytes 数组长度不足，无法解析 msg, " +
                            "预期长度: ${msgLen.toInt()}, 实际剩余: ${bytes.size - 9 - wxIdLen - nameLen - 2}")
                    return
                }

                // 解析 msg
                val msgByte = BleUtil.subBytes(bytes, 9 + wxIdLen + nameLen + 2, msgLen.toInt())
                val msg = String(msgByte)
                LogUtils.i(TAG, "handleWsMsg msg: $msg")
                map.putString("content", msg)
            }
        }

        LogUtils.i(TAG, "获取回复内容:  map = $map ; msgType = $type")
        // Shares event code 2 with the V1 and V2 replies; the extra key "toWxId" marks this
        // variant.
        DeviceEventMgr.send(EventType.TYPE_WECHAT_REPLY, 2, map)
    }

    private fun handleWsVoice(bytes: ByteArray, datas: MutableList<Int>) {
        LogUtils.i(TAG, "handleWsVoice")
        // Needs 14 bytes: an 8-byte id at indexes 6..13, sent as a long under "msgId" with event
        // 9.
        if (bytes.size < 14) {
            LogUtils.e(TAG, "handleWsVoice: bytes 数组长度不足，无法解析 msgId")
            return
        }
        val msgIdByte = BleUtil.subBytes(bytes, 6, 8)
        val msgId = BleUtil.byte2Long(msgIdByte)

        DeviceEventMgr.send(EventType.TYPE_WECHAT_REPLY, 9, bundleOf("msgId" to msgId))
    }

    private fun imgEmoInfo(bytes: ByteArray, data: MutableList<Int>) {
        LogUtils.i(TAG, "imgEmoInfo")
        // Needs 10 bytes: a 2-byte size at 6..7, imageCount at 8 and availableCount at 9. They are
        // sent as event 8.
        if (bytes.size < 10) {
            LogUtils.e(TAG, "imgEmoInfo: bytes 数组长度不足，无法解析")
            return
        }
        val sizeByte = BleUtil.subBytes(bytes, 6, 2)
        val size = BleUtil.bytesToInt(sizeByte)

        val imageCount = data[8]
        val availableCount = data[9]

        val map = Bundle()
        map.putInt("size", size)
        map.putInt("imageCount", imageCount)
        map.putInt("availableCount", availableCount)
        LogUtils.i(TAG, "imgEmoInfo size $size, imageCount $imageCount,availableCount $availableCount")
        DeviceEventMgr.send(EventType.TYPE_WECHAT_REPLY, 8, map)
    }

    private fun pairVersion(bytes: ByteArray, data: MutableList<Int>) {
        // The frame's contents are not read. Only flag 252 decides the value passed to the
        // service.
        val isSupport = DeviceDao.isSupport(252)
        LogUtils.i(TAG, "pairVersion isWs $isSupport")
        ServiceManager.getWechatReplyService().pairVersion(isSupport)
    }

    private fun updateCode() {
        LogUtils.i(TAG, "updateCode")
        // Event 7 carries no bundle.
        DeviceEventMgr.send(EventType.TYPE_WECHAT_REPLY, 7,null)
    }
}
