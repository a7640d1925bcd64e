/*
 * Callbacks a recorder uses to report start, each data chunk with its size and volume, an error,
 * and completion.
 */
package com.tormeria.commponent.module.tts.record

interface RecordListener {

    fun onRecordStart()
    fun onRecordData(data: ByteArray, size: Int, volume: Int)

    fun onRecordSErr(message: String)

    fun onRecordSComplete()
}
