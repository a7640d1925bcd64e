/*
 * Wraps a payload of any type T with a string code and description, so differing payloads share
 * one envelope shape.
 */
package com.tormeria.common.network.entity.xunfei

data class XFBaseRsp<T>(
    val code: String,
    val descInfo: String,
    val content: T
)
