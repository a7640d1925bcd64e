/*
 * Pairs a tag's text with a mutable selection flag, which starts unselected.
 */
package com.tormeria.module.glasses.bean

data class TagItemBean(
    val text: String,
    var isSelect: Boolean = false,
)
