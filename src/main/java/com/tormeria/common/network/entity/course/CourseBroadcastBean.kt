/*
 * Describes one broadcast cue within a course, passed between components through a Parcel or
 * turned into JSON. writeToParcel and the parcel constructor must keep the same field order:
 * point, operaType, content, sort.
 */
package com.tormeria.common.network.entity.course

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONException
import org.json.JSONObject

class CourseBroadcastBean : Parcelable {

    var point: Int = 0//点号 播报动作点
    var operaType: Int = 0//播报动作类型
    /**
     * Null by default, in which case toJson leaves out the content key, because JSONObject.put
     * with a null value removes the mapping.
     */
    var content: String? = null
    var sort: Int = 0

    constructor()

    constructor(parcel: Parcel) : this() {
        point = parcel.readInt()
        operaType = parcel.readInt()
        // A null string is kept as null here.
        content = parcel.readString()
        sort = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    fun toJson(): JSONObject {
        val json = JSONObject()
        try {
            json.put("point", point)
            json.put("operaType", operaType)
            json.put("content", content)
            json.put("sort", sort)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }

    override fun toString(): String {
        return "CourseBroadcastBean(point=$point, operaType=$operaType, content=$content, sort=$sort)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(point)
        parcel.writeInt(operaType)
        parcel.writeString(content)
        parcel.writeInt(sort)
    }

    /**
     * Rebuilds beans from parcels, and the arrays it creates start with every slot null.
     */
    companion object CREATOR : Parcelable.Creator<CourseBroadcastBean> {
        override fun createFromParcel(parcel: Parcel): CourseBroadcastBean {
            return CourseBroadcastBean(parcel)
        }

        override fun newArray(size: Int): Array<CourseBroadcastBean?> {
            return arrayOfNulls(size)
        }
    }

}
