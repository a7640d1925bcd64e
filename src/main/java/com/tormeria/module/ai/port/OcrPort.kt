/*
 * Uploads an image file to the OCR endpoint from DeviceChannel and joins the recognised words into
 * one string. getMimeType gives the upload its content type from the file extension. imgOcr builds
 * a multipart part named "file", calls the signed AI API through RetrofitManager, and turns the
 * outcome into a status code paired with text.
 */
package com.tormeria.module.ai.port

import android.net.Uri
import android.webkit.MimeTypeMap
import com.blankj.utilcode.util.ThrowableUtils
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.RetrofitManager
import com.tormeria.commponent.module.ai.DeviceChannel
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class OcrPort {
    private val TAG = "OcrPort"

    /**
     * The extension is read from the file URI; a missing or unknown extension gives null, so the
     * request body then carries no media type.
     */
    private fun getMimeType(file: File): String? {
        val uri = Uri.fromFile(file)
        val ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
    }

    /**
     * Returns 0 with the joined text when there is at least one result, and -2 with null when the
     * server answers code 100012. Every other case returns -1 with an empty string, including
     * empty results, other error codes and exceptions.
     */
    suspend fun imgOcr(file: File): Pair<Int, String?> {
        val mimeType = getMimeType(file)
        val requestFile = file.asRequestBody(mimeType?.toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        val path = DeviceChannel.ocrUrl
        val headers = DeviceChannel.getHeads(28).toMutableMap()
        try {
            val response =
                RetrofitManager
                    .getInstance()
                    .apiWkAiSign
                    .ocrIdentifyPic(
                        path,
                        headers,
                        body,
                    )
            if (response.isSuccess) {
                val results = response.data.results
                if (!results.isNullOrEmpty()) {
                    val stringBuffer = StringBuffer()
                    results.forEach {
                        // Words are appended with no separator, so the results "ab" and "cd" give
                        // "abcd".
                        stringBuffer.append(it.words.word)
                    }
                    return Pair(0, stringBuffer.toString())
                } else {
                    LogUtils.i(TAG, "ocr results is null")
                }
            } else {
                if(response.code == 100012){
                    return Pair(-2,null)
                }
            }
        } catch (e: Exception) {
            // Exceptions are logged here and reach the caller only as the -1 result.
            LogUtils.i(TAG, "uploadFile error: ${ThrowableUtils.getFullStackTrace(e)}")
        }
        return Pair(-1, "")
    }
}
