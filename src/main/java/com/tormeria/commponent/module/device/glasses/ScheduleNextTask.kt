/*
 * Runs the manager's next queued task, logging cancellation as debug and any other exception as an
 * error, so neither reaches the caller.
 */
package com.tormeria.commponent.module.device.glasses

import kotlinx.coroutines.CoroutineScope
import com.tormeria.common.log.LogUtils
import java.util.concurrent.CancellationException

// 任务调度
private suspend fun CoroutineScope.scheduleNextTask() {
    try {
        GlassesFileProcessMgr.processNextTask()
    } catch (e: CancellationException) {
        LogUtils.d("GlassesFileProcessMgr", "任务调度被取消")
    } catch (e: Exception) {
        // 这里仅记录异常
        LogUtils.e("GlassesFileProcessMgr", "任务调度异常: ${e.message}")
    }
}
