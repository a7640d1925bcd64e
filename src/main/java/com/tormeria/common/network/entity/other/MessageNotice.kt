/*
 * Mutable notice with an integer show flag and a non-null title.
 */
package com.tormeria.common.network.entity.other

data class MessageNotice(
    var isShow: Int,
    var title: String
)
