/*
 * Builds short films from glasses media and exports them, on top of the album view model.
 * startBuildFilmEdit uploads each selected file, asks a remote generator to render a 1280x720
 * video from the uploaded URLs plus topic music, and downloads it into a temp folder, reporting
 * through filmEditResult. exportVideo then moves that temp video into the generated-video folder,
 * optionally putting a single cover frame before it with FFmpeg. The remaining methods load file
 * lists, a frame bitmap or a duration on an IO coroutine and post them to LiveData fields the
 * screen observes.
 */
package com.tormeria.module.glasses.viewmodel

import android.graphics.Bitmap
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFprobeKit
import com.arthenica.ffmpegkit.ReturnCode
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.FileUtils
import com.tormeria.common.log.LogUtils
import com.tormeria.common.utils.AppPath
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.data.service.UserDataService
import com.tormeria.commponent.module.device.glasses.DevFtpFileMgr
import com.tormeria.module.glasses.bean.GlassesFilmBean
import com.tormeria.module.glasses.bean.GlassesFilmTopicBean
import com.tormeria.module.glasses.bean.ImageItemBean
import com.tormeria.module.glasses.handler.VideoFrameExtractor
import kotlinx.coroutines.Job
import q5.GenVideoClient
import s5.VideoGenRequest
import s5.VideoSourceList
import java.io.File
import java.util.Locale
import kotlin.comparisons.compareValues

class GlassesFilmViewModel : GlassesAlbumViewModel() {

    /**
     * Holds only the latest build started by startBuildFilmEdit, so stopJob cancels that one.
     */
    private var job: Job? = null
    /**
     * Key prefix for uploads; uploadOss appends each file's name to it.
     */
    private val ossPath = "glasses/film/"

    /**
     * Created on first access, so the folder exists before startBuildFilmEdit names a file in it.
     */
    private val GEN_VIDEO_TEMP_DIR by lazy {
        val path = AppPath.getGlassesDir() + "genVideoTemp"
        FileUtils.createOrExistsDir(path)
        path
    }

    /**
     * Also created on first access; exportVideo writes here and getGenVideo lists it.
     */
    private val GEN_VIDEO_DIR by lazy {
        val path = AppPath.getGlassesDir() + "genVideo"
        FileUtils.createOrExistsDir(path)
        path
    }

    val totalLiveData = MutableLiveData<List<ImageItemBean>>()

    val genVideoLiveData = MutableLiveData<List<ImageItemBean>>()

    /**
     * First value is a status: 0 with the bean on success, -1 when an upload fails, -99 when an
     * exception is thrown.
     */
    val filmEditResult = MutableLiveData<Pair<Int, GlassesFilmBean?>>()

    /**
     * Null when the probed duration is not above zero.
     */
    val durationLiveData = MutableLiveData<Int?>()

    val selectedLiveData = MutableLiveData<Bitmap?>()

    val exportResult = MutableLiveData<Boolean>()

    fun addCoverFrameToVideo(
        imagePath: String,
        videoPath: String,
        outputPath: String
    ): Boolean {
        // Any earlier output is removed first; -y below also lets FFmpeg overwrite.
        File(outputPath).delete()

        LogUtils.d(TAG, "Probing video: $videoPath")
        // Returns false without running FFmpeg when probing yields no media information or the
        // file has no video stream.
        val mediaInfo =
            FFprobeKit.getMediaInformation(videoPath)?.mediaInformation ?: return false

        // 获取视频流信息
        val videoStream =
            mediaInfo.streams.firstOrNull { it.type == "video" } ?: return false
        // An empty rate falls back to 30 fps, and the same string is passed to -r below.
        val frameRate = videoStream.realFrameRate.ifEmpty { "30" }
        val colorFormat = videoStream.format ?: "yuv420p"
        // 根据帧率计算封面帧的显示时长（一帧）
        val tmpSplit = frameRate.split('/')
        // One frame's length in seconds, e.g. "30000/1001" gives 1001 / 30000 = 0.033367; a rate
        // without exactly one slash, or with unparsable parts, keeps 1/30.
        var padDuration = 1.0 / 30.0
        if (tmpSplit.size == 2) {
            try {
                padDuration = tmpSplit[1].toDouble() / tmpSplit[0].toDouble()
            } catch (e: Exception) {
                // Ignore
            }
        }
        // Locale.US keeps a dot as the decimal separator whatever the device locale.
        val padDurationStr = String.format(Locale.US, "%.6f", padDuration)


        // A missing, blank or "0:1" aspect ratio becomes "1:1" for setsar.
        val sampleAspectRatio = videoStream.sampleAspectRatio
            ?.takeIf { it.isNotBlank() && it != "0:1" }
            ?: "1:1"

        // 构造一个无任何多余空格、标准格式的滤镜图
        val filterGraph = """
        [0:v]scale=1280x720,format=$colorFormat,setsar=$sampleAspectRatio,setpts=PTS-STARTPTS[v_img];
        [1:v]setpts=PTS-STARTPTS[v_main];
        [v_img][v_main]concat=n=2:v=1:a=0[outv]
    """.trimIndent().replace("\n", "")

        // Only the concat output is mapped for video; the audio map after it carries ? so a video
        // without audio still succeeds.
        val mappings = " -map \"[outv]\""

        // 音频流直接复制（可选）
        val audioOptions = " -map 1:a? -c:a copy"
        val encodingOptions =
            " -s 1280x720 -c:v libx264 -preset veryfast -crf 23 -r $frameRate -y \"$outputPath\""


        // -loop 1 with -t repeats the image for padDurationStr seconds, which is about one frame
        // at the video's rate.
        val command =
            "-loop 1 -t $padDurationStr -i \"$imagePath\" -i \"$videoPath\"" + " -filter_complex \"$filterGraph\"" + mappings + audioOptions + encodingOptions
        LogUtils.d(TAG, "Executing FINAL STABLE command: $command")
        val session = FFmpegKit.execute(command)

        return if (ReturnCode.isSuccess(session.returnCode)) {
            LogUtils.i(TAG, "SUCCESS! Stable method worked. Output resolution: 1280x720.")
            true
        } else {
            LogUtils.e(
                TAG,
                "Stable concatenation failed. RC=${session.returnCode}. Logs: ${session.allLogsAsString}"
            )
            false
        }
    }

    /**
     * Must run after uploadOss, since it reads the ossPath each file bean gets there. generate
     * returns a request id that download then uses to write the result to bean.savePath.
     */
    private fun genVideo(bean: GlassesFilmBean) {
        LogUtils.i(TAG, "genVideo gen start")
        val builder = GenVideoClient.GenVideoClientBuilder()
        val client: GenVideoClient =
            builder.model("llm").apiKey("YOUR_API_KEY")// 替换为你的 API Key
                .build()

        val sourceList = VideoSourceList()

        // sourceType is the select screen's tab: 0 is added as a video and 1 as an image. Any other
        // type is left out of the request.
        for (fileBean in bean.fileBeans) {
            if (fileBean.sourceType == 0) {
                sourceList.addVideo(fileBean.ossPath)
            }

            if (fileBean.sourceType == 1) {
                sourceList.addImage(fileBean.ossPath)
            }
        }

        // 添加 BGM
        sourceList.setMusicUrl(getMusicUrl(bean.topic))

        val request: VideoGenRequest =
            VideoGenRequest.VideoGenRequestBuilder().size(1280, 720)
                .topic(bean.topic.topic)
                .sources(sourceList)
                .build()

        val requestId = client.generate(request)
        LogUtils.i(TAG, "genVideo gen end: $requestId")
        LogUtils.i(TAG, "genVideo download start")
        client.download(requestId, bean.savePath)
        LogUtils.i(TAG, "genVideo download end")
    }

    /**
     * The music file is chosen by the topic's name.
     */
    private fun getMusicUrl(filmTopic: GlassesFilmTopicBean): String {
        return "https://music-bucket.example/glasses/music/${filmTopic.topic}.mp3"
    }

    /**
     * Uploads in order and stops at the first failure, returning false; beans uploaded before that
     * keep their new ossPath. Two files with the same name get the same key.
     */
    private suspend fun uploadOss(bean: GlassesFilmBean): Boolean {
        LogUtils.i(TAG, "uploadOss start")
        val userService = ServiceManager.getService("/data/users/api") as UserDataService
        for (fileBean in bean.fileBeans) {
            val file = File(fileBean.filePath)
            val fileName = file.getName()
            val ossPath = ossPath + fileName
            LogUtils.i(TAG, "uploadOss fileName: " + fileName)
            val isOk = userService.uploadToOss(ossPath, fileBean.filePath)
            LogUtils.i(TAG, "uploadOss fileName: " + fileName + ", isOk: " + isOk)
            if (!isOk) {
                return false
            }
            // On success the bean's ossPath becomes the service's base URL plus the key, e.g. base
            // + "glasses/film/a.mp4".
            fileBean.ossPath = userService.getOssUrl() + ossPath
        }
        return true
    }

    /**
     * Expects bean.savePath to hold a finished video, as set by startBuildFilmEdit; the exported
     * file keeps its name.
     */
    fun exportVideo(bean: GlassesFilmBean, firstPath: String?) {
        LogUtils.i(TAG, "exportVideo start haveFirstFrame: ${!TextUtils.isEmpty(firstPath)}")
        val fileName = File(bean.savePath).name
        val exportPath = GEN_VIDEO_DIR + "/" + fileName
        launchIO {
            if (TextUtils.isEmpty(firstPath)) {
                // Without a cover the temp video is moved, not copied.
                val isOk = FileUtils.move(bean.savePath, exportPath)
                exportResult.postValue(isOk)
            } else {
                try {
                    val isOk = addCoverFrameToVideo(firstPath!!, bean.savePath, exportPath)
                    if (isOk) {
                        // The temp video is deleted only after a successful FFmpeg run, so a
                        // failed export leaves it in place.
                        FileUtils.delete(bean.savePath)
                    }
                    exportResult.postValue(isOk)
                } catch (e: Exception) {
                    LogUtils.i(TAG, "exportVideo error: ", e)
                    exportResult.postValue(false)
                }
            }
        }
    }

    fun getFrameByPosition(path: String, position: Int) {
        launchIO {
            val bitmap = VideoFrameExtractor.extractFrame(path, position, 1280)
            selectedLiveData.postValue(bitmap)
        }
    }

    fun getGenVideo() {
        // Listing and sorting run on the calling thread; only the bean conversion runs on IO.
        val list = FileUtils.listFilesInDir(GEN_VIDEO_DIR)
        val sortedList = list.sortedWith { o1, o2 ->
            val o2Time = getFileCrateTime(o2.name)
            val o1Time = getFileCrateTime(o1.name)
            // Arguments are swapped so newer times sort first.
            compareValues(o2Time, o1Time)
        }.toMutableList()

        // An empty folder posts an empty list right away without launching a coroutine.
        if (CollectionUtils.isEmpty(sortedList)) {
            genVideoLiveData.postValue(emptyList())
            return
        }

        launchIO {
            val imageItemBeans = fileToBean(sortedList)
            genVideoLiveData.postValue(imageItemBeans)
        }
    }

    fun getTotalFilmBean() {
        launchIO {
            // Each folder is sorted newest first on its own, and below they are joined as raw
            // images, handled videos, handled images, so the whole list is grouped by folder
            // rather than sorted by time.
            val imageFiles =
                FileUtils.listFilesInDir(DevFtpFileMgr.LOCAL_IMG_DIR)
                    .sortedByDescending {
                        getFileCrateTime(it.name)
                    }

            val handledImageFiles =
                FileUtils.listFilesInDir(DevFtpFileMgr.LOCAL_IMG_HANDLER_DIR)
                    .sortedByDescending {
                        getFileCrateTime(it.name)
                    }

            val handledVideoFiles =
                FileUtils.listFilesInDir(DevFtpFileMgr.LOCAL_VIDEO_HANDLER_DIR)
                    .sortedByDescending {
                        getFileCrateTime(it.name)
                    }

            // 合并图片、处理后的视频和处理后的图片列表
            val initialFileList: List<File> = imageFiles + handledVideoFiles + handledImageFiles

            // 将 File 列表转换为 ImageItemBean 列表
            val imageItemBeans = fileToBean(initialFileList)

            // 将转换后的数据发送到 LiveData
            totalLiveData.postValue(imageItemBeans)
        }
    }

    fun getVideoDuration(videoPath: String) {
        launchIO {
            // toInt truncates any fraction of the duration.
            val duration = getDuration(videoPath).toInt()
            if (duration > 0) {
                durationLiveData.postValue(duration)
            } else {
                durationLiveData.postValue(null)
            }
        }
    }

    fun startBuildFilmEdit(bean: GlassesFilmBean) {
        LogUtils.i(TAG, "startBuildFilmEdit")
        // The current time in milliseconds gives each build its own temp file name.
        val savePath: String =
            GEN_VIDEO_TEMP_DIR + "/" + System.currentTimeMillis() + ".mp4"
        bean.savePath = savePath
        // Starting another build replaces this reference, so stopJob then reaches only the newer
        // job.
        job = launchIO {
            try {
                val isOk = uploadOss(bean)
                if (!isOk) {
                    LogUtils.i(TAG, "startBuildFilmEdit uploadOss fail")
                    filmEditResult.postValue(Pair(-1, null))
                    return@launchIO
                }
                genVideo(bean)
                filmEditResult.postValue(Pair(0, bean))
            } catch (e: Exception) {
                LogUtils.e(TAG, "startBuildFilm error: ", e)
                filmEditResult.postValue(Pair(-99, null))
            }
        }
    }

    fun stopJob() {
        job?.cancel()
    }
}
