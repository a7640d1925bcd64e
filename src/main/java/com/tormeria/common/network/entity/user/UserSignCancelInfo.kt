/*
 * Pairs an eligibility flag with a warning message; neither field has a default.
 */
package com.tormeria.common.network.entity.user

data class UserSignCancelInfo(
    val eligible: Boolean,
    val warnMsg: String
)
