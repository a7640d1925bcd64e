package com.tormeria.common.burypoint

/**
 *@描述: 关注发布人扩展参数
 */
class FollowPublisherExtendInfo(val positionId:String,val pusherId:String,val pusherType:String, launchId:String,sessionId:String): BaseExtendInfo(launchId,sessionId) {
}
