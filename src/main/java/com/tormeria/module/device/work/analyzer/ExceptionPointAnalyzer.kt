/*
 * Decodes device report frames received over BLE and forwards their fields to DeviceBuryPointMgr
 * as tracking points. analyzeOrder checks the frame header and then branches on the subtype at
 * index 5. Crash, power, CPU/memory, OTA and license reports are parsed and sent on. Subtype 0x00
 * acknowledges an uploaded point by sending a delete-point command back through the device
 * service. When parsing a report throws, the error is logged and a flag keyed by mac and subtype
 * is set in exceptionTypeMap, which the next matching 0x00 acknowledgement reads and clears.
 */
package com.tormeria.module.device.work.analyzer

import com.tormeria.common.log.LogUtils
import com.tormeria.common.temp.BleUtil
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.buryPoint.DeviceBuryPointMgr
import com.tormeria.commponent.module.buryPoint.DeviceCpuData
import com.tormeria.commponent.module.buryPoint.SensorType
import com.tormeria.commponent.module.device.BleOrderAnalyzer

import okhttp3.internal.and

/**
 * The flags in exceptionTypeMap live in the instance, so the same instance must handle both a
 * failing report and its later 0x00 acknowledgement for the flag to have any effect.
 */
class ExceptionPointAnalyzer : BleOrderAnalyzer {
    private val TAG = "ExceptionPointAnalyzer"

    //触发上报时的异常转态
    private val exceptionTypeMap = mutableMapOf<String, Boolean>()

    /**
     * datas and bytes are read at the same offsets, so index i of datas is taken to be the same
     * frame byte as bytes[i], with datas holding it as a number.
     */
    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: List<Int>) {
        if (datas.size < 6) {
            return
        }
        // Frames shorter than 6 entries, or without 0xea at index 0 and 0xfe at index 3, are
        // dropped with no reply.
        if (datas[0] != 0xea || datas[3] != 0xfe) {
            return
        }
        // Subtypes other than 0x00–0x04 and 0x30 fall to the empty else branch and are ignored.
        when (datas[5]) {
            0x00 -> {
                //异常打点数据上报成功
                if (datas.size > 6) {
                    val pointId: Int = datas[6]
                    // A failure recorded under the same "mac_id" key suppresses this one delete; a
                    // missing key is not true, so the first acknowledgement for an id always sends
                    // the delete.
                    if (exceptionTypeMap[mac + "_" + pointId] != true) {
                        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendDelPoint(pointId))
                    }
                    // Resetting to false after every acknowledgement means the next
                    // acknowledgement for this id sends the delete again.
                    exceptionTypeMap[mac + "_" + pointId] = false
                }
            }

            0x01 -> {
                //崩溃数据
                try {
                    if (datas.size > 8) {
                        // Requiring size > 8 guarantees at least one reason byte, and everything
                        // from index 8 to the end becomes the reason list.
                        val vender = datas[6]
                        val chipType = datas[7]
                        val reasonList = mutableListOf<Int>()
                        for (index in 8 until datas.size) {
                            reasonList.add(datas[index])
                        }
                        LogUtils.d(TAG, "崩溃数据 vender=$vender ; chipType=$chipType ; reasonList=$reasonList")
                        DeviceBuryPointMgr.sendDeviceStartPoint(
                            vender = vender,
                            chipType = chipType,
                            reason = reasonList
                        )
                    }
                } catch (e: Exception) {
                    LogUtils.e(TAG, "崩溃数据 error: ${e.message}")
                    // The key uses the subtype, so a later 0x00 acknowledgement whose pointId
                    // equals this subtype skips its delete.
                    exceptionTypeMap[mac + "_" + datas[5]] = true
                }
            }

            0x02 -> {
                //功耗统计
                try {
                    if (datas.size > 8) {
                        val sessionId = datas[6]
                        val sessionsType = datas[7]                  //会话的类型
                        val typeCount = datas[8]
                        LogUtils.d(TAG, "功耗统计 sessionId=$sessionId ; sessionsType=$sessionsType ; typeCount=$typeCount")
                        if (typeCount > 0) {
                            val sensorList = mutableListOf<SensorType>()
                            for (typeIndex in 0 until typeCount) {
                                // Sensor records are 3 bytes from index 9: a 1-byte id, then a
                                // 2-byte duration. A record that would run past the buffer stops
                                // the loop. For example, typeCount 2 needs bytes.size ≥ 15
                                // (records at 9–11 and 12–14); with 14 bytes only the first record
                                // is kept.
                                if (9 + (typeIndex + 1) * 3 > bytes.size) {
                                    break
                                }
                                sensorList.add(
                                    SensorType(
                                        senName = bytes[9 + typeIndex * 3].and(0xff),
                                        duration = BleUtil.bytesToInt(
                                            BleUtil.subBytes(
                                                bytes,
                                                10 + typeIndex * 3,
                                                2
                                            )
                                        )
                                    )
                                )
                            }
                            LogUtils.d(TAG, "功耗统计 sensorList=$sensorList")
                            // Nothing is sent when typeCount is 0; if records were cut short, the
                            // partial list is still sent.
                            DeviceBuryPointMgr.sendSensorPoint(sessionsType, sessionId, *sensorList.toTypedArray())
                        }
                    }
                } catch (e: Exception) {
                    LogUtils.e(TAG, "功耗统计 error: ${e.message}")
                    exceptionTypeMap[mac + "_" + datas[5]] = true
                }
            }

            0x03 -> {
                //CPU/内存使用统计
                try {
                    if (datas.size > 9) {
                        val vender = datas[6]
                        val chipType = datas[7]
                        val keyLen = 6
                        // Each value is a whole-number byte plus a hundredths byte; for example,
                        // bytes 45 and 7 give 45.07.
                        val totalMemoryUse = (bytes[8].and(0xff) + (bytes[9].and(0xff) / 100f))       //统计周期内系统使用总内存
                        val cpuUsed = (bytes[10].and(0xff) + (bytes[11].and(0xff) / 100f))         //统计周期内系统总的CPU使用的均值
                        // Only datas.size > 9 was checked, so a frame that ends before index 12 or
                        // before the per-core values throws here, and the catch below logs it and
                        // sets the flag.
                        val cpuCoreCount = bytes[12].and(0xff)          //cpu 核心个数
                        LogUtils.d(
                            TAG, "CPU/内存使用统计 vender=$vender ; chipType=$chipType ; totalMemoryUse=$totalMemoryUse ; cpuUsed=$cpuUsed ; " +
                                    "cpuCoreCount=$cpuCoreCount"
                        )
                        val cpuCoreUsedList = mutableListOf<Float>()         //每个核心的CPU使用率
                        // Per-core values take 2 bytes each from index 13, so with 2 cores they
                        // occupy 13–16.
                        for (index in 0 until cpuCoreCount) {
                            val cpuCoreUsed = (bytes[13 + index * 2].and(0xff) + (bytes[14 + index * 2].and(0xff) / 100f))
                            LogUtils.d(TAG, "cpuCoreUsed=$cpuCoreUsed")
                            cpuCoreUsedList.add(cpuCoreUsed)
                        }
                        // The type count follows the core values; with 2 cores it sits at index 17
                        // and the 6-byte type records start at 18.
                        val typeCount = datas[13 + cpuCoreCount * 2]          //类型个数
                        LogUtils.d(TAG, "CPU/内存使用统计 typeCount=$typeCount")
                        if (typeCount > 0) {
                            val cpuList = mutableListOf<DeviceCpuData>()
                            for (typeIndex in 0 until typeCount) {
                                // A record that would pass the end stops the loop; with 2 cores
                                // and typeCount 1, bytes.size must be at least 24.
                                if (14 + cpuCoreCount * 2 + (typeIndex + 1) * keyLen > bytes.size) {
                                    break
                                }
                                val index = 14 + cpuCoreCount * 2 + typeIndex * keyLen
                                cpuList.add(
                                    DeviceCpuData(
                                        type = bytes[index].and(0xff),                 //类型ID
                                        cpuUsed = (bytes[index + 1].and(0xff) + (bytes[index + 2].and(0xff) / 100f)),
                                        memoryUsed = (bytes[index + 3].and(0xff) + (bytes[index + 4].and(0xff) / 100f)),
                                        cpuCoreId = bytes[index + 5].and(0xff)        //类型排序
                                    )
                                )
                            }
                            LogUtils.d(TAG, "CPU/内存统计 cpuList=$cpuList")
                            // This is sent only when typeCount > 0, so totals and per-core values
                            // alone produce no point.
                            DeviceBuryPointMgr.sendCpuMemUsedPoint(
                                vender = vender,
                                chipType = chipType,
                                cpuTotalRate = cpuUsed,
                                cpuCoreSize = cpuCoreCount,
                                memoryTotalRate = totalMemoryUse,
                                cpuCoreUsedList = cpuCoreUsedList,
                                cpuData = cpuList,
                            )
                        }
                    }
                } catch (e: Exception) {
                    LogUtils.e(TAG, "CPU/内存统计 error: ${e.message}")
                    exceptionTypeMap[mac + "_" + datas[5]] = true
                }
            }

            0x30 -> {
                //授权异常状态
                try {
                    if (datas.size > 6) {
                        val count = datas[6]
                        if (count > 0) {
                            for (index in 0 until count) {
                                // License records are 6 bytes from index 7: type, action count and
                                // duration, each 2 bytes combined by BleUtil.bytesToInt. For
                                // example, count 2 needs bytes.size ≥ 19, and a shorter frame
                                // keeps only the complete records.
                                if (7 + (index + 1) * 6 > bytes.size) break
                                val startIndex = 7 + index * 6
                                val licenseType = BleUtil.bytesToInt(BleUtil.subBytes(bytes, startIndex, 2))
                                val actionCount = BleUtil.bytesToInt(BleUtil.subBytes(bytes, startIndex + 2, 2))
                                val duration = BleUtil.bytesToInt(BleUtil.subBytes(bytes, startIndex + 4, 2))
                                LogUtils.d(TAG, "licenseType=$licenseType ; count=$actionCount ; duration=$duration")
                                // One license point is sent per complete record.
                                DeviceBuryPointMgr.sendDeviceLicensePoint(
                                    type = licenseType,
                                    usedCnt = actionCount,
                                    duration = duration
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    LogUtils.e(TAG, "license error: ${e.message}")
                    exceptionTypeMap[mac + "_" + datas[5]] = true
                }
            }

            0x04 -> {
                //OTA统计
                try {
                    // Every field starts with a default and is read only if the frame is long
                    // enough, so a truncated frame still yields a point with whatever was present.
                    var vender = 0
                    var chipType = 0
                    var currentVerLength = 0
                    var otaVerLength = 0
                    var otaVersion = ""
                    var currentVersion = ""
                    var time: Int? = 0
                    var state = 0
                    var reason = 0
                    if (datas.size > 7) {
                        vender = datas[6]
                        chipType = datas[7]
                    }
                    if (datas.size > 8) {
                        currentVerLength = datas[8]
                    }
                    // With currentVerLength 0 this gives an empty string; String(ByteArray)
                    // decodes using the platform default charset.
                    if (bytes.size > 8 + currentVerLength) {
                        val currentVerData = ByteArray(currentVerLength)
                        System.arraycopy(bytes, 9, currentVerData, 0, currentVerLength)
                        currentVersion = String(currentVerData)
                    }
                    // The layout is length-prefixed. With currentVerLength 3 and otaVerLength 3,
                    // the current version is at 9–11, the OTA length at 12, the OTA version at
                    // 13–15, the state at 16, the reason at 17 and the time at 18–19.
                    if (datas.size > 9 + currentVerLength) {
                        otaVerLength = datas[9 + currentVerLength]
                    }
                    if (bytes.size > 9 + currentVerLength + otaVerLength) {
                        val otaVerData = ByteArray(otaVerLength)
                        System.arraycopy(bytes, 10 + currentVerLength, otaVerData, 0, otaVerLength)
                        otaVersion = String(otaVerData)
                    }
                    if (datas.size > 10 + currentVerLength + otaVerLength) {
                        state = datas[10 + currentVerLength + otaVerLength]
                    }
                    if (datas.size > 11 + currentVerLength + otaVerLength) {
                        reason = datas[11 + currentVerLength + otaVerLength]
                    }
                    // This requires datas.size ≥ 14 plus both lengths, so both time bytes exist;
                    // otherwise time stays 0.
                    if (datas.size > 11 + currentVerLength + otaVerLength + 2) {
                        val timeData = BleUtil.subBytes(bytes, 12 + currentVerLength + otaVerLength, 2)
                        time = BleUtil.bytesToInt(timeData)
                    }
                    LogUtils.d(
                        TAG, "OTA统计 vender=$vender ; chipType=$chipType ; currentVerLength=$currentVerLength ; currentVersion=$currentVersion ; " +
                                "otaVerLength=$otaVerLength ; otaVersion=$otaVersion ; state=$state ; reason=$reason"
                    )
                    // This is sent for every 0x04 frame that doesn't throw, even a header-only
                    // one, in which case all fields keep their defaults.
                    DeviceBuryPointMgr.sendDeviceFirmwareInstallEnd(vender, chipType, currentVersion, otaVersion, state, reason, time)
                } catch (e: Exception) {
                    LogUtils.e(TAG, "OTA统计 error: ${e.message}")
                    exceptionTypeMap[mac + "_" + datas[5]] = true
                }
            }

            else -> {

            }
        }
    }
}
