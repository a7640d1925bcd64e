/*
 * Base model whose cacheNetCall tries local data before a remote call.
 */
package com.tormeria.common.base

import com.tormeria.common.network.IBaseResponse
import com.tormeria.common.temp.ResponseThrowable

abstract class BaseModel {

    fun onCleared() {
    }

    suspend fun <T> cacheNetCall(
        remoto: suspend () -> IBaseResponse<T>,
        local: suspend () -> T?,
        save: suspend (T)->Unit,
        isUseCache: (T?) -> Boolean = { true },
    ): T? {
        val cache = local()

        // By default any non-null cache is returned.
        if (isUseCache(cache) && cache != null) return cache

        val response = remoto()
        // Failure throws; null data returns null without save.
        if (!response.isSuccess()) {
            throw ResponseThrowable(response)
        }

        return response.data()?.apply {
            save(this)
        }
    }
}
