/*
 * Describes one course phase as a type code plus its ordered list of action details. The data can
 * leave as a JSONObject through toJson, or as a Parcelable, which the CREATOR companion rebuilds
 * through the Parcel constructor. Each action is converted by its own toJson and Parcelable
 * support.
 */
package com.tormeria.common.network.entity.course

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CoursePeriodBean() : Parcelable {
    var type: Int = 0
    var actions = mutableListOf<CourseActionDetail>()   //每个阶段的动作

    /**
     * Reads fields in the order writeToParcel writes them, the int first and then the typed list;
     * changing only one side misaligns the parcel.
     */
    constructor(parcel: Parcel) : this() {
        type = parcel.readInt()
        actions = parcel.createTypedArrayList(CourseActionDetail)!!
    }

    fun toJson(): JSONObject {
        var jsonObject = JSONObject()
        try {
            jsonObject.put("type", type)
            var jsonArray = JSONArray()
            // An empty action list still yields "actions": [] rather than a missing key.
            if (actions.isNotEmpty()) {
                for (i in actions.indices) {
                    jsonArray.put(actions.get(i).toJson())
                }
            }
            jsonObject.put("actions", jsonArray)
        } catch (e: JSONException) {
            // On a JSONException the partly filled object is returned and nothing is thrown.
            e.printStackTrace()
        }
        return jsonObject
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeTypedList(actions)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CoursePeriodBean> {
        override fun createFromParcel(parcel: Parcel): CoursePeriodBean {
            return CoursePeriodBean(parcel)
        }

        override fun newArray(size: Int): Array<CoursePeriodBean?> {
            return arrayOfNulls(size)
        }
    }


}
