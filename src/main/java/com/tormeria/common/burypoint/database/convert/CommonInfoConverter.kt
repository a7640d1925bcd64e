/*
 * Room type converter that stores a CommonInfo column as Gson JSON text and rebuilds it on read. A
 * null value or a serialisation error is written as "{}". Null, empty, "{}", unparsable or
 * null-parsing text reads back as fresh common info from BuryPointManager.assembleCommonInfoData,
 * so readers never get null.
 */
package com.tormeria.common.burypoint.database.convert

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.tormeria.common.burypoint.BuryPointManager
import com.tormeria.common.burypoint.CommonInfo
import com.tormeria.common.log.LogUtils

class CommonInfoConverter {
    private val TAG = "CommonInfoConverter"
    private val gson: Gson = Gson()

    @TypeConverter
    fun fromCommonInfo(value: CommonInfo?): String {
        return try {
            value?.let { gson.toJson(it) } ?: "{}"
        } catch (e: Exception) {
            LogUtils.e(TAG, "fromCommonInfo error: ${e.message}")
            "{}"
        }
    }

    @TypeConverter
    fun toCommonInfo(value: String?): CommonInfo {
        return try {
            // The "{}" check pairs with fromCommonInfo's fallback, so a row written from null
            // reads back as current common info, not an empty object.
            if (value.isNullOrEmpty() || value == "{}") {
                BuryPointManager.assembleCommonInfoData()
            } else {
                gson.fromJson(value, CommonInfo::class.java) ?: BuryPointManager.assembleCommonInfoData()
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "toCommonInfo error: ${e.message}, value: $value")
            BuryPointManager.assembleCommonInfoData()
        }
    }
}
