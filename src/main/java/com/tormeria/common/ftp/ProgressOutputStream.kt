/*
 * Forwards writes to the wrapped stream and, after each one, passes the cumulative byte count to
 * the callback.
 */
package com.tormeria.common.ftp

import java.io.OutputStream

internal class ProgressOutputStream(
    private val wrapped: OutputStream,
    private val onProgress: (Long) -> Unit
) : OutputStream() {
    private var transferred = 0L

    override fun write(b: Int) {
        wrapped.write(b)
        update(1)
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        wrapped.write(b, off, len)
        update(len.toLong())
    }

    override fun close() {
        wrapped.close()
    }

    private fun update(bytes: Long) {
        // The count is cumulative, so writes of 3 then 5 bytes report 3, then 8.
        transferred += bytes
        onProgress(transferred)
    }
}
