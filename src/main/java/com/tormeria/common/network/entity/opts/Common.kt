/*
 * Holds the context fields that BiMgr4 places in each report it sends; all but currTime and source
 * are strings.
 */
package com.tormeria.common.network.entity.opts

data class Common(
    val currTime: Long,
    val source:ArrayList<String>,
    val longitude:String,
    val latitude:String,
    val ip:String,
    val country:String,
    val appVersion:String,
    val userId:String,
    val channelId:String,
    val appId:String,
    val businessType:String,
    val model:String,
    val eId:String,
    val os:String,
    val osVersion:String,
    val networkType:String,
    val expIds:String,
)
