/*
 * Bitmap helpers: cropping to a circle, loading thumbnails through Glide on the IO dispatcher, and
 * writing JPEGs either to the shared MediaStore image collection or to the app cache directory.
 * The thumbnail loaders suspend and turn every failure into null. saveBitmapToAlbum reports its
 * outcome through optional callbacks instead. saveBitmapToImagePath lets file errors propagate and
 * returns the absolute path.
 */
package com.tormeria.commonui.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

import kotlin.math.min

import kotlinx.coroutines.withContext

import kotlinx.coroutines.Dispatchers

/**
 * 将Bitmap转换为圆形
 */
fun circleCropBitmap(src: Bitmap): Bitmap {
    // The side is the shorter dimension, e.g. 300x200 gives 200x200. The shader has no matrix, so
    // it samples from the source's top-left and the circle shows the left 200x200 square, not the
    // centre.
    val size = min(src.width, src.height)

    // ARGB_8888 keeps an alpha channel, so the corners outside the circle stay transparent.
    val circleBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)

    val canvas = Canvas(circleBitmap)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    val shader =
        BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    paint.setShader(shader)

    // The ANTI_ALIAS_FLAG on the Paint smooths the circle's edge.
    canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
    return circleBitmap
}

/**
 * 同步函数获取缩略图（非阻塞主线程）
 *
 * @param context 上下文
 * @param path 填写IMAGE_PATH 即可，传IMAGE_URL 请使用 extractThumbNailFromUrl
 * @param height 目标高度（像素）
 * @param width 目标宽度（像素）
 * @param crop 是否进行中心裁剪
 * @return 缩略图 Bitmap 或 null，如果出错则返回 null。
 */
suspend fun extractThumbNail(
    context: Context,
    path: String?,
    height: Int,
    width: Int,
    crop: Boolean
): Bitmap? {
    // Glide's submit().get() blocks until the load ends, so the whole load runs on Dispatchers.IO,
    // never on the caller's thread.
    return withContext(Dispatchers.IO) {
        // 1. 快速检查输入
        if (path.isNullOrEmpty()) {
            return@withContext null // 直接返回null
        }

        // crop picks centerCrop, which fills width x height exactly and trims the overflow.
        // Without crop it uses fitCenter, which scales to fit inside width x height and keeps the
        // aspect ratio.
        try {
            // 2. 配置 RequestOptions
            // override 会优化加载大小以匹配目标显示大小，这通常更高效。
            val requestOptions = if (crop) {
                // 对于中心裁剪，通常先缩放填充，然后裁剪多余部分
                RequestOptions().centerCrop().override(width, height) // 优化加载
            } else {
                // 对于不裁剪，通常是按比例缩放，适应目标尺寸
                RequestOptions().fitCenter().override(width, height) // 优化加载
            }

            // 3. 直接从本地文件路径加载 Bitmap
            val futureTarget = Glide.with(context)
                .asBitmap()
                .load(File(path)) // 使用 File 对象，确保 Glide 知道是本地文件
                .apply(requestOptions) // 应用之前配置的 RequestOptions (包含 override)
                // submit() 返回一个 FutureTarget, get() 是阻塞操作
                .submit()

            // 4. 同步获取 Bitmap (此操作会阻塞当前线程直到加载完成或失败)
            return@withContext futureTarget.get()

        } catch (e: Exception) {
            // 捕获可能发生的异常，例如文件不存在或 Glide 内部错误等
            Log.e("ThumbGen", "Glide load local image failed: $path", e)
            // A missing file, a decode error or a Glide failure all become null, so callers cannot
            // tell them apart.
            return@withContext null
        }
    }
}

/**
 * Takes width before height, the opposite of extractThumbNail's parameter order.
 */
suspend fun extractThumbNailFromUrl(
    context: Context,
    url: String,
    width: Int,
    height: Int,
    crop: Boolean
): Bitmap? {
    return withContext(Dispatchers.IO) {
        try {
            val requestOptions = if (crop) {
                RequestOptions.centerCropTransform().override(width, height)
            } else {
                // Without crop no transformation is requested, unlike the explicit fitCenter in
                // extractThumbNail.
                RequestOptions().override(width, height)
            }

            Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(requestOptions)
                .submit()
                .get()
        } catch (e: Exception) {
            e.printStackTrace()
            // Failures are only printed and returned as null.
            null
        }
    }
}

/**
 * 保存 Bitmap 到相册
 *
 * @param context 上下文
 * @param fileName 保存在相册中的文件名
 * @param onSuccess 保存成功回调
 * @param onError 保存失败回调，参数为异常对象
 */
fun Bitmap.saveBitmapToAlbum(
    context: Context,
    fileName: String = "IMG_${System.currentTimeMillis()}.jpg",
    onSuccess: (() -> Unit)? = null,
    onError: ((Throwable) -> Unit)? = null
) {
    try {
        val resolver = context.contentResolver
        // From Android Q the primary external volume is addressed by name. Earlier versions use
        // the legacy external images URI.
        val imageCollectionUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }

        val newImageDetails = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            put(MediaStore.Images.Media.WIDTH, width)
            put(MediaStore.Images.Media.HEIGHT, height)

            // RELATIVE_PATH and IS_PENDING exist only from Q. IS_PENDING 1 keeps the entry hidden
            // from other apps while the bytes are written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + "/MyApp"
                )
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
        }

        val newImageUri = resolver.insert(imageCollectionUri, newImageDetails)
        if (newImageUri == null) {
            onError?.invoke(Exception("Failed to create MediaStore entry"))
            return
        }

        // use closes the stream before IS_PENDING is cleared, so the image is complete when it
        // becomes visible. A null stream deletes the row just inserted, leaving no empty entry.
        resolver.openOutputStream(newImageUri).use { outputStream ->
            if (outputStream != null) {
                compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            } else {
                resolver.delete(newImageUri, null, null)
                onError?.invoke(Exception("outputStream is null"))
                return
            }
        }

        // Clearing the values first means the update writes only IS_PENDING 0, which publishes the
        // image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            newImageDetails.clear()
            newImageDetails.put(MediaStore.Images.Media.IS_PENDING, 0)
            resolver.update(newImageUri, newImageDetails, null, null)
        }

        onSuccess?.invoke()

    } catch (e: Exception) {
        // Any exception from insert, openOutputStream, compress or update reaches onError. Both
        // callbacks run synchronously on the calling thread.
        e.printStackTrace()
        onError?.invoke(e)
    }
}

/**
 * Writes into the app's cache directory and overwrites any file with the same name. A failure to
 * open the file throws FileNotFoundException to the caller.
 */
@Throws(FileNotFoundException::class)
fun Bitmap.saveBitmapToImagePath(
    context: Context,
    fileName: String = "share_image_${System.currentTimeMillis()}.jpg"
): String {
    val file = File(context.cacheDir, fileName)
    FileOutputStream(file).use { out ->
        this.compress(Bitmap.CompressFormat.JPEG, 90, out)
    }
    return file.absolutePath
}
