/*
 * Declares music-library GETs that are appended to the base URL. Only the first returns an RxJava
 * Observable; the rest suspend and return BaseResult holding a list or a single entity.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.music.library.MusicClassEntity
import com.tormeria.common.network.entity.music.library.MusicLibraryEntity
import com.tormeria.common.network.entity.music.library.MusicLibraryListEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface MusicLibraryService {

    /**
     * Returns a cold Observable, so the request is made when it is subscribed, once per
     * subscription.
     */
    @GET("aigc/aiMusic/getTypeList")
    fun getMusicTypeData(): Observable<BaseResult<List<MusicClassEntity>>>

    @GET("aigc/aiMusic/getClassifyList")
    suspend fun getMusicClassListData(@Query("musicType")musicType: Int): BaseResult<List<MusicClassEntity>>

    /**
     * Shares its path with getMusicClassAllData. This one also sends pageNum and the other omits
     * it, so the two differ only in that query key.
     */
    @GET("aigc/aiMusic/getListByMusicClassify")
    suspend fun getMusicClassData(@Query("musicClassify")musicClassify: Int,@Query("pageNum")pageNum: Int): BaseResult<List<MusicLibraryEntity>>

    @GET("aigc/aiMusic/getListByMusicType")
    suspend fun getMusicBottomData(@Query("musicType")musicType: Int): BaseResult<List<MusicLibraryListEntity>>

    @GET("aigc/aiMusic/getListByMusicClassify")
    suspend fun getMusicClassAllData(@Query("musicClassify")musicClassify: Int): BaseResult<List<MusicLibraryEntity>>

    @GET("aigc/aiMusic/getDetails")
    suspend fun getMusicInfoById(@Query("musicId")musicId: Int): BaseResult<MusicLibraryEntity>
}
