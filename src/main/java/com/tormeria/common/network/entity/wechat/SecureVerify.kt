/*
 * Carries the fields of a verification record; ua alone can be reassigned after construction.
 */
package com.tormeria.common.network.entity.wechat

data class SecureVerify(
    val _created_at: String,
    val callback_url: String,
    val ccd: String,
    var ua: String,
    val url: String,
    val uuid: String,
    val version: Int
)
