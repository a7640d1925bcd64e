/*
 * Carries a single mutable integer, iLen.
 */
package com.tormeria.common.network.entity.wechat

data class ImgBuff(
    var iLen: Int,
)
