package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.music.library.LocalMusicNewEntity
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 本地音乐（眼镜音乐库）接口
 */
interface LocalMusicService {

    /** 分页获取音乐列表 */
    @GET("music/localMusic/getNewLocalMusicData")
    suspend fun getNewLocalMusicData(@Query("page") page: Int): BaseResult<List<LocalMusicNewEntity>>
}
