/*
 * Answers a device's request for AI translation languages. A frame with header 0xEA, group 0x32
 * and command 1 carries a device type, a function, and source and target language ids.
 * getProjectId maps the device type and function to a project id, and unknown combinations are
 * rejected at once with state 2. Otherwise the AI service is asked for the project's supported
 * languages. The callback then either tells the device which id is missing or publishes the
 * matched pair through DeviceEventMgr.
 */
package com.tormeria.module.device.work.analyzer

import com.tormeria.common.base.BaseCallback
import com.tormeria.common.network.entity.ai.AiLanguage
import com.tormeria.common.log.LogUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.device.BleOrderAnalyzer
import com.tormeria.commponent.module.device.EventType
import com.tormeria.module.device.work.DeviceEventMgr

class AiAnalyzer : BleOrderAnalyzer {

    private val TAG = "AiAnalyzer"
    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: MutableList<Int>) {
        // Six values are enough to read the header; the language fields at indexes 6 to 9 need the
        // separate check for 10.
        if (datas.size >= 6) {
            val intValue = datas[0]
            if (intValue == 0xEA) {//包头
                val group = datas[4]
                val command = datas[5]
                if (group == 0x32 && command == 1) {//AI相关
                    if (datas.size >= 10) {
                        val deviceType = datas[6]
                        // Only the low 8 bits of the function value are used.
                        val function = datas[7] and 0xFF
                        val sourceId = datas[8]
                        val transId = datas[9]
                        val projectId = getProjectId(deviceType, function)
                        LogUtils.d(TAG, "deviceType = $deviceType ; function = $function ; sourceId = $sourceId ; transId = $transId ; projectId = $projectId")
                        // An unmapped type/function pair gets state 2, the same code the callback
                        // uses when neither language is found.
                        if (projectId == -1) {
                            ServiceManager.getDeviceService().sendData(
                                BleOrderManager.getWatchService().sendTransIdState(deviceType, function, 2)
                            )
                            return
                        }
                        // When the AI service is null, neither a reply nor an event is produced.
                        ServiceManager.getAiService()?.requestSupportLan(
                            projectId,
                            object : BaseCallback<List<AiLanguage>>() {
                                override fun callback(code: Int, t: List<AiLanguage>) {
                                    // The first language with a matching id is taken; an empty
                                    // list leaves both null, which leads to state 2.
                                    val source = t.firstOrNull { it.languageId == sourceId }
                                    val translator = t.firstOrNull { it.languageId == transId }
                                    if (source == null || translator == null) {
                                        // 0 means the source is missing, 1 the target, and 2 both.
                                        // For example, a found sourceId and an unknown transId
                                        // give state 1.
                                        val state = when {
                                            source == null && translator == null -> 2
                                            source == null -> 0
                                            else -> 1
                                        }
                                        ServiceManager.getDeviceService().sendData(
                                            BleOrderManager.getWatchService().sendTransIdState(deviceType, function, state)
                                        )
                                        // Listeners still get the project id, with null languages,
                                        // so they learn that the lookup failed.
                                        DeviceEventMgr.send(EventType.TYPE_AI_LANGUAGE, 0, Triple<Int, AiLanguage?, AiLanguage?>(projectId, null, null))
                                    } else {
                                        DeviceEventMgr.send(EventType.TYPE_AI_LANGUAGE, 0, Triple(projectId, source, translator))
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns -1 for any pair not listed. For example, deviceType 1 with function 1 gives 11, and
     * deviceType 0 accepts only function 0, which gives 21.
     */
    private fun getProjectId(deviceType: Int, function: Int): Int {
        return when (deviceType) {
            0 -> {//翻译机
                when (function) {
                    0 -> 21 //离线-普通翻译
                    else -> -1
                }
            }

            1 -> {//耳机
                when (function) {
                    0 -> 12//离线-普通翻译
                    1 -> 11//离线-面对面
                    else -> -1
                }
            }

            2 -> {//GPT耳机
                when (function) {
                    0 -> 30//离线-普通翻译
                    1 -> 29//离线-面对面
                    else -> -1
                }
            }

            else -> -1
        }
    }
}
