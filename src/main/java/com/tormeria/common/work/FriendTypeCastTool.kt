/*
 * Keeps a shared in-memory cache of friend data: an optional home snapshot holding user infos and
 * locations, and a list of full per-friend records. Lookups use find, so the first entry with a
 * matching userId wins, and null comes back when the snapshot, its list or a match is missing.
 * Updates change the shared lists in place, so every holder of those lists sees them. The snapshot
 * must be assigned before any home-based update has effect.
 */
package com.tormeria.common.work

import com.tormeria.common.network.entity.friend.FamilyMemberModel
import com.tormeria.common.network.entity.friend.FriendHomeBean
import com.tormeria.common.network.entity.friend.FriendLocationStampBean
import com.tormeria.common.network.entity.friend.FriendUserAllDataBean
import com.tormeria.common.network.entity.health.HealthUserCalculateDataBean

object FriendTypeCastTool {
    /**
     * Stays null until assigned, and while it is null every home-based lookup returns null and
     * every home-based update does nothing.
     */
    var friendHomeBean:FriendHomeBean?=null
    var friendAllDataArray=ArrayList<FriendUserAllDataBean>()

    fun idFindHomeBeanBasicInfo(findUserId:Long):FriendHomeBean.FriendUserInfo?{
        return this.friendHomeBean?.userInfos?.find {
            it.userId==findUserId
        }
    }
    fun idFindHomeBeanLocationVo(findUserId:Long):FriendHomeBean.FriendLocationBean?{
        return this.friendHomeBean?.locationList?.find {
            it.userId==findUserId
        }
    }
    /**
     * Appends the bean and returns null when no entry matches. Returns the stored bean only when
     * an existing entry was replaced, and returns null when there is no snapshot or location list.
     */
    fun idChangeLocationVo(findUserId:Long,newLocationBean: FriendHomeBean.FriendLocationBean):FriendHomeBean.FriendLocationBean?{
        val locationList=this.friendHomeBean?.locationList
        locationList?.let {
           val findLocationVo= it.find {
                it.userId==findUserId
            }
            if(findLocationVo==null){
                locationList.add(newLocationBean)
                return null
            }
            for(locationIndex in locationList.indices){
               val item= locationList[locationIndex]
                if(item.userId==newLocationBean.userId){
                    locationList[locationIndex]=newLocationBean
                    return locationList[locationIndex]
                }
            }

        }
        return null
    }

    /**
     * Searches a list the caller passes in, not the cached snapshot.
     */
    fun idFindHomeBeanLocationVo(dataList:List<FriendHomeBean.FriendLocationBean>,findUserId:Long):FriendHomeBean.FriendLocationBean?{
        return dataList.find {
            it.userId==findUserId
        }
    }

    fun idFindAllDataBasicInfo(findUserId:Long):FriendHomeBean.FriendUserInfo?{
        return this.friendAllDataArray.find {
            it.userId==findUserId
        }?.friendUserBasicData
    }
    fun idFindAllDataCalculateData(findUserId:Long):HealthUserCalculateDataBean?{
        return this.friendAllDataArray.find {
            it.userId==findUserId
        }?.userRecentlyInfoVo
    }
    fun idFindFriendUserAllData(userId:Long):FriendUserAllDataBean?{
        return this.friendAllDataArray.find {
            it.userId==userId
        }
    }
    /**
     * Does nothing without a snapshot, a location list or a locationVo on newData. A known user
     * gets their location replaced, and the timestamp is copied onto newData's own basic data. A
     * new user has the location appended, and the timestamp is then set on the snapshot's user
     * info.
     */
    fun addOrChangeFriendHomeBean(newData:FriendUserAllDataBean){
        /*
            修改位置信息
         */
        if(this.friendHomeBean==null){
            return
        }
        val locationList=this.friendHomeBean!!.locationList?:return
        var findIndex =-1
       for( index in locationList.indices){
            if(locationList[index].userId==newData.userId){
                findIndex=index
                break
            }
        }
        val locationVo= newData.locationVo?:return
        // When add returns true, this falls through to the new-user path below.
        if(findIndex==-1&&this.friendHomeBean?.locationList?.add(locationVo)!=true){
            return
        }
        if(findIndex!=-1){//更新掉位置信息
            newData.friendUserBasicData?.locationTimestamp=locationVo.locationTimestamp
            locationList[findIndex]=locationVo
            return
        }
        // Requires a non-null userId on the appended location, or it throws.
        this.idFindHomeBeanBasicInfo(locationVo.userId!!)?.locationTimestamp=locationVo.locationTimestamp


    }
    /**
     * Upsert that keeps the list position of an existing entry; only unknown ids are added at the
     * end.
     */
    fun addOrChangeFriendUserAllData(newData:FriendUserAllDataBean){
        for(index in this.friendAllDataArray.indices){
            val item=this.friendAllDataArray[index]
            if(item.userId==newData.userId){
                this.friendAllDataArray[index]=newData
                return
            }
        }
        this.friendAllDataArray.add(newData)
    }
    fun friendInfo2MemberModel(friendUserInfo: FriendHomeBean.FriendUserInfo,userState:Int):FamilyMemberModel{
        friendUserInfo.userId
        // Throws NullPointerException when dataFunctionIds is null.
        return FamilyMemberModel(friendUserInfo.userId,friendUserInfo.userName,friendUserInfo.userAvatar,
            userState,friendUserInfo.dataFunctionIds!!)
    }
    fun memberModel2FriendInfo(memberModel: FamilyMemberModel):FriendHomeBean.FriendUserInfo{
        // Converts milliseconds to whole seconds, for example 5999 ms becomes 5.
        return FriendHomeBean.FriendUserInfo(System.currentTimeMillis()/1000,
            memberModel.dataFunctionIds,
            memberModel.avatar,
        memberModel.userId,
        memberModel.nickname)
    }

    /**
     * Users whose id matches no snapshot user info are skipped, and a null stamp list changes
     * nothing.
     */
    fun updateLocationStamp(locationStamp:FriendLocationStampBean){
        locationStamp.userLocationDates?.forEach {
            val vo=this.friendHomeBean?.userInfos?.find { info-> info.userId==it.userId }
            vo?.locationTimestamp=it.timestamp
        }
    }
    /**
     * Returns null for a null list as well as for no match.
     */
    fun idFindMemberModel(dataList:List<FamilyMemberModel>?,findUserId:Long):FamilyMemberModel?{
        return dataList?.find {
            it.userId==findUserId
        }
    }
}
