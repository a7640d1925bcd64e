/*
 * Sends an image file to the image translation endpoint and decodes the bytes that come back into
 * a Bitmap. startOcr builds the same multipart "file" part as the OCR port, picks headers by
 * projectId and passes the target language with the request. Any non-200 status or exception comes
 * back as null, so callers only need a null check.
 */
package com.tormeria.module.ai.port

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.webkit.MimeTypeMap
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.RetrofitManager
import com.tormeria.commponent.module.ai.DeviceChannel
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class P2PTransPort {
    private val TAG = "P2PTransPort"
    private fun getMimeType(file: File): String? {
        val uri = Uri.fromFile(file)
        val ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
    }

    suspend fun startOcr(projectId: Int, toLanguageId: Int, file: File): Bitmap? {
        val mimeType = getMimeType(file)
        val requestFile = file.asRequestBody(mimeType?.toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        val path = DeviceChannel.imageTransUrl
        val headers = DeviceChannel.getHeads(projectId).toMutableMap()
        try {
            val response =
                RetrofitManager
                    .getInstance()
                    .apiWkAiSign
                    .imageTrans(
                        path,
                        headers,
                        body,
                        toLanguageId
                    )
            // The raw HTTP status is checked because the body is read as an image stream rather
            // than parsed into a result object.
            if (response.code() == 200) {
                // decodeStream returns null when the bytes are not a decodable image, so a 200
                // reply can still give null.
                return response.body()!!.byteStream().let { BitmapFactory.decodeStream(it) }
            } else {
                return null
            }
        } catch (e: Exception) {
            // Failures are logged and become null, the same value a non-200 status gives.
            LogUtils.e(TAG, "startOcr error: ${e.message}")
            return null
        }
    }
}
