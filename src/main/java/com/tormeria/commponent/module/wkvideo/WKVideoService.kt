package com.tormeria.commponent.module.wkvideo

import android.content.Context
import android.os.Parcelable

import com.alibaba.android.arouter.facade.template.IProvider
import com.tormeria.common.network.entity.video.AttrsEntity
import com.tormeria.common.network.entity.video.UploadVideoParams
import com.tormeria.common.network.entity.video.VideoEntity
import com.tormeria.common.storage.model.UserModel

import java.util.ArrayList

/**
 * 对外提供服务的接口
 */
interface WKVideoService : IProvider {
    /**
     * 创建区间播放视频
     */
    fun createRangePlayArgs(
        loaderType: Int,
        page: Int,
        maxPage: Int,
        list: ArrayList<VideoEntity>,
        collectId: String,
        current: Int
    ): Parcelable

    /**
     * 提交用户数据
     */
    fun commitUser(user: UserModel)

    /**
     * 订阅视频点赞事件
     */
    fun subscribeVideoLikeEvent(obj: Any, action: (Triple<String, Int, Boolean>) -> Unit)

    /**
     * 取消订阅视频点赞事件
     */
    fun unsubscribeVideoLikeEvent(obj: Any)

    /**
     * 订阅视频收藏事件
     */
    fun subscribeVideoCollectEvent(obj: Any, action: (Triple<String, Int, Boolean>) -> Unit)

    /**
     * 取消订阅视频收藏事件
     */
    fun unsubscribeVideoCollectEvent(obj: Any)

    /**
     * 订阅视频关注事件
     */
    fun subscribeVideoFollowEvent(obj: Any, action: (Pair<String, Boolean>) -> Unit)

    /**
     * 取消订阅视频关注事件
     */
    fun unsubscribeVideoFollowEvent(obj: Any)

    /**
     * 订阅黑名单事件
     */
    fun subscribeBlackListEvent(obj: Any, action: (String) -> Unit)

    /**
     * 取消订阅黑名单事件
     */
    fun unsubscribeBlackListEvent(obj: Any)

    /**
     * 上传视频
     */
    fun upload(context: Context, attrsEntity: AttrsEntity, uploadVideoParams: UploadVideoParams)
}
