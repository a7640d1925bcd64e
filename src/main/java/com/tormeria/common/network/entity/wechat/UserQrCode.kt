/*
 * Carries a user's QR code as a single immutable string.
 */
package com.tormeria.common.network.entity.wechat

data class UserQrCode(
    val qrCode: String
)
