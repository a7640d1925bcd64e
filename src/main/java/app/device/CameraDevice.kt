package app.device

import org.json.JSONObject

/**
 * One entry of the device's answer to the camera check (opcode 3), a JSON object, kept field by field.
 */
class CameraDevice private constructor(val fields: Map<String, Any?>) {

    override fun toString(): String = "CameraDevice$fields"

    companion object {
        /**
         * Null when the bytes are not a JSON object.
         */
        @JvmStatic
        fun fromBytes(bytes: ByteArray): CameraDevice? {
            val json = runCatching { JSONObject(String(bytes)) }.getOrNull() ?: return null
            val fields = LinkedHashMap<String, Any?>()
            for (key in json.keys()) {
                fields[key] = json.opt(key)
            }
            return CameraDevice(fields)
        }
    }
}
