/*
 * An immutable task status record whose four fields are all non-null.
 */
package com.tormeria.common.network.entity.ai

data class FileToTextBean(
    val statusCode: Int,
    val taskId: String,
    val statusText: String,
    val requestId: String
)
