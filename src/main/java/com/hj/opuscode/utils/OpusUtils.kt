/*
 * Wraps the native decoder functions of the opusJni library behind one process-wide instance;
 * createDecoder returns a handle that decode and destroyDecoder take.
 */
package com.hj.opuscode.utils

class OpusUtils {

    init {
        // Loads the native library before any external method can run.
        System.loadLibrary("opusJni")
    }

    external fun createDecoder(mSampleRateInHz: Int, mChannelConfig: Int): Long

    external fun decode(mHandle: Long, opus: ByteArray, lin: ShortArray): Int

    external fun destroyDecoder(mHandle: Long)

    companion object {

        @Volatile
        private var instance: OpusUtils? = null

        // Lazily created singleton with double-checked locking
        fun getInstance(): OpusUtils {
            if (Companion.instance == null) {
                synchronized(OpusUtils::class.java) {
                    if (Companion.instance == null) {
                        Companion.instance = OpusUtils()
                    }
                }
            }
            return Companion.instance!!
        }

    }
}
