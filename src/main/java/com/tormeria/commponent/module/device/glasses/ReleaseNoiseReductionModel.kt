/*
 * Unloads the native denoising model and returns the success flag the native layer reports.
 */
package com.tormeria.commponent.module.device.glasses

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.releaseNoiseReductionModel(): Boolean {
    return GlassesFileProcessMgr.mNcnnNative.releaseNcnnModel()
}
