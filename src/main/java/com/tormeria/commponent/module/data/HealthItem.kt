/*
 * Holds one point of a chart series for HealthData.detailList: a position plus a JSON map of named
 * y values such as sleep-stage, min, max or average values. The readers use get with a cast, so
 * each key must be read with the type it was stored as.
 */
package com.tormeria.commponent.module.data

import org.json.JSONException
import org.json.JSONObject

data class HealthItem(val position: Int = 0, private var values: JSONObject = JSONObject()) {
    companion object{
        const val TYPE_Y = "y"
        const val TYPE_REM_Y = "remY"
        const val TYPE_DEEP_Y = "deepY"
        const val TYPE_SHALLOW_Y = "shallowY"
        const val TYPE_AWAKE_Y = "awakeY"
        const val TYPE_NAP_Y = "napY"
        const val TYPE_MAX_Y = "maxY"
        const val TYPE_MIN_Y = "minY"
        const val TYPE_AVG_DBP_Y = "averageDiastolicY"

        const val TYPE_AVG_PULSE = "pulse"

        const val TYPE_AVG_SBP_Y = "averageSystolicY"

        //血糖进餐状态
        const val TYPE_BS_MAX_TYPE = "bs_max_type"
        const val TYPE_BS_MIN_TYPE = "bs_min_type"
    }

    @Throws(JSONException::class)
    fun getValueF(valueType: String): Float{
        // A missing key gives 0.0f, but a value stored as an Int fails the cast here instead of
        // being converted.
        return if (values.has(valueType)) values.get(valueType) as Float else 0.0f
    }

    @Throws(JSONException::class)
    fun getValueY(valueType: String): Int{
        // Expects a value written by the Int setValue; a missing key returns 0.
        return if (values.has(valueType)) values.get(valueType) as Int else 0
    }

    @Throws(JSONException::class)
    fun setValue(valueType: String, value: Int): JSONObject = values.put(valueType, value)

    @Throws(JSONException::class)
    fun setValue(valueType: String, value: Float): JSONObject = values.put(valueType, value)
}
