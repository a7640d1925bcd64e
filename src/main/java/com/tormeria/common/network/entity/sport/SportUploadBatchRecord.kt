package com.tormeria.common.network.entity.sport

/**
 * Open for subclassing. Default 0 values mean the source is the band and the upload is not
 * repeated.
 */
open class SportUploadBatchRecord {
    var filePath: String = ""//运动记录路径
    var startingTime: Long = 0//开始时间
    var sportType: Int = 0//运动类型
    var sourceType: Int = 0//来源 0 手环  1 手机需要经纬度
    var unusually: Int = 0//运动异常标签
    var repeated: Int = 0//0代表非重复上传 1 代表重复上传时间
    var dayNoD: Int = 0 //用于更改运动时间，动态更新dayNo,默认值dayno
    var dayNo: Int = 0//修改后的天dayNo,用于返回给服务器更新运动数据
    var modified: Int = 0
    var modifiedDayNo = 0//修改的时间dayNo
    var modifiedFilePath = "" //修改后的运动记录路径
}
