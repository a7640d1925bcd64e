/*
 * Holds the four non-null strings that each DcsDirective carries as its header.
 */
package com.tormeria.common.network.entity.baidu

data class DcsDirectiveHeader constructor(
    val name: String,
    val namespace: String,
    val messageId: String,
    val dialogRequestId: String
)
