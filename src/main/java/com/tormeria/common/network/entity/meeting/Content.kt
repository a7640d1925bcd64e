/*
 * One text entry: its type, text, transText, textTime and spokesman.
 */
package com.tormeria.common.network.entity.meeting

data class Content(
    val type: Int,
    val text: String,
    val transText: String,
    val textTime: String,
    val spokesman: String
)
