package com.tormeria.common.network.entity.glasses

/**
 * 眼镜按键功能配置实体类
 *
 * @property physicsImg 物理按键图片
 * @property touchImg 触摸区域图片
 * @property keyList 按键配置列表
 * @property updateTime 配置更新时间
 */
data class GlassesKeyEntity(
    val updateTime: Long,
    val keyList: List<GlassesKey>,
    val physicsImg: String?,
    val touchImg: String?
)
