/*
 * Sends a whole batch of bury point entities to the server in one call, logging the batch size and
 * contents between start and end markers. A failed request is only logged, so callers never see
 * the error and the batch is not retried here.
 */
package com.tormeria.common.burypoint

import android.util.Log
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.BurryPointEntity

internal suspend fun uploadBuryPoints(uploadList: List<BurryPointEntity>) {
    Log.d("BuryPointManagerMMKV", "*********upload burrypoint start*********")
    Log.d("BuryPointManagerMMKV", "*********size=${uploadList.size}*********")
    Log.d("BuryPointManagerMMKV", "*********uploadList=${uploadList}*********")
    try {
        RetrofitManager.getInstance().apiVideo.postBurryPoint(uploadList)
    } catch (e: Exception) {
        Log.e("BuryPointManagerMMKV", "upload error = ${e.message}")
    }
    Log.d("BuryPointManagerMMKV", "*********upload burrypoint end*********")
}
