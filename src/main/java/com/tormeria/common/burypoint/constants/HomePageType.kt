/*
 * String codes "1" to "5" naming home page areas for event reporting.
 */
package com.tormeria.common.burypoint.constants

object HomePageType {

    const val KING_KONG = "1" //金刚区

    const val TOP_BUTTON = "2" //顶部按钮区

    const val DATA_GROUP = "3" //数据分组区

    const val HOMEPAGE_DEVICE = "4" //首页设备区

    const val HOMEPAGE_DAILY = "5" //首页日常区

}
