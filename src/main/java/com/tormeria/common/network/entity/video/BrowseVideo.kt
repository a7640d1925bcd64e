/*
 * Mutable holder for one video-browse record, with nullable ids and an Int browseStopTime, all set
 * through a single secondary constructor.
 */
package com.tormeria.common.network.entity.video

class BrowseVideo {//视频浏览
    var userId: String? = null
    var categoryId: String? = null
    var browseStopTime = 0
    var expIds: String? = null
    var traceId: String? = null
    var sceneId: String? = null
    var itemId: String? = null

    /**
     * There is no no-argument constructor. Every parameter except browseStopTime must be passed,
     * though null is allowed, and browseStopTime defaults to 0.
     */
    constructor(
        userId: String?,
        categoryId: String?,
        browseStopTime: Int = 0,
        expIds: String?,
        traceId: String?,
        sceneId: String?,
        itemId: String?
    ) {
        this.userId = userId
        this.categoryId = categoryId
        this.expIds = expIds
        this.traceId = traceId
        this.sceneId = sceneId
        this.itemId = itemId
        this.browseStopTime = browseStopTime
    }

}
