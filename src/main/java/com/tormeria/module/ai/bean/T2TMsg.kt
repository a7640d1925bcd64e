/*
 * Wraps one message's content, which may be null.
 */
package com.tormeria.module.ai.bean

data class T2TMsg(
    val content:String?
)
