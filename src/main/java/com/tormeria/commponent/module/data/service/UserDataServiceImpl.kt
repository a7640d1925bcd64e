package com.tormeria.commponent.module.data.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.model.OSSRequest
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.DomainDao
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Puts the user's files (avatar, film clips) in the user bucket on Aliyun OSS, the way
 * common.dfx.IssueUpload puts feedback files: the SDK fetches its keys from the STS service, an
 * object's address is getOssUrl() plus its key. The project names no bucket for user files: the
 * bucket and host below follow IssueUpload's layout.
 */
@Route(path = "/data/users/api")
class UserDataServiceImpl : UserDataService {

    private lateinit var context: Context

    /** Made on the first upload; the SDK fetches credentials from the STS URL; both hosts follow the domain config. */
    private val oss: OSS by lazy {
        OSSClient(context, DomainDao.domainUrl(OSS_ENDPOINT), OSSAuthCredentialsProvider(DomainDao.domainUrl(STS_INFO_URL)))
    }

    override fun init(context: Context) {
        this.context = context.applicationContext
    }

    override fun getOssUrl(): String {
        return OSS_HOST
    }

    /**
     * Uploads the picture under the avatar folder; gives whether it went up and its address (empty
     * when it did not).
     */
    override suspend fun uploadAvatar(fileName: String, localFile: String): Pair<Boolean, String> {
        val ossPath = AVATAR_PATH + fileName
        val isOk = uploadToOss(ossPath, localFile, null)
        return Pair(isOk, if (isOk) getOssUrl() + ossPath else "")
    }

    /**
     * Uploads localFile as the object failPathAndName (the key under the bucket), reporting the
     * progress when asked; true once OSS has it.
     */
    override suspend fun uploadToOss(
        failPathAndName: String,
        localFile: String,
        progressCallback: OSSProgressCallback<PutObjectRequest>?
    ): Boolean = suspendCoroutine { cont ->
        val put = PutObjectRequest(BUCKET_NAME, failPathAndName, localFile)
        put.setCRC64(OSSRequest.CRC64Config.YES)
        if (progressCallback != null) {
            put.progressCallback = progressCallback
        }
        try {
            oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                    LogUtils.i(TAG, "upload success: ${request.objectKey}")
                    cont.resume(true)
                }

                override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                    LogUtils.e(TAG, "upload fail: $failPathAndName ${clientException?.message ?: serviceException?.rawMessage}")
                    cont.resume(false)
                }
            })
        } catch (e: Exception) {
            LogUtils.e(TAG, "upload fail: $failPathAndName ${e.message}")
            cont.resume(false)
        }
    }

    companion object {
        private const val TAG = "UserDataServiceImpl"
        private const val BUCKET_NAME = "user-bucket"
        private const val OSS_ENDPOINT = "https://oss-cn-shenzhen.aliyuncs.com"
        private const val OSS_HOST = "https://${BUCKET_NAME}.oss-host.example/"
        private const val STS_INFO_URL = "https://sts.feedback-host.example/oss/sts/v2/key"
        private const val AVATAR_PATH = "user/avatar/"
    }
}
