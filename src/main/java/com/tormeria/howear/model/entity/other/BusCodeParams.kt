/*
 * Mutable holder for a code, data, trackId, cmdIdentifier and message.
 */
package com.tormeria.howear.model.entity.other

data class BusCodeParams(
    var code:Int,
    var data:String,
    var trackId:String,
    var cmdIdentifier:String,
    var message:String
)
