/*
 * Carries one query result: task id, result text, numeric status and message.
 */
package com.tormeria.common.ali

data class AliQueryInfo(
        val task_id:String,
        val result:String,
        val status:Int,
        val message:String
        )
