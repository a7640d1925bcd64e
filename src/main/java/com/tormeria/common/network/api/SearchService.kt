/*
 * Retrofit API with one suspend GET that fetches the hot search words as HotSearchInfoBean items.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.search.HotSearchInfoBean
import retrofit2.http.GET

interface SearchService {

	/**
	 * 获取热门搜索词
	 */
	@GET("microLife/hotword/v1/list")
	suspend fun getHotSearchEntrys(): BaseResult<List<HotSearchInfoBean>>

}
