/*
 * Compresses a bitmap to JPEG at quality 90 at the output path and returns that path in a Result.
 * Errors and cancellation inside the try come back as failure Results. The finally block closes
 * the stream and recycles the bitmap.
 */
package com.tormeria.commponent.module.device.glasses

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.log.LogUtils
import com.tormeria.common.utils.FileUtils
import com.tormeria.commponent.ServiceManager
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException

// 写入文件到路径
private suspend fun CoroutineScope.writeNoiseReductionImg(
    mac: String,
    code: String,
    originalPath: String,
    outputImagePath: String,
    bitmap: Bitmap?
): Result<String> {
    val task = GlassesFileProcessMgr.FileProcessTask(mac, code, 0, originalPath)
    // Anything thrown here happens before the try, so it leaves the function instead of becoming a
    // failure Result, and the bitmap is not recycled.
    GlassesFileProcessMgr.checkCancellation(task)
    LogUtils.d("GlassesFileProcessMgr", "文件写入开始： $originalPath")
    var outputStream: FileOutputStream? = null
    val outputFile = File(outputImagePath)
    return try {
        outputFile.parentFile?.mkdirs()
        outputStream = FileOutputStream(outputFile)
        // With a null bitmap, isCompressed is null, so the call fails after an empty file has
        // already been created.
        val isCompressed = bitmap?.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
        outputStream.flush()
        if (isCompressed == true) {
            // The album copy happens only after a successful compression and only when auto-store
            // is on for this mac. If it throws, the result becomes a failure.
            if (ServiceManager.getGlassesAiService().isAutoStore(task.mac)) {
                FileUtils.saveImgToAlbum(BaseApplication.getContext(), outputImagePath)
            }
            LogUtils.d("GlassesFileProcessMgr", "文件写入成功: $originalPath")
            Result.success(outputImagePath)
        } else {
            Result.failure(Exception("图片压缩写入失败"))
        }
    } catch (e: CancellationException) {
        // 协程取消时清理文件
        com.blankj.utilcode.util.FileUtils.delete(outputImagePath)
        LogUtils.d("GlassesFileProcessMgr", "文件写入已被取消并清理: $outputImagePath")
        Result.failure(e)
    } catch (e: Exception) {
        LogUtils.e("GlassesFileProcessMgr", "文件写入错误: ${e.message}")
        Result.failure(e)
    } finally {
        try {
            outputStream?.close()
        } catch (e: Exception) {
            LogUtils.e("GlassesFileProcessMgr", "关闭文件流错误: ${e.message}")
        }
        // The bitmap is recycled on success too, so callers must not use it after this call.
        bitmap?.recycle()
    }
}
