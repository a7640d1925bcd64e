/*
 * Room type converter between a Gson JsonObject column and its JSON text. Null values or errors
 * are written as "{}". Null, empty, "{}" or unparsable text reads back as a new empty JsonObject.
 */
package com.tormeria.common.burypoint.database.convert

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tormeria.common.log.LogUtils

class GsonJsonObjectConverter {
    private val TAG = "GsonJsonObjectConverter"
    private val gson: Gson = Gson()

    @TypeConverter
    fun fromJsonObject(value: JsonObject?): String {
        return try {
            value?.toString() ?: "{}"
        } catch (e: Exception) {
            LogUtils.e(TAG, "fromJsonObject error: ${e.message}")
            "{}"
        }
    }

    @TypeConverter
    fun toJsonObject(value: String?): JsonObject {
        return try {
            if (value.isNullOrEmpty() || value == "{}") {
                JsonObject()
            } else {
                // fromJson yields null for input such as the literal null, so the elvis keeps the
                // return type non-null.
                gson.fromJson(value, JsonObject::class.java) ?: JsonObject()
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "toJsonObject error: ${e.message}, value: $value")
            JsonObject()
        }
    }
}
