/*
 * Declares Retrofit calls for live rooms and call logs. Each suspending method takes a header map
 * built by the caller, which Retrofit copies onto the request, and returns the parsed body inside
 * BaseResult, typed as LiveRoomEntity or RoomInfo.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.live.LiveRoomEntity
import com.tormeria.common.network.entity.live.RoomInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

interface LiveService {
    /**
     * 创建直播通话记录
     */
    @POST("gateway/machine/room/v1/createRtcCallLog")
    suspend fun createRtc(
        @HeaderMap headers: Map<String, String>,
        @Query("callTime") callTime: Long,
        @Query("callStartTime") callStartTime: Long
    ): BaseResult<LiveRoomEntity>

    /**
     * Sends a POST with no query and no body, so Retrofit sends an empty body. Only the header map
     * varies per call.
     */
    @POST("gateway/machine/room/v1/getRtcCallLogList")
    suspend fun getRtcLogList(@HeaderMap headers: Map<String, String>): BaseResult<LiveRoomEntity>

    /**
     * 创建房间
     */
    @POST("gateway/machine/room/v1/createRoomToken")
    suspend fun createRoomChannel(
        @HeaderMap headers: Map<String, String>,
        @Body body: Map<String, String>
    ): BaseResult<LiveRoomEntity>


    /**
     * 加入房间
     */
    @GET("gateway/machine/room/v1/getRoomUserInfo")
    suspend fun getRoomInfo(
        @HeaderMap headers: Map<String, String>,
        @Query("channelName") channelName: String
    ): BaseResult<RoomInfo>

}
