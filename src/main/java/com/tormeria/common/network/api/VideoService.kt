package com.tormeria.common.network.api

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Sends the decimal text as a text/plain part, so 42 becomes the body "42".
 */
fun Int.toIntPart(): RequestBody {
   val stringValue = this.toString()
   return stringValue.toRequestBody("text/plain".toMediaTypeOrNull())
}

fun String.toStringPart(): RequestBody {
   return this.toRequestBody("text/plain".toMediaTypeOrNull())
}
