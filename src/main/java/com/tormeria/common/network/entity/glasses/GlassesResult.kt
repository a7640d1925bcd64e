/*
 * Wraps a GlassesResultBean payload with code, message and trace id.
 */
package com.tormeria.common.network.entity.glasses

data class GlassesResult(
    val code: Int,
    val msg: String,
    val traceId: String,
    val data: GlassesResultBean
)
