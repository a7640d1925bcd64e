/*
 * Retrofit API that posts a ScanCodeLongin body to the QR scan endpoint and gets back a BaseResult
 * holding a String.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.BasicRequest
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface ScanLoginService {

	/**
	 * 扫码登录
	 */
	@POST("healthMonitor/home/scanQrcode")
	fun loginQr(@Body body: BasicRequest.ScanCodeLongin): Observable<BaseResult<String>>
	/**
	 * Coroutine twin of loginQr, on the same path with the same body.
	 */
	@POST("healthMonitor/home/scanQrcode")
	suspend fun loginScanQr(@Body body: BasicRequest.ScanCodeLongin): BaseResult<String>

}
