/*
 * Lets the user pick one image with a crop, optionally clips it to a circle, saves it as a PNG and
 * returns the saved path. selectPicture turns the picker's callback into a suspend call. selectPic
 * then decodes the compressed file, saves it under a new name and deletes the compressed copy.
 */
package com.tormeria.commponent.module.device

import android.app.Activity
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.tormeria.common.utils.BitmapUtils
import com.tormeria.common.utils.FileUtils
import com.tormeria.commonui.utils.ActivityUtils
import com.tormeria.commonui.utils.ImageUtils
import com.tormeria.commonui.utils.pictureselector.PictureSelectorUtil
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object DeviceSelectPicUtils {

    /**
     * 选择图片
     * @param activity Activity
     * @return LocalMedia?
     */
    private suspend fun selectPicture(
        activity: Activity, resolution: IntArray, isRound: Boolean
    ): LocalMedia? {
        if (!ActivityUtils.assertValidRequest(activity)) return null
        // suspendCoroutine parks the caller until the picker answers. onResult resumes with the
        // first item, and onCancel resumes with null, which selectPic turns into an empty string.
        return suspendCoroutine { continuation ->
            PictureSelectorUtil.selectPicSingleWithCropRatio(
                activity, isRound, resolution[0], resolution[1],
                object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        continuation.resume(result[0])
                    }

                    override fun onCancel() {
                        continuation.resume(null)
                    }
                })
        }
    }


    /**
     * 选择图片并压缩
     * @param activity Activity
     * @return String
     */
    suspend fun selectPic(
        activity: Activity, resolution: IntArray, screenType: Int, fileName: String = ""
    ): String {
        // screenType 0 gives a round crop, and the bitmap is also clipped to a circle; any other
        // value keeps the rectangle.
        val isRound = screenType == 0
        val localMedia = selectPicture(activity, resolution, isRound) ?: return ""
        val path = localMedia.compressPath
        var bitmap = BitmapFactory.decodeFile(path)
        bitmap = if (isRound) BitmapUtils.getCircleBitmap(bitmap) else bitmap
        // Without a fileName the PNG is named album_photo_<millis>.png; with fileName "bg" it
        // becomes bg.png.
        val resultPath = if (TextUtils.isEmpty(fileName)) {
            val fileP = "album_photo_" + System.currentTimeMillis() + ".png"
            ImageUtils.saveBitMap(bitmap, fileP)
        } else ImageUtils.saveBitMap(
            bitmap, "$fileName.png"
        )

        // The compressed intermediate is deleted only after the new PNG has been written from the
        // decoded bitmap.
        FileUtils.delete(path)
        return resultPath!!
    }

}
