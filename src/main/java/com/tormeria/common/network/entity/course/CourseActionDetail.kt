/*
 * Carries one course action's settings between Android components through a Parcel and can also
 * render them as a JSON object. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so any new or reordered field must change in both places together.
 * toJson uses its own key names, and nothing here reads that JSON back.
 */
package com.tormeria.common.network.entity.course

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import org.json.JSONException
import org.json.JSONObject

@SuppressLint("ParcelCreator")
class CourseActionDetail() : Parcelable {

    /**
     * The companion named CREATOR serves as the Parcelable creator, and the five custom type
     * constants run from 0 to 4.
     */
    companion object CREATOR : Parcelable.Creator<CourseActionDetail> {
        const val CUSTOM_TYPE_1 = 0
        const val CUSTOM_TYPE_2 = 1
        const val CUSTOM_TYPE_3 = 2
        const val CUSTOM_TYPE_4 = 3
        const val CUSTOM_TYPE_5 = 4

        override fun createFromParcel(parcel: Parcel): CourseActionDetail {
            return CourseActionDetail(parcel)
        }

        override fun newArray(size: Int): Array<CourseActionDetail?> {
            return arrayOfNulls(size)
        }
    }

    var id = 0L
    var name = ""
    var coverImg = ""
    var count = 0//几组
    var actionCount = 0//每组的个数
    var rest = 0//组间休息
    var periodType = 0 // 时间格式 0无时间限制 1倒计时 2正计时
    var heartbeatHigh = 0//心率上限
    var heartbeatLow = 0//心率下限
    var isCustom = false

    /**
     * Reads in the same order as writeToParcel, and a null string falls back to empty.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        name = parcel.readString() ?: ""
        coverImg = parcel.readString() ?: ""
        count = parcel.readInt()
        actionCount = parcel.readInt()
        rest = parcel.readInt()
        periodType = parcel.readInt()
        heartbeatHigh = parcel.readInt()
        heartbeatLow = parcel.readInt()
        // The boolean travels as an int, so any nonzero value reads back as true.
        isCustom = parcel.readInt() != 0
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Builds a new object on each call, and any JSONException is only printed while the partly
     * filled object is still returned.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        try {
            json.put("id", id)
            json.put("name", name)
            json.put("coverImg", coverImg)
            json.put("count", count)
            json.put("actionCount", actionCount)
            json.put("rest", rest)
            json.put("periodType", periodType)
            json.put("heartbeatHigh", heartbeatHigh)
            json.put("heartbeatLow", heartbeatLow)
            json.put("isCustom", isCustom)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(coverImg)
        parcel.writeInt(count)
        parcel.writeInt(actionCount)
        parcel.writeInt(rest)
        parcel.writeInt(periodType)
        parcel.writeInt(heartbeatHigh)
        parcel.writeInt(heartbeatLow)
        // Writes 1 for true and 0 for false to match the read side.
        parcel.writeInt(if (isCustom) 1 else 0)
    }
}
