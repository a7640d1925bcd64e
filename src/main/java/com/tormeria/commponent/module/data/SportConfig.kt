/*
 * Holds the filters for a sport-record query: record types, device mac, time range, sort
 * direction, row limit, sync states, oss paths and an oss flag. It is Parcelable so it can be
 * passed inside an Android Parcel. The nested Builder collects values and copies them onto a fresh
 * instance in build(). The Parcel constructor and writeToParcel mirror each other field by field.
 */
package com.tormeria.commponent.module.data

import android.os.Parcel
import android.os.Parcelable

class SportConfig() : Parcelable {

    var typeList: List<Int> = ArrayList()
    var mac: String? = ""
    var isDesc: Boolean = false

    /**
     * 查询记录条数
     */
    var limit: Int = 0

    /**
     * 是否查询转存在oss的数据
     */
    var isQueryOss: Boolean = true
    var ossPathList: List<String> = ArrayList()
    var synStateList: List<Int> = ArrayList()

    /**
     * 开始时间
     */
    var startTime: Long = 0

    /**
     * 结束时间
     */
    var endTime: Long = 0

    /**
     * Reads in exactly the order writeToParcel writes: start, end, types, mac, desc flag, limit,
     * oss flag, paths, sync states. A new field must go in at the same position on both sides.
     */
    constructor(parcel: Parcel) : this() {
        startTime = parcel.readLong()
        endTime = parcel.readLong()
        // A null array read from the parcel falls back to an empty list, so typeList is never null
        // after unparceling; the two lists below behave the same way.
        typeList = parcel.createIntArray()?.toList() ?: ArrayList<Int>()
        mac = parcel.readString()
        isDesc = parcel.readByte() != 0.toByte()
        limit = parcel.readInt()
        isQueryOss = parcel.readByte() != 0.toByte()
        ossPathList = parcel.createStringArray()?.toList() ?: ArrayList<String>()
        synStateList = parcel.createIntArray()?.toList() ?: ArrayList<Int>()
    }

    /**
     * Type list and time range are required up front, and everything else has a default. isDesc
     * defaults to true here, while a bare SportConfig() starts with false, so the two paths sort
     * differently unless setIsDesc is called.
     */
    class Builder(private var typeList: List<Int>, private var startTime: Long, private var endTime: Long) {
        private var mac: String = ""
        private var isDesc = true
        private var limit = 0
        private var isQueryOss = true
        private var synStateList: List<Int> = ArrayList()
        private var ossPathList: List<String> = ArrayList()

        fun setIsDesc(isDesc: Boolean) = apply { this.isDesc = isDesc }
        fun setLimit(limit: Int) = apply { this.limit = limit }
        fun setMac(mac: String) = apply { this.mac = mac }
        fun setEndTime(endTime: Long) = apply { this.endTime = endTime }
        fun setStartTime(startTime: Long) = apply { this.startTime = startTime }
        fun setQueryOss(queryOss: Boolean) = apply { this.isQueryOss = queryOss }
        fun setOssPathList(ossPathList: List<String>) = apply { this.ossPathList = ossPathList }
        fun setSynStateList(synStateList: List<Int>) = apply { this.synStateList = synStateList }

        fun build(): SportConfig {
            val config = SportConfig()
            config.startTime = startTime
            config.endTime = endTime
            config.typeList = typeList
            config.mac = mac
            config.isDesc = isDesc
            config.limit = limit
            config.isQueryOss = isQueryOss
            config.ossPathList = ossPathList
            config.synStateList = synStateList
            return config
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(startTime)
        dest.writeLong(endTime)
        dest.writeIntArray(typeList.toIntArray())
        dest.writeString(mac)
        dest.writeByte(if (isDesc) 1 else 0)
        dest.writeInt(limit)
        dest.writeByte(if (isQueryOss) 1 else 0)
        dest.writeStringArray(ossPathList.toTypedArray())
        dest.writeIntArray(synStateList.toIntArray())
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcel looks up
     * when it recreates a SportConfig.
     */
    companion object CREATOR : Parcelable.Creator<SportConfig> {
        override fun createFromParcel(parcel: Parcel): SportConfig {
            return SportConfig(parcel)
        }

        override fun newArray(size: Int): Array<SportConfig?> {
            return arrayOfNulls(size)
        }
    }

}
