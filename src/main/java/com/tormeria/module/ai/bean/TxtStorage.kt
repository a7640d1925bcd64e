package com.tormeria.module.ai.bean

import com.google.gson.Gson

// Property names double as the JSON keys written and read through Gson.
data class TxtStorage(
    val i: Int,
    val c: String
) {
    override fun toString(): String {

        return Gson().toJson(this)
    }

    companion object {
        /**
         * Reverses toString by returning c from a JSON line, or an empty string on any failure.
         */
        fun analysis(line: String): String {
            return try {
                Gson().fromJson(line, TxtStorage::class.java).c
            } catch (e: Exception) {
                ""
            }
        }
    }


}
