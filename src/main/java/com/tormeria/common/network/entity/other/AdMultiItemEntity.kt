/*
 * Wraps one banner ad with a layout code, so a multi-item list adapter can pick a row layout for
 * each ad through itemType.
 */
package com.tormeria.common.network.entity.other

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.tormeria.common.network.entity.opts.BannerAdModel
import java.io.Serializable

class AdMultiItemEntity : Serializable, MultiItemEntity {

    companion object {
        //竖屏样式
        const val VERTICAL_NORMAL_LAYOUT = 2
        //横屏样式
        const val HORIZONTAL_NORMAL_LAYOUT = 3
        //健康广告样式
        const val HEALTH_NORMAL_LAYOUT = 1

    }

    var type = 0
    var data: BannerAdModel

    /**
     * Reads type on every call, so reassigning type later changes the layout chosen for this item.
     */
    override val itemType: Int get() {
        return type
    }
    constructor(type: Int, data: BannerAdModel) {
        this.type = type
        this.data = data
    }
}
