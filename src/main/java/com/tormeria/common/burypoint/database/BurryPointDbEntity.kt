package com.tormeria.common.burypoint.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import com.google.gson.JsonObject
import com.tormeria.common.burypoint.CommonInfo
import com.tormeria.common.burypoint.database.convert.CommonInfoConverter
import com.tormeria.common.burypoint.database.convert.GsonJsonObjectConverter

/**
 * Room数据库实体类
 * @param actionId 唯一标识ID（主键）
 * @param actionType 操作类型（如点击、滑动）
 * @param actionName 操作名称（如“提交按钮点击”）
 * @param pageId 页面ID
 * @param sourcePageId 来源页面ID
 * @param currTime 当前时间戳（毫秒）
 * @param extend 扩展信息（JSON格式）
 * @param common 公共信息
 * @param uploadStatus 上报状态（0=待上报，1=上报中，2=已上报，3=上报失败）
 * @param createTime 创建时间戳（毫秒）
 * @param lastUploadTime 上次上报时间戳（毫秒）
 * @param failCount 上报失败次数
 */
@Entity(tableName = "tab_burry_point")
@TypeConverters(
    GsonJsonObjectConverter::class,
    CommonInfoConverter::class
)
/**
 * actionId is the primary key, so inserting a duplicate id conflicts with the stored row.
 */
data class BurryPointDbEntity(
    @PrimaryKey
    var actionId: String,
    var actionType: String,
    var actionName: String,
    var pageId: String,
    var sourcePageId: String,
    var currTime: Long,
    var extend: JsonObject,
    var common: CommonInfo,
    var uploadStatus: Int = UPLOAD_STATUS_PENDING,
    var createTime: Long = System.currentTimeMillis(),
    var lastUploadTime: Long = 0,
    var failCount: Int = 0
) {
    companion object {
        const val UPLOAD_STATUS_PENDING = 0
        const val UPLOAD_STATUS_UPLOADING = 1
        const val UPLOAD_STATUS_UPLOADED = 2
        const val UPLOAD_STATUS_FAILED = 3

        /**
         * Repeats the UPLOAD_STATUS_ constants. Both sets must keep the same values.
         */
        object UploadStatus {
            const val PENDING = 0
            const val UPLOADING = 1
            const val UPLOADED = 2
            const val FAILED = 3
        }
    }
}
