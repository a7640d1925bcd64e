/*
 * Reads the photos, videos and recordings synced from the glasses into local folders and publishes
 * them as LiveData for the album pages. getAllFile merges each raw folder with its processed
 * folder. fileToBean turns files into items, reading video duration and cover path, and caches
 * them by path in beanCache. getMediaData either splits the items into the newest day and the
 * rest, or groups them by day. notifyAlbumUpgrade repoints cached and published items once a file
 * has been processed. The class also adds share watermarks, waits for video stabilisation results
 * and uploads a new avatar.
 */
package com.tormeria.module.glasses.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.media.MediaMetadataRetriever
import androidx.lifecycle.MutableLiveData
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode
import com.blankj.utilcode.util.FileUtils
import com.tormeria.common.base.BaseViewModel
import com.tormeria.common.common.config.ChannelConfig
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.IBaseResponse
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.storage.UserDao
import com.tormeria.common.storage.model.UserModel
import com.tormeria.common.utils.AppPath
import com.tormeria.commonui.utils.ImageUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.data.service.UserDataService
import com.tormeria.commponent.module.device.glasses.DevFtpFileMgr
import com.tormeria.commponent.module.device.glasses.GlassesFileProcessMgr
import com.tormeria.module.glasses.R
import com.tormeria.module.glasses.bean.AudioItemBean
import com.tormeria.module.glasses.bean.ImageItemBean
import kotlinx.coroutines.delay
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 眼镜相册：读取从眼镜同步到本地的图片/视频，按拍摄时间（文件名 yyyyMMddHHmmss）倒序，
 * 分为"最近"（最新一天）和"全部"（其余），"常用"按日期分组；另负责分享水印、视频处理和设置头像。
 */
open class GlassesAlbumViewModel : BaseViewModel() {

    private val allListLiveData = MutableLiveData<List<ImageItemBean>>()
    private val recentlyLiveData = MutableLiveData<List<ImageItemBean>>()
    private val commonLiveData = MutableLiveData<List<ImageItemBean>>()
    /**
     * Keys are yyyy-MM-dd days in the order groupByDate meets them. commonLiveData holds one item
     * per key.
     */
    private val commonDetailLiveData = MutableLiveData<Map<String, MutableList<ImageItemBean>>>()
    private val audioLiveData = MutableLiveData<List<AudioItemBean>>()

    /** 加水印后待分享的文件路径，与传入列表一一对应 */
    val waterMarkResult = MutableLiveData<List<String>>()

    /** 视频处理预计时长（秒），-1 为未知 */
    val predictTimeLiveData = MutableLiveData<Int>()

    /** 视频处理结果路径，null 为失败 */
    val handleVideoLiveData = MutableLiveData<String?>()

    /** 文件路径 -> 已转换的条目，避免重复读取视频时长 */
    private val beanCache = HashMap<String, ImageItemBean>()

    /**
     * Each getter returns the MutableLiveData itself, so callers observe the same object the
     * loaders post to.
     */
    fun getAllListLiveData() = allListLiveData

    fun getRecentlyLiveData() = recentlyLiveData

    fun getCommonLiveData() = commonLiveData

    fun getCommonDetailLiveData() = commonDetailLiveData

    fun getAudioLiveData() = audioLiveData

    /**
     * 解析文件名中的拍摄时间（yyyyMMddHHmmss），失败返回 0
     */
    fun getFileCrateTime(name: String): Long {
        // Only the text before the first dot is parsed, in the device's time zone. A stem that
        // does not start with the pattern throws, gets 0 and sorts as oldest.
        return try {
            SimpleDateFormat("yyyyMMddHHmmss").parse(name.substringBefore("."))?.time ?: 0L
        } catch (e: Exception) {
            0L
        }
    }

    /**
     * 本地的全部图片和视频：每个目录先按创建时间倒序，处理后的文件（同名）替代原文件，
     * 合并后再按创建时间倒序、相同时按名称排序
     * @param type 0-全部 1-图片 2-视频
     */
    fun getAllFile(type: Int = 0): List<File> {
        // 通过创建时间倒叙排序-新到旧
        val imageFiles = FileUtils.listFilesInDir(DevFtpFileMgr.LOCAL_IMG_DIR)
            .sortedByDescending { getFileCrateTime(it.name) }
        val videoFiles = FileUtils.listFilesInDir(DevFtpFileMgr.LOCAL_VIDEO_DIR)
            .sortedByDescending { getFileCrateTime(it.name) }
        // Processed copies keep the original's file name, which is how a raw file is matched to
        // its processed copy below.
        val handledImageFiles = FileUtils.listFilesInDir(DevFtpFileMgr.LOCAL_IMG_HANDLER_DIR)
            .sortedByDescending { getFileCrateTime(it.name) }
        val handledVideoFiles = FileUtils.listFilesInDir(DevFtpFileMgr.LOCAL_VIDEO_HANDLER_DIR)
            .sortedByDescending { getFileCrateTime(it.name) }

        // The per-folder sorts only order the pieces. The merged list is sorted again on return,
        // where every name that fails to parse gets time 0, falls last and is ordered by name.
        val images = ArrayList<File>()
        val videos = ArrayList<File>()
        // type 2 skips images and type 1 skips videos, so any other value keeps both.
        if (type != 2) {
            // A raw file whose name also appears in the processed folder is dropped, so each shot
            // appears once, as its processed copy. For example, raw a.jpg and b.jpg plus processed
            // b.jpg give a.jpg and the processed b.jpg.
            val handled = handledImageFiles.map { it.name }.toSet()
            images.addAll(imageFiles.filter { it.name !in handled })
            images.addAll(handledImageFiles)
        }
        if (type != 1) {
            val handled = handledVideoFiles.map { it.name }.toSet()
            videos.addAll(videoFiles.filter { it.name !in handled })
            videos.addAll(handledVideoFiles)
        }
        // 按创建时间倒序（最新在前），相同时再通过文件名称进行排序
        return (images + videos).sortedWith(
            compareByDescending<File> { getFileCrateTime(it.name) }.thenBy { it.name }
        )
    }

    /**
     * @param type 0-全部 1-图片 2-视频 3-常用
     * @param refresh 为 true 时重新读取已转换过的文件
     */
    fun getMediaData(type: Int, refresh: Boolean = false) {
        LogUtils.i(TAG, "getMediaData type: $type, refresh: $refresh")
        // Results go out with postValue, so observers receive them on the main thread whatever
        // thread launchIO uses.
        launchIO {
            if (refresh) {
                // Clearing the cache makes every video's duration and cover be read again.
                synchronized(beanCache) { beanCache.clear() }
            }
            // Type 3 loads both images and videos before grouping them.
            val beans = fileToBean(getAllFile(if (type == 3) 0 else type))
            if (type == 3) {
                val groups = groupByDate(beans)
                commonDetailLiveData.postValue(groups)
                // Each day is shown by a copy of its first item, tagged with the day key in
                // commonKey. No group is empty, because getOrPut creates a list only when adding
                // to it.
                commonLiveData.postValue(groups.map { (key, list) -> list[0].copy(commonKey = key) })
            } else {
                // recently is the leading run of items that share the newest item's day.
                val (recently, all) = splitRecently(beans)
                recentlyLiveData.postValue(recently)
                allListLiveData.postValue(all)
            }
        }
    }

    /**
     * 编辑页：全部图片和视频，不分"最近"
     */
    fun getEditMediaData() {
        launchIO {
            // All files are posted unsplit to the same allListLiveData the album list uses.
            allListLiveData.postValue(fileToBean(getAllFile(0)))
        }
    }

    /**
     * 选择录音：从眼镜同步到本地的录音文件，结果通过 audioLiveData 发布
     */
    fun getAudioData() {
        launchIO {
            audioLiveData.postValue(getAudioFile())
        }
    }

    /**
     * 本地录音目录下的文件转为录音条目（时长为秒），按录制时间（文件名 yyyyMMddHHmmss）倒序
     */
    fun getAudioFile(): List<AudioItemBean> {
        // Durations are whole seconds from getDuration, and an unreadable file gets 0.
        return FileUtils.listFilesInDir(DevFtpFileMgr.LOCAL_AUDIO_DIR)
            .map { AudioItemBean(it.path, it.name, getFileCrateTime(it.name), getDuration(it.path).toInt()) }
            .sortedByDescending { it.createTime }
    }

    /**
     * 按拍摄日期（yyyy-MM-dd）分组，保持列表原有顺序
     */
    fun groupByDate(list: List<ImageItemBean>): Map<String, MutableList<ImageItemBean>> {
        // SimpleDateFormat is not thread-safe, so each call makes its own.
        val format = SimpleDateFormat("yyyy-MM-dd")
        val result = LinkedHashMap<String, MutableList<ImageItemBean>>()
        for (bean in list) {
            // LinkedHashMap keeps keys in first-seen order. With input sorted newest first, days
            // run newest to oldest and items keep their order within a day.
            result.getOrPut(format.format(Date(bean.createTime))) { ArrayList() }.add(bean)
        }
        return result
    }

    /**
     * 按时间倒序的列表中，与第一项同一天的为"最近"，其余为"全部"
     */
    fun splitRecently(list: List<ImageItemBean>): Pair<List<ImageItemBean>, List<ImageItemBean>> {
        if (list.isEmpty()) return Pair(emptyList(), emptyList())
        val format = SimpleDateFormat("yyyy-MM-dd")
        val firstDay = format.format(Date(list[0].createTime))
        // takeWhile stops at the first different day, so this relies on newest-first input. For
        // days D, D, E, D, recently gets 2 items and all gets the other 2.
        val recently = list.takeWhile { format.format(Date(it.createTime)) == firstDay }
        // subList is a view backed by the input list, not a copy.
        return Pair(recently, list.subList(recently.size, list.size))
    }

    /**
     * 文件转为相册条目：视频读取时长（秒）和封面（cover 目录下同名 jpg）
     */
    suspend fun fileToBean(list: List<File>): List<ImageItemBean> {
        val result = ArrayList<ImageItemBean>()
        for (file in list) {
            // The lock covers only each lookup and store, so the slow metadata read below runs
            // outside it.
            val cached = synchronized(beanCache) { beanCache[file.path] }
            if (cached != null) {
                result.add(cached)
                continue
            }
            // Only .mp4 and .avi, in any case, count as video. Everything else becomes an image
            // item with duration 0 and an empty cover.
            val isVideo = file.name.endsWith(".mp4", true) || file.name.endsWith(".avi", true)
            val duration = if (isVideo) getDuration(file.path).toInt() else 0
            val cover = if (isVideo) {
                // The cover path is the video's base name plus .jpg under LOCAL_VIDEO_COVER. It is
                // built whether or not that file exists.
                DevFtpFileMgr.LOCAL_VIDEO_COVER + "/" + file.name.substringBeforeLast(".") + ".jpg"
            } else ""
            val bean = ImageItemBean(file.path, file.name, getFileCrateTime(file.name), duration, cover)
            synchronized(beanCache) { beanCache[file.path] = bean }
            result.add(bean)
        }
        return result
    }

    /**
     * 媒体时长（秒），读取失败为 0
     */
    fun getDuration(path: String): Long {
        var mmr: MediaMetadataRetriever? = null
        return try {
            mmr = MediaMetadataRetriever()
            mmr.setDataSource(path)
            // The duration key is in milliseconds and integer division drops the remainder, so
            // 59999 ms gives 59 s. A missing value throws at !! and is caught as 0.
            mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong() / 1000
        } catch (e: Exception) {
            LogUtils.e(TAG, "getDuration error: ", e)
            0L
        } finally {
            // Release errors are caught so they cannot replace the returned duration.
            try {
                mmr?.release()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 文件处理完成后，已加载的条目改为输出路径
     */
    fun notifyAlbumUpgrade(path: String, outputPath: String) {
        // The cached item moves to the output path's key with its file updated, so the next load
        // of the processed file hits the cache.
        synchronized(beanCache) {
            beanCache.remove(path)?.let { beanCache[outputPath] = it.copy(file = outputPath) }
        }
        // Items already published are changed in place, not reposted, and only the first match in
        // each list. Observers see the new path the next time they read the item.
        for (list in listOf(allListLiveData.value, recentlyLiveData.value)) {
            list?.firstOrNull { it.file == path }?.file = outputPath
        }
        commonDetailLiveData.value?.values?.forEach { list ->
            list.firstOrNull { it.file == path }?.file = outputPath
        }
    }

    /**
     * 分享：需要水印时先为图片/视频加水印，结果通过 waterMarkResult 发布
     */
    fun shareMediaList(context: Context, fileList: List<ImageItemBean>, watermark: Boolean) {
        // Without a watermark, the original paths are posted at once through the same LiveData.
        if (!watermark) {
            waterMarkResult.postValue(fileList.map { it.file })
            return
        }
        launchIO {
            watermarkMediaList(context, fileList)
        }
    }

    /**
     * 为待分享的图片/视频添加水印，结果通过 waterMarkResult 发布
     */
    private suspend fun watermarkMediaList(context: Context, fileList: List<ImageItemBean>) {
        val resource = context.resources
        // The mark depends on the channel. The same bitmap is drawn on every image and saved once
        // as the video overlay.
        val wMark = BitmapFactory.decodeResource(
            resource,
            if (ChannelConfig.currentChannel == "hf_glasses") R.drawable.ic_wakeok_water_mark else R.drawable.ic_glasses_water_mark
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
                // A failed ffmpeg run returns the source path, so the result still has one entry
                // per input, in order.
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
                    // Each marked image is saved as a new png, and the path saveBitMap returns is
                    // what gets shared.
                    val markFile = ImageUtils.saveBitMap(
                        markBitmap,
                        "g_share_${System.currentTimeMillis()}.png"
                    )
                    result.add(markFile)
                }
            }
        }
        // Posted once, after every item has been handled.
        waterMarkResult.postValue(result)
    }

    /**
     * 视频水印图片：保存为 png，供 ffmpeg 叠加；返回路径
     */
    fun preHandlerVideoMarket(mark: Bitmap): String {
        val path = "${AppPath.getGlassesDir()}mark/"
        FileUtils.createOrExistsDir(path)
        // The fixed file name means each share overwrites the previous mark file. A failed save
        // yields "", which makes addWatermarkByVideo skip marking.
        return ImageUtils.save(mark, "${path}video_water_mark.png", Bitmap.CompressFormat.PNG) ?: ""
    }

    /**
     * 视频右下角叠加水印（边距 16），失败时返回原视频
     */
    fun addWatermarkByVideo(src: String, mark: String, out: String): String {
        // With no mark file, the video is shared unmarked.
        if (mark.isEmpty()) return src
        // Any earlier output is deleted first, and -y also lets ffmpeg overwrite it.
        File(out).delete()
        // overlay=W-w-16:H-h-16 places the mark 16 px from the right and bottom edges. For
        // example, a 100x40 mark on 1920x1080 sits at (1804, 1024). Audio is copied without
        // re-encoding.
        val command = "-i \"$src\" -i \"$mark\" -filter_complex \"overlay=W-w-16:H-h-16\" -c:a copy -y \"$out\""
        // FFmpegKit.execute runs synchronously on the calling thread.
        val session = FFmpegKit.execute(command)
        return if (ReturnCode.isSuccess(session.returnCode)) {
            out
        } else {
            LogUtils.e(TAG, "addWatermarkByVideo fail: ${session.returnCode}")
            src
        }
    }

    fun loadBitmap(path: String): Bitmap? {
        return try {
            // Catching Throwable also covers OutOfMemoryError on large images. decodeFile itself
            // returns null for a file it cannot decode.
            BitmapFactory.decodeFile(path)
        } catch (e: Throwable) {
            LogUtils.e(TAG, "loadBitmap error: ", e)
            null
        }
    }

    /**
     * 图片右下角绘制水印，与右、下边缘相距 margin 像素；返回新图，原图不变
     */
    fun addWatermarkByImage(src: Bitmap, mark: Bitmap, margin: Int): Bitmap {
        // A mutable ARGB_8888 copy is drawn on, so the source stays untouched. A 4000x3000 image
        // with a 200x80 mark and margin 16 gets the mark at (3784, 2904).
        val result = src.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(result)
        canvas.drawBitmap(
            mark,
            (result.width - mark.width - margin).toFloat(),
            (result.height - mark.height - margin).toFloat(),
            Paint(Paint.ANTI_ALIAS_FLAG)
        )
        return result
    }

    /**
     * 视频防抖：先发布预计时长，等该视频的防抖任务（排队或处理中）结束后发布处理后的文件（videoHandler 目录下同名）路径，没有则发布 null
     */
    fun startHandlerVideo(path: String) {
        launchIO {
            val duration = getDuration(path).toInt()
            // A duration of 0, meaning unreadable, is published as -1 for unknown.
            predictTimeLiveData.postValue(if (duration > 0) duration else -1)
            // The output keeps the input's file name in the handler folder, the same pairing
            // getAllFile uses to hide the raw copy.
            val output = DevFtpFileMgr.LOCAL_VIDEO_HANDLER_DIR + "/" + File(path).name
            // Polls every 500 ms while the path is queued or being processed. A path that was
            // never queued exits the loop at once, and any existing output is posted.
            while (GlassesFileProcessMgr.inTaskQueue(path)) {
                delay(500)
            }
            // A finished task that left no output file posts null.
            handleVideoLiveData.postValue(if (FileUtils.isFileExists(output)) output else null)
        }
    }

    /**
     * 设置头像：上传图片，再提交用户信息
     */
    fun uploadAvatar(fileName: String, path: String) {
        launchIO {
            val userService = ServiceManager.getService("/data/users/api") as UserDataService
            val (isOk, url) = userService.uploadAvatar(fileName, path)
            LogUtils.i(TAG, "uploadAvatar isOk: $isOk")
            // A failed upload ends here without changing the user.
            if (!isOk) return@launchIO
            val userModel = UserDao.getUser() ?: return@launchIO
            userModel.avatar = url
            userModel.avatarLocalFile = path
            try {
                val response = userAvatarFoUpdate(userModel)
                // UserDao.saveUser runs only when the server reports success.
                if (response.isSuccess()) {
                    UserDao.saveUser(userModel)
                }
            } catch (e: Exception) {
                // Network and parsing errors are logged and not rethrown.
                LogUtils.e(TAG, "uploadAvatar error: ", e)
            }
        }
    }

    /**
     * 以 JSON 形式提交用户修改后的信息
     */
    private suspend fun userAvatarFoUpdate(userModel: UserModel): IBaseResponse<String> {
        // The string from toChangeString(3) is sent as a UTF-8 JSON body, and the caller handles the
        // response.
        val contentStr = userModel.toChangeString(3)
        val jsonBody = contentStr.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return RetrofitManager.getInstance().apiUser.userAllInfoUpdate(jsonBody)
    }
}
