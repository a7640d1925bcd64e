package com.tormeria.common.burypoint

/**
 *@描述: 下载导流开屏事件参数
 */
class DownloadOpenExtendInfo (val sourceId:String,val macId:String,val userId:String, launchId: String,sessionId: String):BaseExtendInfo(launchId,sessionId) {
}
