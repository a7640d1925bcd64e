package app.device

import org.json.JSONObject

/**
 * One entry of the device's answer to the display check (opcode 4), a JSON object, kept field by field.
 */
class DisplayService private constructor(val fields: Map<String, Any?>) {

    override fun toString(): String = "DisplayService$fields"

    companion object {
        /**
         * Null when the bytes are not a JSON object.
         */
        @JvmStatic
        fun fromBytes(bytes: ByteArray): DisplayService? {
            val json = runCatching { JSONObject(String(bytes)) }.getOrNull() ?: return null
            val fields = LinkedHashMap<String, Any?>()
            for (key in json.keys()) {
                fields[key] = json.opt(key)
            }
            return DisplayService(fields)
        }
    }
}
