/*
 * Wraps a response code, message and trace id around one ALTSBean payload.
 */
package com.tormeria.module.ai.bean

data class BaseBean(
    val code: Int,
    val msg: String,
    val traceId: String,
    val data: ALTSBean
)
