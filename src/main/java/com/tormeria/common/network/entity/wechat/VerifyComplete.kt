/*
 * Holds a verification result with status, data and timing, where runInfo is nullable and
 * reassignable.
 */
package com.tormeria.common.network.entity.wechat

data class VerifyComplete(
    val ret: Int,
    val data: String,
    val runTime: String,
    var runInfo: String?
)
