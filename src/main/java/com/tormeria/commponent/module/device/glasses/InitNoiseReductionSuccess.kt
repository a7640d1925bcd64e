/*
 * Loads the native image-denoising model from the app's assets and returns whether the native
 * layer reports success.
 */
package com.tormeria.commponent.module.device.glasses

import com.tormeria.common.base.BaseApplication
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.initNoiseReductionSuccess(): Boolean {
    return GlassesFileProcessMgr.mNcnnNative.initImageDenoising(
        BaseApplication.getContext().assets, 1
    )
}
