/*
 * Serializable app entry; every field has a default, so construction without arguments works.
 */
package com.tormeria.common.storage.model

import java.io.Serializable

data class MessageAppEntity(
    val appName: String = "",
    val packageName: String = "",
    val messageId: Int = 0,
    val iconUrl: String = "",
) : Serializable
