/*
 * Bundles a friend's profile, location and recent health data into one serializable snapshot
 * stamped with its creation time.
 */
package com.tormeria.common.network.entity.friend

import com.tormeria.common.network.entity.health.HealthUserCalculateDataBean
import java.io.Serializable

/**
 * userId is copied from friendUserBasicData only at construction, so a later reassignment leaves
 * it stale; time defaults to construction milliseconds.
 */
data class FriendUserAllDataBean(var  friendUserBasicData: FriendHomeBean.FriendUserInfo?=null,
                                 var  dataFunctionIds: String?="3,4,5",
                                 var  locationVo: FriendHomeBean.FriendLocationBean?=null,
                                 var  userRecentlyInfoVo: HealthUserCalculateDataBean?=null,
                                 var  userId: Long?= friendUserBasicData?.userId,
                                 var time: Long =  System.currentTimeMillis()
) :Serializable
