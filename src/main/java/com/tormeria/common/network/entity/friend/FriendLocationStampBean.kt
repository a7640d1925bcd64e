/*
 * Holds a list pairing user ids with timestamps, both nullable.
 */
package com.tormeria.common.network.entity.friend

data class FriendLocationStampBean(
    var userLocationDates: List<LocationDates>?
) {
    data class LocationDates(
        var userId: Long?,
        var timestamp: Long?
    )
}
