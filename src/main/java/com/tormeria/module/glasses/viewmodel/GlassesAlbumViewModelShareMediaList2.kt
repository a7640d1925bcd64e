package com.tormeria.module.glasses.viewmodel

import android.content.Context
import android.graphics.BitmapFactory

import com.blankj.utilcode.util.FileUtils
import com.tormeria.common.common.config.ChannelConfig
import com.tormeria.common.utils.AppPath
import com.tormeria.commonui.utils.ImageUtils
import com.tormeria.module.glasses.R
import com.tormeria.module.glasses.bean.ImageItemBean

/**
 * 为待分享的图片/视频添加水印，结果通过 waterMarkResult 发布
 */
suspend fun GlassesAlbumViewModel.shareMediaList2(context: Context, fileList: List<ImageItemBean>) {
    val resource = context.resources
    val wMark = BitmapFactory.decodeResource(
        resource,
        if (ChannelConfig.getCurrentChannel() == "hf_glasses") R.drawable.ic_wakeok_water_mark else R.drawable.ic_glasses_water_mark
    )
    // The video watermark is prepared once, before the loop, and reused for every video.
    val videoWaterMarketFile = preHandlerVideoMarket(wMark)
    val result = ArrayList<String>()
    for (itemBean in fileList) {
        val itemFile = itemBean.file
        if (itemBean.isVideo) {
            val videoMarkPath = "${AppPath.getGlassesDir()}mark/"
            FileUtils.createOrExistsDir(videoMarkPath)
            // The marked video keeps the item's name under mark/, so sharing the same item again
            // overwrites the earlier copy.
            val videoMarkFile = "${videoMarkPath}${itemBean.name}"
            val markFile = addWatermarkByVideo(
                itemFile,
                videoWaterMarketFile,
                videoMarkFile
            )
            result.add(markFile)
        } else {
            val loadBitmap = loadBitmap(itemFile)
            // An image that fails to load is shared unmarked, so the result keeps one entry per
            // input, in input order.
            if (loadBitmap == null) {
                result.add(itemFile)
            } else {
                val markBitmap = addWatermarkByImage(
                    loadBitmap,
                    wMark,
                    16
                )
                val markFile = ImageUtils.saveBitMap(
                    markBitmap,
                    "g_share_${System.currentTimeMillis()}.png"
                )
                result.add(markFile)
            }
        }
    }
    waterMarkResult.postValue(result)
}
