/*
 * Holds a user's ticket, device, account and app fields as one immutable value with no defaults.
 */
package com.tormeria.common.network.entity.device

/**
 * Being a data class, equals, hashCode and copy use all nine fields.
 */
data class UserTicketEntity(
    val userId: String,
    val deviceId: String,
    val ticket: String,
    val mobile: String,
    val bindDeviceSn: String,
    val wearfitVip: Int,
    val appVersion: String,
    val sourceChannel: Int,
    val sourceResourcesId: String
)
