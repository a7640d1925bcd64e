/*
 * Loads the friend home data and one friend's detail data. Each load first checks the
 * FriendTypeCastTool cache and, on a miss, fetches through RetrofitManager with the
 * NetworkScheduler transformer. A fetched home bean gets the local user, built from UserDao, put
 * at the front of its user list and is then cached. getMyLocationInfo packs the last
 * AMapLocationService point together with the current user's profile. startLocation reuses the
 * home-data path to decide whether GPS should start. The single instance is reached through
 * getInstance.
 */
package com.tormeria.commponent.module.friends

import com.tormeria.common.base.BaseCallback
import com.tormeria.common.network.BaseObserver
import com.tormeria.common.network.NetworkScheduler
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.friend.FriendHomeBean
import com.tormeria.common.network.entity.friend.FriendUserAllDataBean
import com.tormeria.common.storage.UserDao
import com.tormeria.common.utils.TimeUtils
import com.tormeria.common.work.FriendTypeCastTool
import java.util.Date

class FriendHomeManager {
    companion object {
        fun getInstance(): FriendHomeManager {
            return SingletonHolder.instance
        }
    }

    /**
     * A cached bean is returned at once with code 200; otherwise the callback is only invoked from
     * onSuccess, so it runs later on the request's result.
     */
    fun getFriendHomeBean(callback: BaseCallback<FriendHomeBean>) {
        FriendTypeCastTool.friendHomeBean?.let { bean ->
            callback.callback(200, bean)
            return
        }
        RetrofitManager.getInstance().apiFriend.getFriendBasicInfo().compose(
            NetworkScheduler.compose()
        ).subscribe(object : BaseObserver<FriendHomeBean>() {
            override fun onSuccess(bean: FriendHomeBean?) {
                super.onSuccess(bean)
                val friendUserInfo = initLocalUserBasic()
                friendUserInfo?.let {
                    // A null userInfos is replaced by a new list holding only the local user; an
                    // existing list gets the local user at index 0, so it is listed first.
                    bean!!.userInfos?.add(0, friendUserInfo) ?: kotlin.run {
                        val array = ArrayList<FriendHomeBean.FriendUserInfo>()
                        array.add(0, friendUserInfo)
                        bean.userInfos = array
                    }

                }
                // While this field stays set, later calls return this same bean without a new
                // request.
                FriendTypeCastTool.friendHomeBean = bean
                callback.callback(200, bean)
            }
        })

    }

    fun getFriendUserAllData(
        userInfo: FriendHomeBean.FriendUserInfo,
        callback: BaseCallback<FriendUserAllDataBean>
    ) {
        // Cached detail is looked up by userId; details fetched below are passed on but not stored
        // by this method.
        FriendTypeCastTool.idFindFriendUserAllData(userInfo.userId)?.let { bean ->
            callback.callback(200, bean)
            return
        }
        RetrofitManager.getInstance().apiFriend.getFamilyHealthDetailInfo(
            TimeUtils.toString(Date(System.currentTimeMillis()), "yyyyMMdd").toInt(),
            "${userInfo.userId}"
        ).compose(NetworkScheduler.compose())
            .subscribe(object : BaseObserver<FriendUserAllDataBean>() {
                override fun onSuccess(data: FriendUserAllDataBean?) {
                    super.onSuccess(data)
                    callback.callback(200, data)
                }
            })

    }

    fun getMyLocationInfo(): FriendHomeBean.FriendLocationBean {
        val lastLocation = AMapLocationService.locationPoint
        // Coordinates are joined as "lat,lon" and the millisecond time is divided by 1000 to give
        // seconds.
        return FriendHomeBean.FriendLocationBean(
            lastLocation.address,
            "${lastLocation.latData},${lastLocation.lonData}",
            "",
            lastLocation.time / 1000,
            UserDao.getUser().avatar,
            UserDao.getUser().uid.toLong(),
            UserDao.getUser().nickname,
            null
        )
    }

    fun initLocalUserBasic(): FriendHomeBean.FriendUserInfo? {
        val user = UserDao.getUser()
        val now = System.currentTimeMillis()
        user?.let {
            // Both time fields get the same current millisecond value; with no stored user the
            // method returns null and no local entry is added.
            return FriendHomeBean.FriendUserInfo(
                now,
                "27,5,4,3,7,64,48,66,67",
                user.avatar,
                user.uid.toLong(),
                user.nickname,
                now
            )
        }
        return null
    }

    fun startLocation() {
        getFriendHomeBean(object : BaseCallback<FriendHomeBean>() {
            override fun callback(code: Int, bean: FriendHomeBean) {
                // GPS starts only when the list is non-null and non-empty.
                if (bean.userInfos?.isNotEmpty() == true)
                    AMapLocationService.getInstance().startGpsLocation()
            }

        })
    }

    private object SingletonHolder {
        val instance = FriendHomeManager()
    }
}
