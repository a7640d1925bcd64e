/*
 * Groups a pay type, a third-party pay parameter string, orderNo and agreeNo, all required.
 */
package com.tormeria.common.network.entity.user

data class UserSigningResp(
    val payType: Int,
    val thirdPartyCallPayParam: String,
    val orderNo: String,
    val agreeNo: String
)
