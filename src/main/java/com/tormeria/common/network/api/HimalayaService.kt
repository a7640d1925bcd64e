/*
 * Declares one suspend call that posts a UserTicketEntity and gets a UserTicketEntity back inside
 * BaseResult.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.device.UserTicketEntity
import retrofit2.http.Body
import retrofit2.http.POST

interface HimalayaService {
    @POST("api/v1/getUserTicket")
    suspend fun userTicket(@Body body: UserTicketEntity): BaseResult<UserTicketEntity>
}
