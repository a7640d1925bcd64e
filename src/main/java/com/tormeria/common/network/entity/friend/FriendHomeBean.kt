/*
 * Serializable data holders for a friends home screen: friend user records plus friend location
 * records, each location deriving map coordinates from a comma-separated string.
 */
package com.tormeria.common.network.entity.friend

import com.amap.api.maps.model.LatLng
import java.io.Serializable
import java.util.ArrayList

data class FriendHomeBean(
    var isDrainage: Int?,
    var locationList: ArrayList<FriendLocationBean>?,
    var relativesFriends: Int?,
    var userInfos: ArrayList<FriendUserInfo>?
) : Serializable {
    data class FriendUserInfo(
        var addTimestamp: Long?,
        var dataFunctionIds: String? = "",
        var userAvatar: String?,
        var userId: Long,
        var userName: String?,
        var locationTimestamp: Long? = 0
    ) : Serializable

    data class FriendLocationBean(
        var address: String?,
        var locationData: String?,
        var locationSmallPic: String?,
        var locationTimestamp: Long?,
        var userAvatar: String?,
        var userId: Long?,
        var userName: String?,
        var locationBitmapString: String?
    ) : Serializable {
        /**
         * Parses the first comma-separated field of locationData, so "30.5,114.3" gives 30.5; a
         * non-numeric field throws NumberFormatException.
         */
        val lat: Double?
            get() = locationData?.split(",")?.get(0)?.toDouble()

        /**
         * Parses the second field, so "30.5,114.3" gives 114.3; with no comma, get(1) throws
         * IndexOutOfBoundsException.
         */
        val lon: Double?
            get() = locationData?.split(",")?.get(1)?.toDouble()

        val latLng: LatLng?
            get() {
                // Locals let both values smart-cast to non-null Double for LatLng.
                val lat = lat
                val lon = lon
                return if (lat == null || lon == null) {
                    null
                } else {
                    LatLng(
                        lat,
                        lon
                    )
                }
            }
    }
}
