/*
 * Turns a sport summary file received from the device into one stored sport entry. init registers
 * callback for received-file events. When a received path contains the summary marker,
 * startAnalysis runs on an IO pool thread and parses the summary. For version 1 it also parses the
 * track, pace, heart-rate, km-segment and mile-segment files named in the summary. saveToDatabase
 * merges whatever parsed into one entity from SportData.create and hands it to HiDataManager; a
 * failed sub-file parse only leaves that part out, while a failed summary parse saves nothing.
 */
package com.tormeria.module.device.work.dataSync.gps

import com.blankj.utilcode.util.ThreadUtils
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.storage.UserDao
import com.tormeria.common.utils.AppPath
import com.tormeria.commponent.module.data.HiDataManager
import com.tormeria.commponent.module.data.SportData
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.commponent.module.sport.LocationEntity
import com.tormeria.commponent.module.sport.LocationStatisticsEntity
import com.tormeria.commponent.module.sport.SportHeartEntity
import com.tormeria.commponent.module.sport.SportPaceEntity
import com.tormeria.commponent.module.sport.SportSpeedEntity
import com.tormeria.module.device.work.DeviceManager

object DeviceSportDataMgr {
    private const val TAG = "DeviceSportDataMgr"
    /**
     * The event type is not checked; only code 2 is handled, its data is read as a file path, and
     * only paths containing the summary marker start a parse.
     */
    private val callback = OnEventListener { type, code, data ->
        when (code) {
            2 -> {
                val filePath = data as String
                if (filePath.contains("sport_record_info")) {
                    //开始解析
                    LogUtils.i(TAG, "收到运动汇总文件 开始解析")
                    // Parsing and the database save run on the IO pool, so the listener returns at
                    // once.
                    ThreadUtils.getIoPool().submit {
                        startAnalysis(filePath)
                    }
                }
            }
        }
    }

    private fun saveToDatabase(
        sportRecord: SportRecord,
        locusRecord: LocusRecord?,
        paceRecord: PaceRecord?,
        hrRecord: HrRecord?,
        sportSegmentKmRecordV1: SegmentRecord?,
        sportSegmentMileRecordV1: SegmentRecord?
    ) {
        // With no logged-in user the record is stored under uid 0; the device is the last
        // connected mac, and its name falls back to empty.
        val uid = UserDao.getUser()?.uid?: 0
        val mac = DeviceDao.getLastDeviceMac()
        val nickName = DeviceDao.getDevice(mac)?.name ?: ""
        val sportData = SportData()
        val entity = sportData.create(
            uid,
            mac!!,
            sportRecord.sportType,
            sportRecord.startTime.toLong(),
            sportRecord.duration,
            sportRecord.step,
            sportRecord.kcal,
            sportRecord.distance.toDouble(),
            nickName,
            sportRecord.heartRate
        )
        if (locusRecord != null) {
            val locations = locusRecord.list
            // groupBy keeps segments in order of first appearance, so each segmentIndex becomes
            // one LocationStatisticsEntity track in mLocationList; fixes with indexes 0,0,1 give
            // two tracks of two and one points.
            val groupedLocations = locations.groupBy { it.segmentIndex }
            groupedLocations.forEach { (segmentIndex, segmentLocations) ->
                val locationEntities = segmentLocations.map {
                    // Only lat, lon and time come from the device; the other three fields are
                    // filled with zero.
                    LocationEntity(
                        it.lat,
                        it.lon,
                        it.time.toLong(),
                        0F,
                        0.0,
                        0F
                    )
                }
                val locationStatisticsEntity = LocationStatisticsEntity(locationEntities)
                entity.mLocationList.add(locationStatisticsEntity)
            }
        }
        if (paceRecord != null) {
            entity.otherEntity.averagePace = paceRecord.avgPace
            entity.otherEntity.slowPace = paceRecord.minPace
            entity.otherEntity.rapidPace = paceRecord.maxPace

            // Mile values are the km pace values divided by 1.609344 and truncated, e.g. avgPace
            // 300 gives 186; they are replaced below when a mile segment record exists.
            entity.otherEntity.averageMilePace = (paceRecord.avgPace / 1.609344f).toInt()
            entity.otherEntity.slowMilePace = (paceRecord.minPace / 1.609344f).toInt()
            entity.otherEntity.rapidMilePace = (paceRecord.maxPace / 1.609344f).toInt()

            // Each pace point becomes a speed entry built from its time and distance, with a fixed
            // 10 as the middle value.
            entity.speedList = paceRecord.list.map {
                SportSpeedEntity(it.time.toLong(), 10, it.distance)
            }.toMutableList()
        }
        if (hrRecord != null) {
            entity.otherEntity.highHeartRate = hrRecord.maxHr
            entity.otherEntity.lowHeartRate = hrRecord.minHr
            entity.otherEntity.averageHeartRate = hrRecord.avgHr
            entity.heartRateList = hrRecord.list.map {
                SportHeartEntity(it.time.toLong(), it.hr)
            }.toMutableList()
        }
        if (sportSegmentKmRecordV1 != null) {
            entity.paceList = sportSegmentKmRecordV1.list.map {
                SportPaceEntity(it.time.toLong(), it.duration, it.distance)
            }.toMutableList()
            // Only full kilometre segments (distance at least 1000) feed the stats: slowest is the
            // longest duration, fastest the shortest. Durations 300 and 280 plus a 500 m tail give
            // slow 300, rapid 280 and average 290. An empty list gives zeros.
            val kmList = entity.paceList.filter { it.distance >= 1000 }.map { it.duration }
            entity.otherEntity.slowKmPace = kmList.maxOrNull() ?: 0
            entity.otherEntity.rapidKmPace = kmList.minOrNull() ?: 0
            entity.otherEntity.averageKmPace = if (kmList.isEmpty()) 0 else kmList.average().toInt()
        }

        if (sportSegmentMileRecordV1 != null) {
            entity.milePaceList = sportSegmentMileRecordV1.list.map {
                SportPaceEntity(true, it.time.toLong(), it.duration, it.distance)
            }.toMutableList()
            // Same rule with 1609 as the full-mile threshold; these values overwrite the mile
            // paces derived from paceRecord above.
            val kmList = entity.milePaceList.filter { it.distance >= 1609 }.map { it.duration }
            entity.otherEntity.slowMilePace = kmList.maxOrNull() ?: 0
            entity.otherEntity.rapidMilePace = kmList.minOrNull() ?: 0
            entity.otherEntity.averageMilePace =
                if (kmList.isEmpty()) 0 else kmList.average().toInt()
        }
        LogUtils.i(TAG, "saveToDatabase: $entity")
        HiDataManager.saveSportData(entity)
    }

    private fun startAnalysis(infoPath: String) {
        // Sub-files named in the summary are looked up in the sport_record folder under the
        // receive directory.
        val sportPath = "${AppPath.getReceiveFileDir()}sport_record/"
        var sportRecord: SportRecord? = null
        try {
            // If the summary cannot be parsed, sportRecord stays null and nothing is saved.
            sportRecord = DeviceSportAnalysis.analysisSport(infoPath)
        } catch (e: Exception) {
            LogUtils.i(TAG, "analysis info error")
        }
        LogUtils.i(TAG, "sportRecord: $sportRecord")
        sportRecord?.let { sportRecord ->
            val version = sportRecord.version
            var locusRecord: LocusRecord? = null
            var paceRecord: PaceRecord? = null
            var hrRecord: HrRecord? = null
            var sportSegmentKmRecordV1: SegmentRecord? = null
            var sportSegmentMileRecordV1: SegmentRecord? = null

            // Each sub-file is parsed only for version 1 and in its own try, so one failure leaves
            // just that record null; for other versions only the summary is saved.
            if (version == 1) {
                try {
                    locusRecord =
                        DeviceSportAnalysis.analysisLocusV1("${sportPath}${sportRecord.trailFileName}", version)
                } catch (e: Exception) {
                    LogUtils.i(
                        TAG,
                        "analysisLocus error: ${e.message}"
                    )
                }
            }
            LogUtils.i(TAG, "locusRecord: $locusRecord")
            if (version == 1) {
                try {
                    paceRecord =
                        DeviceSportAnalysis.analysisPaceV1("${sportPath}${sportRecord.paceFileName}", version)
                } catch (e: Exception) {
                    LogUtils.i(TAG, "analysisPace error: ${e.message}")
                }
            }
            LogUtils.i(TAG, "paceRecord: $paceRecord")
            if (version == 1) {
                try {
                    hrRecord =
                        DeviceSportAnalysis.analysisHrV1("${sportPath}${sportRecord.hrFileName}", version)
                } catch (e: Exception) {
                    LogUtils.i(
                        TAG,
                        "analysisHr error: ${e.message}"
                    )
                }
            }
            LogUtils.i(TAG, "hrRecord: $hrRecord")
            if (version == 1) {
                try {
                    sportSegmentKmRecordV1 =
                        DeviceSportAnalysis.analysisSegmentV1(
                            "${sportPath}${sportRecord.segmentKmFileName}",
                            version
                        )
                } catch (e: Exception) {
                    LogUtils.i(
                        TAG,
                        "analysisSegment error: ${e.message}"
                    )
                }
            }
            LogUtils.i(TAG, "segmentKmRecord: $sportSegmentKmRecordV1")

            if (version == 1) {
                try {
                    sportSegmentMileRecordV1 =
                        DeviceSportAnalysis.analysisSegmentV1(
                            "${sportPath}${sportRecord.segmentMileFileName}",
                            version
                        )
                } catch (e: Exception) {
                    LogUtils.i(
                        TAG,
                        "segmentMileRecord error: ${e.message}"
                    )
                }
            }
            LogUtils.i(
                TAG,
                "segmentMileRecord: $sportSegmentMileRecordV1"
            )
            saveToDatabase(
                sportRecord,
                locusRecord,
                paceRecord,
                hrRecord,
                sportSegmentKmRecordV1,
                sportSegmentMileRecordV1
            )
        }

    }

    /**
     * Must be called before the device sends files; until then received summaries are not handled.
     */
    fun init() {
        DeviceManager.getInstance().registerListener(EventType.TYPE_RECEIVE_FILE, callback)
    }
}
