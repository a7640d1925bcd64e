/*
 * Serializable search-word record whose fields all have defaults, so a no-argument constructor
 * also exists.
 */
package com.tormeria.common.network.entity.device

import java.io.Serializable

data class DialHotSearchWord(
    val id: Int = 0,
    val word: String = "",
    val isHot: Boolean = false,
    val sort: Int = 0
) : Serializable
