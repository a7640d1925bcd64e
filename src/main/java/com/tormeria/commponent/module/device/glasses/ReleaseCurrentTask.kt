/*
 * Frees denoising resources first, then video stabilization resources, both through the manager.
 */
package com.tormeria.commponent.module.device.glasses

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.releaseCurrentTask() {
    GlassesFileProcessMgr.releaseNoiseReduction()
    GlassesFileProcessMgr.releaseSteadyVideo()
}
