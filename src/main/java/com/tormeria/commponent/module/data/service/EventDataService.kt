package com.tormeria.commponent.module.data.service

import com.alibaba.android.arouter.facade.template.IProvider
import com.tormeria.commponent.module.data.EventData

/**
 * Page and event points kept until they are posted. Provider resolved through ARouter at
 * /data/event/api.
 */
interface EventDataService : IProvider {

    suspend fun queryEventData(limit: Int): List<EventData>

    fun saveEventData(vararg data: EventData)

    fun deleteEventData(vararg data: EventData)

    fun deleteAllEventData()
}
