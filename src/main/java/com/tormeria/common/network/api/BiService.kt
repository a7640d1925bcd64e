/*
 * Uploads analytics events through an RxJava Observable and registers a new user through a suspend
 * call.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.BasicRequest
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface BiService {

    /**
     * A RequestBody parameter is sent as-is, skipping the converters, so the caller sets its
     * content and media type.
     */
    @POST("appdata/save")
    fun uploadEvent(@Body body: RequestBody): Observable<BaseResult<Any>>
    @POST("newUser/add")
    suspend fun newUserAdd(@Body biBean: BasicRequest.UserAdd): BaseResult<String>


}
