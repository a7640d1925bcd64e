/*
 * Declares the Retrofit endpoints for relatives and friends. They cover looking up a user by mark,
 * adding, editing, verifying and deleting friends, and reading a friend's health details and home
 * summary. They also cover member management, the pending count, and uploading and reading
 * location data. Almost every call returns an RxJava Observable; only findUserInformation2 and
 * queryRegisteredUserList are suspend functions.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.friend.MemberMangerResponse
import com.tormeria.common.network.entity.friend.FriendUserAllDataBean
import com.tormeria.common.network.entity.friend.FriendHomeBean
import com.tormeria.common.network.entity.friend.AddOrEditFriend
import com.tormeria.common.network.entity.friend.DeleteFriend
import com.tormeria.common.network.entity.friend.FamilyMemberModel
import com.tormeria.common.network.entity.friend.LocationGps
import com.tormeria.common.network.entity.friend.RegisterUserEntity
import com.tormeria.common.network.entity.friend.VerifyFriend

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * findUserInformation and findUserInformation2 share one path and result type and differ only in
 * calling style. addNewFriend and editFriend post the same AddOrEditFriend body type to different
 * paths, so the path alone decides create versus edit. getFriendLocationTimestamp sends its
 * friendsUserId argument under the query key userIds. Like the other BaseResult<Any> calls, it
 * leaves parsing of the payload to the subscriber. queryRegisteredUserList posts the whole list of
 * strings as the request body.
 */
interface FriendService {
    /**
     * 查找用户信息
     */
    @GET("yam/relativesFriends/userInfo")
    fun findUserInformation(@Query("userMark") userMark: String): Observable<BaseResult<FamilyMemberModel>>
    /**
     * 查找用户信息
     */
    @GET("yam/relativesFriends/userInfo")
    suspend fun findUserInformation2(@Query("userMark") userMark: String): BaseResult<FamilyMemberModel>

    /**
     * 添加新好友
     */
    @POST("yam/relativesFriends/add")
    fun addNewFriend(
        @Body newFriend: AddOrEditFriend
    ): Observable<BaseResult<Any>>
    /**
     * 修改亲友基本信息
     */
    @POST("yam/relativesFriends/edit")
    fun editFriend(
        @Body newFriend: AddOrEditFriend
    ): Observable<BaseResult<Any>>
    /**
     * 验证是否是好友
     */
    @POST("yam/relativesFriends/verify")
    fun verifyFriend(@Body verifyFriend: VerifyFriend): Observable<BaseResult<Any>>
    /**
     * 获取亲友健康详情
     */
    @GET("yam/relativesFriends/healthy")
    fun getFamilyHealthDetailInfo(
        @Query("dayNo") dayNo : Int,
        @Query("friendsUserId") friendsUserId: String,
        ): Observable<BaseResult<FriendUserAllDataBean>>
    /**
     * 获取未处理的数字
     */
    @GET("yam/relativesFriends/handleNumber")
    fun getHandleNumber(): Observable<BaseResult<Int>>
    /**
     * 成员管理
     */
    @GET("yam/relativesFriends/memberManage")
    fun memberManage(): Observable<BaseResult<MemberMangerResponse>>
    /**
     * 删除好友
     */
    @POST("yam/relativesFriends/delete")
    fun deleteFriend(
        @Body friendId: DeleteFriend
    ): Observable<BaseResult<Any>>
    /**
     * 上传经纬度信息
     */
    @POST("yam/location/save")
    fun postLocationGps(
        @Body locationGps: LocationGps
    ): Observable<BaseResult<Any>>
    /**
     * 获取上次上传信息的时间戳
     */
    @GET("yam/location/userLocationDate")
    fun getFriendLocationTimestamp(
        @Query("userIds") friendsUserId: String,
    ): Observable<BaseResult<Any>>
    /**
     * 获取好友的基本信息
     */
    @GET("yam/relativesFriends/home")
    fun getFriendBasicInfo(): Observable<BaseResult<FriendHomeBean>>
    /**
     * 根据手机号查询注册的用户信息列表
     */
    @POST("yam/familyHealth/addFriendsByContacts")
    suspend fun queryRegisteredUserList(
        @Body contactList: List<String>
    ): BaseResult<List<RegisterUserEntity>>
}
