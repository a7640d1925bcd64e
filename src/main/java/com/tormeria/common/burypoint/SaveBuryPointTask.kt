/*
 * Inserts one prepared record with no error handling, so insert exceptions reach the caller.
 */
package com.tormeria.common.burypoint

import kotlinx.coroutines.CoroutineScope
import com.tormeria.common.burypoint.database.BurryPointDbEntity

/**
 * 将埋点记录插入数据库的协程任务
 */
internal class SaveBuryPointTask(private val dbEntity: BurryPointDbEntity) {
    suspend fun CoroutineScope.execute() {
        BuryPointManager.dbDao.insert(dbEntity)
    }
}
