/*
 * Wraps a single mutable string; MessageDataBean uses it for sender, recipient and content.
 */
package com.tormeria.common.network.entity.wechat

data class Msg(
    var string: String
)
