/*
 * Sends a whole list of bury-point entities in one network request on a background scope,
 * reporting through KNetCallback on the IO thread.
 */
package com.tormeria.common.burypoint

import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.BurryPointEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 埋点上报：一批埋点一次请求
 */
object BuryPointRepository {
    /**
     * SupervisorJob keeps one failed upload from cancelling the scope, so later uploads still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * 异步请求（IO 线程）；成功回调 onSuccess，服务器返回失败 onError(TYPE_FAIL, msg)，
     * 请求异常 onError(TYPE_ERROR, message)
     */
    fun uploadBuryPoint(list: List<BurryPointEntity>, callback: KNetCallback<Any>) {
        scope.launch {
            try {
                // Callbacks below are invoked on the IO dispatcher, so callers must switch threads
                // before touching views.
                val result = RetrofitManager.getInstance().apiVideo.postBurryPoint(list)
                if (result.isSuccess()) {
                    callback.onSuccess(result.data)
                } else {
                    callback.onError(KNetCallback.TYPE_FAIL, result.msg)
                }
            } catch (e: Exception) {
                // e.message may be null, which the nullable error parameter allows.
                callback.onError(KNetCallback.TYPE_ERROR, e.message)
            }
        }
    }
}
