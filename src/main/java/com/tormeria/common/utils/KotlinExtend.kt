/*
 * Extensions that pick a PlayerView resize mode or an ImageView scale type. Each checks whether
 * content scaled to the view's width nearly fills its height. Two more helpers return a reversed
 * copy of a list.
 */
package com.tormeria.common.utils

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import androidx.media3.common.VideoSize
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.tormeria.common.log.LogUtils
import kotlin.math.abs

const val TAG = "KotlinExtend"

/**
 * 窗口大小发生改变，判断视频播放时是否占满全屏了
 * @param videoSize 视频播放宽高是否大于0,及视频宽高
 * @param ratio 屏幕高度变化未超过该比例则认为是全屏播放
 * */
@SuppressLint("UnsafeOptInUsageError")
fun PlayerView.fitScreen (videoSize: VideoSize, ratio:Float){
        // A video with zero width or height leaves the resize mode unchanged.
        if(videoSize.width != 0 && videoSize.height != 0) {
            // Parent 1080x2400, video 1080x2300, ratio 0.1: widthRatio 1, realHeight 2300,
            // threshold 240; the gap of 100 is under it, so ZOOM, otherwise FIT.
            val widthRatio: Float = videoSize.width.toFloat() / (this.parent as View).width
            val realHeight = videoSize.height / widthRatio
            //如果播放高度与父布局高度之差小于父布局高度*ratio，则认为全屏。设置属性RESIZE_MODE_ZOOM
            val threshold = ((parent as View).height * ratio)
                setResizeMode( if (abs(realHeight - (parent as View).height) < threshold)
                    AspectRatioFrameLayout.RESIZE_MODE_ZOOM else
                    AspectRatioFrameLayout.RESIZE_MODE_FIT)
            LogUtils.d(TAG, "fitScreen widthRatio:$widthRatio realHeight:$realHeight threshold:$threshold")
        }
}

fun <T> List<T>.reversedArrayList(): ArrayList<T> {
    // Copies first, so the receiver list is not reversed.
    val list = ArrayList(this)
    return list.apply { reverse() }
}
fun <T> List<T>.reversedList(): List<T> {
    val list = ArrayList(this)
    return list.apply { reverse() }
}
/**
 * 窗口大小发生改变，判断图片显示时是否占满全屏了
 * @param imageWidth 图片宽度
 * @param imageHeight 图片高度
 * @param ratio 屏幕高度变化未超过该比例则认为是全屏
 * */
fun ImageView.scaleScreen (imageWidth: Float, imageHeight: Float, ratio:Float){
    val widthRatio  = imageWidth.toFloat() / (this.width)
    val realHeight = imageHeight / widthRatio
    //如果显示高度与控件高度之差小于控件高度*ratio，则认为全屏。设置属性CENTER_CROP
    val threshold = (height * ratio)
    // Only sets CENTER_CROP; when the image is not near full height the current scale type stays.
    if (abs(realHeight - height) < threshold) {
        scaleType  = ImageView.ScaleType.CENTER_CROP
    }
    LogUtils.d(TAG, "scaleScreen widthRatio:$widthRatio realHeight:$realHeight threshold:$threshold")
}
