/*
 * Unless arguments are passed, categoryId defaults to 0 and visibility defaults to "public".
 */
package com.tormeria.common.network.entity.video

data class UpdateVideoVisibilityParams(
    var categoryId: Int = 0,//Video Id
    var categoryVisibility: String = "public"//类型可见性
)
