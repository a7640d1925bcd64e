/*
 * Immutable data class describing one dial type, where trackId is the only nullable field.
 */
package com.tormeria.common.network.entity.device.dial

data class DialTypeModel(
    val id:Int,
    val typeId:Int,
    val name:String,
    val topicName:String,
    val locale:String,
    val icon:String,
    val iconLocal:Int,
    val sort:Int,
    val trackId:String?,
    val delStatus:Int,
    val type:Int,
)
