package com.tormeria.commonui.utils

import android.graphics.Bitmap
import android.util.Log

import java.io.ByteArrayOutputStream

const val DEFAULT_PICTURE_QUALITY = 80
const val PICTURE_QUALITY_STEP = 10

/**
 * Compresses the bitmap to JPEG. With [limitedSize], the quality is lowered by [qualityStep]
 * until the result fits; null is returned if it never does.
 *
 * This may take a while; it should only be called outside the UI thread.
 */
fun Bitmap.toJpeg(
    pictureQuality: Int = DEFAULT_PICTURE_QUALITY,
    qualityStep: Int = PICTURE_QUALITY_STEP,
    limitedSize: Int? = null
): ByteArray? =
    if (limitedSize != null) {
        // q counts the tries already made, and c adds up their compression time.
        var q = 0
        var c = 0L

        var stream: ByteArray

        var start: Long

        // Quality drops by qualityStep on each try and stops before reaching zero. For example, 80
        // and 10 try 80, 70, …, 10, which is at most eight tries.
        do {
            stream = ByteArrayOutputStream().let {
                start = System.currentTimeMillis()
                compress(Bitmap.CompressFormat.JPEG, pictureQuality - q * qualityStep, it)
                it.toByteArray()
            }

            val cost = System.currentTimeMillis() - start
            c += cost

            Log.d("toJpeg", "Try@${q + 1}#${pictureQuality - q * qualityStep}: $cost ms")

            q++
        } while (stream.size > limitedSize && pictureQuality - q * qualityStep > 0)

        // Only the last, lowest-quality result is checked here. It is null if it still exceeds
        // limitedSize.
        if (stream.size > limitedSize) {
            // Still too large
            null
        } else {
            // Log only while succeeded
            Log.d("toJpeg", "Try~$q#${pictureQuality - (q - 1) * qualityStep}: total $c ms")
            stream
        }
    } else {
        ByteArrayOutputStream().let {
            compress(Bitmap.CompressFormat.JPEG, pictureQuality, it)
            it.toByteArray()
        }
    }
