/*
 * Declares one suspending GET. Its leading slash resolves the path from the host root, dropping
 * any path in the base URL.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.user.MyActivityModel
import retrofit2.http.GET

interface MyActivityService {

    @GET("/wearfitApp/api/v1/myAdvertisement/getMyAdvertisementList")
    suspend fun getMyActivity(): BaseResult<List<MyActivityModel>>

}
