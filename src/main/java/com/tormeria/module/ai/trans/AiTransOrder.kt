/*
 * Builds BleOrderModel commands, each a log label plus a byte payload, for one-key translation:
 * source and translated text, their language codes, and a speech-playback state. The text and
 * language builders follow one pattern. Bytes are appended with BleUtil.addBytes, bytes 1 and 2
 * receive the length of everything after the first three bytes, and BleUtil.handleMessageBytes
 * produces the final payload. Text is first cut to a byte limit by cropData.
 */
package com.tormeria.module.ai.trans

import com.tormeria.common.log.LogUtils
import com.tormeria.common.temp.BleUtil
import com.tormeria.commponent.module.ble.BleOrderModel

object AiTransOrder {
    /**
     * 一键翻译发送状态
     **/
    fun sendTransState(state: Int): BleOrderModel {
        return BleOrderModel("",byteArrayOf())
    }

    /**
     * 一键翻译发送异常状态
     **/
    fun sendTransErrorState(state: Int): BleOrderModel {
        return BleOrderModel("发送异常状态",byteArrayOf())
    }

    /**
     * 发送原文内容
     * [maxNum] 内容的最大字节数，超出部分截取
     **/
    fun sendSourceData(content: String,maxNum: Int = 500): BleOrderModel {
        var dataBytes = byteArrayOf()
        dataBytes = BleUtil.addBytes(dataBytes, cropData(content, maxNum))
        // The length is split into a high and a low byte: a 203-byte array gives 200, stored as 0
        // and 200. This requires the array to hold at least three bytes.
        dataBytes[1] = (((dataBytes.size - 3) / 256).toByte())
        dataBytes[2] = (((dataBytes.size - 3) % 256).toByte())
        // The !! turns a null result into a NullPointerException instead of producing a command
        // with no payload.
        val data = BleUtil.handleMessageBytes(dataBytes)!!
        return BleOrderModel("发送原文内容",data)
    }

    /**
     * 发送一键翻译的原文语种：
     * [language] 语种编号
     **/
    fun sendSourceLan(language: String): BleOrderModel {
        var dataBytes = byteArrayOf()
        dataBytes = BleUtil.addBytes(dataBytes,language.toByteArray())
        dataBytes[1] = (((dataBytes.size - 3) / 256).toByte())
        dataBytes[2] = (((dataBytes.size - 3) % 256).toByte())
        val data = BleUtil.handleMessageBytes(dataBytes)!!
        return BleOrderModel("一键翻译的原文语种",data)
    }

    /**
     * 发送译文内容
     * [maxNum] 内容的最大字节数，超出部分截取
     **/
    fun sendTransData(content: String,maxNum: Int = 500): BleOrderModel {
        var dataBytes = byteArrayOf()
        dataBytes = BleUtil.addBytes(dataBytes, cropData(content, maxNum))
        dataBytes[1] = (((dataBytes.size - 3) / 256).toByte())
        dataBytes[2] = (((dataBytes.size - 3) % 256).toByte())
        val data = BleUtil.handleMessageBytes(dataBytes)!!
        return BleOrderModel("发送译文内容",data)
    }

    /**
     * 发送一键翻译的译文语种：
     * [language] 语种编号
     **/
    fun sendTransLan(language: String): BleOrderModel {
        var dataBytes = byteArrayOf()
        dataBytes = BleUtil.addBytes(dataBytes,language.toByteArray())
        dataBytes[1] = (((dataBytes.size - 3) / 256).toByte())
        dataBytes[2] = (((dataBytes.size - 3) % 256).toByte())
        val data = BleUtil.handleMessageBytes(dataBytes)!!
        return BleOrderModel("一键翻译的译文语种",data)
    }

    /**
     * 发送功能语音播放状态
     **/
    fun sendTtsPlayState(deviceType: Int,function: Int,state: Int): BleOrderModel {
        // Built directly, without handleMessageBytes. Bytes 1 and 2 hold 0 and 6, the same
        // high/low split of nine bytes minus three that the other builders compute.
        val dataBytes = byteArrayOf(0xEA.toByte(), 0, 6, 0, 50, 0x3,deviceType.toByte(),function.toByte(),state.toByte())
        return BleOrderModel("功能语音播放状态",dataBytes)
    }

    /**
     * @param maxNum 最大数
     * 内容的字节数超过 maxNum 时，按字符进行截取
     * **/
    private fun cropData(content: String, maxNum: Int): ByteArray{
        val end = ""
        val endArray = end.toByteArray(charset = Charsets.UTF_8)
        LogUtils.d(TAG,"endArray = ${endArray.size} ; contentArray = ${content.toByteArray().size} ; maxNum = $maxNum")
        // Content within the limit is returned whole, and the ending bytes are appended only when
        // the content is cut.
        if(content.toByteArray().size <= maxNum) return content.toByteArray()
        val finalMax = maxNum - endArray.size // 除去结尾以外内容可用的最大字节数
        val finalList = mutableListOf<Byte>()
        // Whole characters are added in order until the first one that would overflow, and the
        // loop then stops. With finalMax 4, "ab中c" keeps only "ab" because 中 needs 3 bytes, and c
        // is dropped even though it would fit.
        for(i in content.indices){
            val curItem = content[i].toString().toByteArray()
            if(finalList.size + curItem.size <= finalMax){
                finalList.addAll(curItem.toList())
            } else {
                break
            }
        }
        finalList.addAll(endArray.toList())
        return finalList.toByteArray()
    }

    private const val TAG = "AiTransOrder"
}
