/*
 * Carries one activity card: an id, an optional background image and titles, and a required jump
 * object.
 */
package com.tormeria.common.network.entity.user

import com.tormeria.common.network.entity.opts.OptsJumpModel

data class MyActivityModel(
    var id: Int,         //id
    var img: String?,    // 背景图片
    var mainTitle: String?, // 主标题
    var subTitle: String?,  // 副一级标题
    var jumpVo: OptsJumpModel, // 跳转对象
)
