/*
 * Success callback that ends a suspended denoising wait by resuming it with the native result
 * buffer, which may be null.
 */
package com.tormeria.commponent.module.device.glasses

import com.tormeria.common.log.LogUtils
import java.nio.ByteBuffer
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

private class NoiseReductionCompleted(
    val continuation: CancellableContinuation<ByteBuffer?>,
    val task: GlassesFileProcessMgr.FileProcessTask
) :
    (ByteBuffer?) -> Unit {
    /**
     * The isActive check skips the resume once the wait was cancelled or already resumed, since
     * resuming the same continuation twice throws.
     */
    override fun invoke(resultBuffer: ByteBuffer?) {
        // 确保协程没有被取消
        if (continuation.isActive) {
            // 成功降噪
            LogUtils.d("GlassesFileProcessMgr", "降噪处理完成: ${task.path}, 结果大小: ${resultBuffer?.remaining() ?: 0}")
            // A null buffer is passed on as is, so the caller gets the same null it would get on
            // failure; the log shows size 0 for it.
            continuation.resume(resultBuffer)
        }
    }
}
