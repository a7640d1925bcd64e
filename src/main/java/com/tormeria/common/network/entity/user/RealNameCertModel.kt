/*
 * Collects real-name certification fields; each defaults to an empty string, so the model can be
 * built with no arguments.
 */
package com.tormeria.common.network.entity.user

data class RealNameCertModel(
    var idName: String = "",
    var idType: String = "",
    var idNo: String = "",
    var phoneNo: String = "",
    var email: String = "",
    var idCardFrontUrl: String = "",
    var idCardBackUrl: String = "",
    var passportUrl: String = "",
    var verifyCode: String = ""
)
