package com.tormeria.module.glasses.viewmodel

import com.tormeria.common.network.IBaseResponse
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.storage.model.UserModel

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 以 JSON 形式提交用户修改后的信息
 */
suspend fun userAvatarFoUpdate(userModel: UserModel): IBaseResponse<String> {
    // The string from toChangeString(3) is sent as a UTF-8 JSON body, and the caller handles the
    // response.
    val contentStr = userModel.toChangeString(3)
    val jsonBody = contentStr.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    return RetrofitManager.getInstance().apiUser.userAllInfoUpdate(jsonBody)
}
