/*
 * Handles glasses chat calls to the back end: getChatTextCase loads chat text cases into
 * chatTextResult, and uploadImg sends an image as multipart data and returns its URL. Both take
 * their endpoint and headers from DeviceChannel, with a different getHeads argument per call.
 */
package com.tormeria.module.glasses.viewmodel

import android.net.Uri
import android.webkit.MimeTypeMap

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ThrowableUtils
import com.tormeria.common.base.BaseViewModel
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.glasses.ChatTextCase
import com.tormeria.commponent.module.ai.DeviceChannel
import com.tormeria.module.glasses.handler.GlassesChatMgr

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ChatFileViewModel  : BaseViewModel() {
    val chatTextResult = MutableLiveData<ChatTextCase?>()

    /**
     * Returns the first URL in the reply, or an empty string if the request throws or the data is
     * null or empty; in that case GlassesChatMgr.uploadUrl is also cleared.
     */
    private suspend fun uploadImg(file: File):String {
        var url=""
        val fileType = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString())
            )
        // A file whose extension has no known MIME type gets a body with no content type.
        val requestFile = RequestBody.create(
            if (fileType != null) fileType.toMediaTypeOrNull() else null,
            file
        )
        var part =
            MultipartBody.Part.createFormData("imageFiles", file.name, requestFile)

        val uploadImgUrl: String = DeviceChannel.imgUploadUrl
        val headRequests = DeviceChannel.getHeads(25).toMutableMap()
        try {
            val retrofitManager: RetrofitManager = RetrofitManager.instance
            val apiWakeSign = retrofitManager.apiWkAiSign
            var value=apiWakeSign.imageUploads(uploadImgUrl, headRequests, part)
            url=value.data!![0]
        }catch (e:Exception){
            GlassesChatMgr.uploadUrl = ""
            LogUtils.i(TAG, "uploadImg error: "+ ThrowableUtils.getFullStackTrace(e))
        }
        return url
    }

    /**
     * A null reply fails the !! inside the request block; the third callback posts null, so
     * observers see no cases rather than stale ones.
     */
    fun getChatTextCase(type: Int=0){
        launchOnlyResult({
            val headRequests = DeviceChannel.getHeads(45)
            val apiGlasses = RetrofitManager.instance.apiGlasses
            val glassChatCase = DeviceChannel.glassChatCase
            apiGlasses.getChatTextCase(glassChatCase, type, headRequests)!!
        }, {
            chatTextResult.value = it
        },{
            chatTextResult.value = null
        })
    }
}
