/*
 * Converts a raw RGB buffer into a Bitmap of the given output size using the native image
 * utilities.
 */
package com.tormeria.commponent.module.device.glasses

import android.graphics.Bitmap
import com.galtanex.neural.ncnn.MyImageUtils
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.processImgTask(
    rgbBuffer: ByteBuffer,
    outputWidth: Int,
    outputHeight: Int
): Bitmap {
    // Width and height must describe the buffer's contents, because they alone tell the converter
    // how to lay out its bytes.
    val bitmap = MyImageUtils.rgbBufferToBitmap(rgbBuffer, outputWidth, outputHeight)
    return bitmap
}
