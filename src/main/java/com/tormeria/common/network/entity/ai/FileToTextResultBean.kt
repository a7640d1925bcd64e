/*
 * Carries a task status and its timing; result is nullable, so readers must handle a missing
 * TextResult even when the status fields are filled.
 */
package com.tormeria.common.network.entity.ai

data class FileToTextResultBean (
    val result : TextResult? ,
    val statusCode  : Int ,
    val statusText:String,
    val taskId  :String ,
    val bizDuration :Int ,
    val solveTime :String ,
    val requestTime :Long ,
    val requestId  :String
)
