/*
 * Suspending hook that hands control to the manager so it picks up its next queued processing
 * task.
 */
package com.tormeria.commponent.module.device.glasses

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.processAddedTask() {
    GlassesFileProcessMgr.processNextTask()
}
