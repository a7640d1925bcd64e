/*
 * Holds a login QR code's data and URL with its matching uuid, appId and tokenId.
 */
package com.tormeria.common.network.entity.wechat

data class LoginQrCode(
    val qrData: String,
    val qrUrl: String,
    val uuid: String,
    val appId: String,
    val tokenId: String
)
