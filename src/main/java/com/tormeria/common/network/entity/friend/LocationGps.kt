/*
 * Holds one GPS record: an address, its collection timestamp and a location string.
 */
package com.tormeria.common.network.entity.friend

data class LocationGps(
    val address: String,
    val collectionTimestamp: Long,
    val location: String
)
