/*
 * Frees the manager's denoising resources and leaves video stabilization resources untouched.
 */
package com.tormeria.commponent.module.device.glasses

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.releaseAfterRemove() {
    GlassesFileProcessMgr.releaseNoiseReduction()
}
