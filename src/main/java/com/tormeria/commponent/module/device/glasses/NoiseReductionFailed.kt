/*
 * Failure handler, shaped as a Java Function, that ends a pending denoising wait by resuming it
 * with null rather than rethrowing the error.
 */
package com.tormeria.commponent.module.device.glasses

import com.tormeria.common.log.LogUtils
import java.nio.ByteBuffer
import java.util.function.Function
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

private class NoiseReductionFailed(val continuation: CancellableContinuation<ByteBuffer?>,val task: GlassesFileProcessMgr.FileProcessTask) :
    Function<Throwable, Void?> {
    /**
     * Checking isActive keeps a second resume from throwing when the completion handler or a
     * cancellation got there first.
     */
    override fun apply(ex: Throwable): Void? {
        // 确保协程没有被取消
        if (continuation.isActive) {
            // 降噪失败，返回null
            LogUtils.e("GlassesFileProcessMgr", "降噪处理异常: ${task.path}, error: ${ex.message}")
            continuation.resume(null)
        }
        // Always returns null, the only value a Void? result allows.
        return null
    }
}
