package com.tormeria.commponent.module.data.service

import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest

/**
 * Provider resolved through ARouter. The upload calls suspend, and progressCallback defaults to
 * null, so callers may skip progress reporting.
 */
interface UserDataService : IProvider {

    /**
     * 获取上传地址
     * @return String
     */
    fun getOssUrl(): String

    /**
     * 上传头像
     * @param fileName String
     * @param localFile String
     * @return Pair<Boolean, String>
     */
    suspend fun uploadAvatar(fileName: String, localFile: String): Pair<Boolean, String>

    /**
     * 上传到oss
     * @param failPathAndName String
     * @param localFile String
     * @param progressCallback OSSProgressCallback<PutObjectRequest>?
     * @return Boolean
     */
    suspend fun uploadToOss(
        failPathAndName: String,
        localFile: String,
        progressCallback: OSSProgressCallback<PutObjectRequest>? = null
    ): Boolean

}
