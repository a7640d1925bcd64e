package com.tormeria.commponent.module.data

import com.tormeria.commponent.module.sport.LocationStatisticsEntity
import com.tormeria.commponent.module.sport.SportCourseEntity
import com.tormeria.commponent.module.sport.SportHeartEntity
import com.tormeria.commponent.module.sport.SportOtherEntity
import com.tormeria.commponent.module.sport.SportPaceEntity
import com.tormeria.commponent.module.sport.SportSpeedEntity

/**
 * One sport record: the summary values, the course it belongs to and its detail lists. Records
 * are made with create() and stored or uploaded through HiDataManager.
 */
class SportData {
    var uid: Int = 0
    var mac: String = ""
    var type: Int = 0
    var startTime: Long = 0
    var duration: Int = 0
    var step: Int = 0
    var kcal: Int = 0
    var distance: Double = 0.0
    var deviceName: String = ""
    var heartRate: Int = 0
    var otherEntity: SportOtherEntity = SportOtherEntity()
    var courseRecord: SportCourseEntity = SportCourseEntity()
    var mLocationList: MutableList<LocationStatisticsEntity> = mutableListOf()
    var speedList: MutableList<SportSpeedEntity> = mutableListOf()
    var heartRateList: MutableList<SportHeartEntity> = mutableListOf()
    var paceList: MutableList<SportPaceEntity> = mutableListOf()
    var milePaceList: MutableList<SportPaceEntity> = mutableListOf()

    /**
     * Fills this record with the summary of one sport and returns it. distance is in metres.
     */
    fun create(
        uid: Int,
        mac: String,
        type: Int,
        startTime: Long,
        duration: Int,
        step: Int,
        kcal: Int,
        distance: Number,
        deviceName: String,
        heartRate: Int
    ): SportData {
        this.uid = uid
        this.mac = mac
        this.type = type
        this.startTime = startTime
        this.duration = duration
        this.step = step
        this.kcal = kcal
        this.distance = distance.toDouble()
        this.deviceName = deviceName
        this.heartRate = heartRate
        return this
    }

    override fun toString(): String {
        return "SportData(uid=$uid, mac='$mac', type=$type, startTime=$startTime, duration=$duration, " +
                "step=$step, kcal=$kcal, distance=$distance, deviceName='$deviceName', heartRate=$heartRate)"
    }
}
