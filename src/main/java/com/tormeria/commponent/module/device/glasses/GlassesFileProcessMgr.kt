/*
 * Runs one shared queue of media jobs from the glasses: images are denoised with NCNN and saved to
 * the system gallery, and videos are stabilized by one of two engines picked from a byte in the
 * MP4 header. addTask adds a job by path and starts processNextTask when nothing is running. Both
 * job paths finish by clearing the job's cache entry and calling scheduleNextTask, so jobs run one
 * after another until the queue is empty, and then the model is released. Queued paths are also
 * stored under a CacheManager key so startFileProcess can add them again later. The pendingTasks
 * monitor guards the queue, isProcessing and currentProcessingTask, and listeners hear of each
 * start, success, failure and cancellation.
 */
package com.tormeria.commponent.module.device.glasses

import android.app.ActivityManager
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import com.galtanex.neural.ncnn.MyImageUtils
import com.galtanex.neural.ncnn.NcnnNative
import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.paradigm4.videoprocessing.videoUtils
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.CacheManager
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.device.glasses.task.GeniusSteadyTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONArray
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

/**
 * 智能眼镜文件处理管理器 统一的AI降噪和AI防抖处理器，使用队列管理
 * 注意：内存不足时不进行AI防抖图片降噪，但AI防抖视频可以进行
 */
object GlassesFileProcessMgr {

    private const val TAG = "GlassesFileProcessMgr"

    /**
     * Values of FileProcessTask.fileType. processNextTask and the notify methods send
     * FILE_TYPE_VIDEO to the stabilization path and any other value to the image path, and addTask
     * applies its memory gate only to FILE_TYPE_IMG.
     */
    private const val FILE_TYPE_IMG = 0

    private const val FILE_TYPE_VIDEO = 1

    /**
     * 图片降噪缓存任务
     */
    data class FileTempCache(
        val mac: String,
        val code: String,
        val path: String,
    )

    /**
     * 处理任务数据类
     */
    data class FileProcessTask(
        val mac: String, val code: String, val fileType: Int, val path: String
    ) {
        /**
         * Quotes the string fields so that empty values stay visible in the 开始处理 log lines.
         */
        override fun toString(): String {
            return "FileProcessTask(mac='$mac', code='$code', fileType=$fileType, path='$path')"
        }
    }

    /**
     * 统一回调接口
     */
    interface GlassFileProcessListener {

        // ==================== 图片降噪回调 ====================
        /**
         * 降噪开始
         * @param path 输入图片路径
         */
        fun onNoiseReductionStarted(path: String) {

        }

        /**
         * 降噪成功
         * @param path 原始图片路径
         * @param outputPath 输出图片路径
         */
        fun onNoiseReductionSuccess(path: String, outputPath: String) {

        }

        /**
         * 降噪失败
         * @param path 原始图片路径
         * @param error 错误信息
         */
        fun onNoiseReductionFailed(path: String, error: String) {

        }

        // ==================== 视频防抖回调 ====================
        /**
         * 视频防抖开始
         * @param path 输入视频路径
         */
        fun onSteadyVideoStarted(path: String) {

        }

        /**
         * 视频防抖成功
         * @param path 原始视频路径
         * @param outputPath 输出视频路径
         */
        fun onSteadyVideoSuccess(path: String, outputPath: String) {

        }

        /**
         * 视频防抖失败
         * @param path 原始视频路径
         * @param error 错误信息
         */
        fun onSteadyVideoFailed(path: String, error: String) {

        }

        // ==================== 任务取消回调 ====================
        /**
         * 任务被取消
         * @param path 任务路径
         */
        fun onTaskCancelled(path: String) {

        }
    }

    /**
     * CacheManager key for the older pending list, a JSON array of bare paths; in this code only
     * deleteFileTemp reads it and writes it back.
     */
    private const val FILE_CACHE_TEMP_LIST = "file_cache_temp_list"

    /**
     * CacheManager key for the current pending list, a Gson-serialized list of FileTempCache;
     * saveFileTemp appends to it and startFileProcess adds its entries again.
     */
    private const val NEW_FILE_CACHE_TEMP_LIST = "new_file_cache_temp_list"

    /**
     * MainScope pairs a SupervisorJob with the main dispatcher, so launches that name no
     * dispatcher (the release when the queue drains and the release in removeTask) run on the main
     * thread, and one failing child does not cancel the others.
     */
    private val scope = MainScope()

    // 缓存列表读写锁
    private val fileTempLock = Any()

    // NCNN 专用单线程调度器
    private val ncnnExecutor: ExecutorCoroutineDispatcher =
        Executors.newSingleThreadExecutor { Thread(it, "NCNN-Thread") }.asCoroutineDispatcher()

    // 统一的任务队列
    private val pendingTasks = LinkedHashMap<String, FileProcessTask>()

    // 统一处理状态
    private var isProcessing = false

    // 当前正在处理的任务
    private var currentProcessingTask: FileProcessTask? = null

    // 当前处理作业（用于取消协程）
    private var currentProcessingJob: Job? = null


    // 添加任务（直接启动处理，不需要开关）
    private fun addTask(task: FileProcessTask, force: Boolean = false) {
        // This monitor also guards isProcessing and currentProcessingTask, so the duplicate check,
        // the insertion and the decision to start all happen as one step.
        synchronized(pendingTasks) {
            // Images need enough device memory unless force is set; videos are always accepted. A
            // rejected image is only logged and is not written to the cache list.
            if (force || isAvailableMemory() || task.fileType != FILE_TYPE_IMG) {
                // 检查是否已存在相同路径的任务
                if (inTaskQueue(task.path)) {
                    LogUtils.d(TAG, "任务已存在，跳过添加: ${task.path}")
                    return
                }

                // Keying by path makes the LinkedHashMap both the duplicate index and a FIFO
                // queue, because it iterates in insertion order.
                pendingTasks[task.path] = task
                // 保存任务到缓存
                saveFileTemp(task)
                // 如果当前没有处理任务，立即开始处理
                if (!isProcessing) {
                    // Set while the lock is still held, so a racing addTask sees the flag and only
                    // adds to the queue instead of starting a second worker.
                    isProcessing = true
                    currentProcessingJob = scope.launch(Dispatchers.IO) { processNextTask() }
                } else {
                    LogUtils.d(TAG, "任务已加入队列，等待处理: ${task.path}，队列大小: ${pendingTasks.size}")
                }
            } else {
                LogUtils.d(TAG, "运行内存过小，不自动进行")
            }
        }
    }

    /**
     * One native instance serves model init, denoising and release; isInitialized and
     * isInitializing describe the state of this object.
     */
    internal var mNcnnNative: NcnnNative = NcnnNative()

    // 原子锁，防止并发执行
    internal val fileProcessLock = Any()


    /**
     * 删除缓存临时图片文件
     */
    private fun deleteFileTemp(path: String) {
        // Runs on an IO coroutine under fileTempLock and returns before the cache is rewritten.
        // Both lists are reloaded inside the lock, so an entry that saveFileTemp adds at the same
        // moment is not overwritten.
        scope.launch(Dispatchers.IO) { synchronized(fileTempLock) {
            val newFileTempList = getNewFileTempList()
            val oldFileTempList = getOldFileTempList()
            // 删除旧缓存
            oldFileTempList.remove(path)
            // The old list is written back as a plain JSON array of strings, the shape
            // getOldFileTempList parses, even when the path was not in it.
            val jsonArray = JSONArray()
            for (i in 0 until oldFileTempList.size) {
                jsonArray.put(oldFileTempList[i])
            }
            CacheManager.saveString(FILE_CACHE_TEMP_LIST, jsonArray.toString())
            // 删除新缓存
            newFileTempList.removeAll { it.path == path }
            CacheManager.saveString(NEW_FILE_CACHE_TEMP_LIST, Gson().toJson(newFileTempList))
        } }
    }

    /**
     * 检查任务是否被取消
     */
    internal suspend fun checkCancellation(task: FileProcessTask) {
        // Check point placed between native steps: a cancel from removeTask takes effect at the
        // next check, and the CancellationException thrown here reaches the cancellation branch in
        // processImgTask.
        if (!coroutineContext.isActive) {
            LogUtils.d(TAG, "任务被取消，停止执行: ${task.path}")
            throw CancellationException("协程已被取消")
        }
    }

    /**
     * 执行降噪处理 - 使用 suspendCancellableCoroutine
     */
    private suspend fun executeNoiseReduction(task: FileProcessTask): ByteBuffer? {
        LogUtils.d(TAG, "开始降噪处理: ${task.path}")
        checkCancellation(task)
        // A null future, an exceptional completion and a normal result all resume the
        // continuation, so the caller gets either the buffer or null and treats null as a failure.
        return suspendCancellableCoroutine { continuation ->
            val future = mNcnnNative.doImageDenoising(task.path, 4)
            if (future == null) {
                continuation.resume(null)
            } else {
                // On cancel this only logs; the future is left running and its later resume goes
                // to a continuation that is already cancelled.
                continuation.invokeOnCancellation {
                    LogUtils.d(TAG, "降噪处理被取消: ${task.path}")
                }
                future.thenAccept { result ->
                    continuation.resume(result)
                }.exceptionally { ex ->
                    continuation.resume(null)
                    // exceptionally must return a value of the future's type; this null is
                    // discarded because the continuation has already been resumed.
                    null
                }
            }
        }
    }

    /**
     * 执行视频防抖
     */
    private fun executeSteadyVideo(
        videoType: Int,
        task: FileProcessTask,
        callback: (success: Boolean, outputPath: String, error: String) -> Unit
    ) {
        val filePath = task.path
        val file = File(filePath)
        val fileName = file.name
        // The output keeps the input file name but goes into LOCAL_VIDEO_HANDLER_DIR, the folder
        // isShowSteady treats as already processed, and the folder is created before either engine
        // gets outputPath.
        val outputDir = DevFtpFileMgr.LOCAL_VIDEO_HANDLER_DIR
        FileUtils.createOrExistsDir(outputDir)
        val outputPath = "$outputDir/$fileName"
        LogUtils.d(TAG, "executeSteadyVideo input: ${file.path} ; output: $outputPath")
        // videoType comes from readMvhdReserved1FirstByte. Only 0 and 3 start an engine; 2, the
        // error value -1 and any other value report failure through the callback at once, which
        // still lets processVideoTask move the queue on.
        when (videoType) {
            0 -> {
                LogUtils.d(TAG, "执行范式防抖")
                videoUtils.g(
                    BaseApplication.context, filePath, outputPath, true,
                    object : videoUtils.StabilizeCallback() {
                        // Success hands back outputPath, while abort and error pass an empty path;
                        // processVideoTask reads the path only on success.
                        override fun onCompleted(callbackId: Int) {
                            callback(true, outputPath, "")
                        }

                        override fun onAborted(callbackId: Int) {
                            callback(false, "", "视频防抖被取消")
                        }

                        override fun onProgress(callbackId: Int, progress: Int) {}
                        override fun onError(callbackId: Int) {
                            callback(false, "", "视频防抖处理失败")
                        }
                    })
            }

            2 -> {
                LogUtils.d(TAG, "暂不支持安凯微防抖")
                callback(false, "", "未知视频类型")
            }

            3 -> {
                LogUtils.d(TAG, "执行天才防抖")
                // This engine also receives the device code from the task.
                GeniusSteadyTask.startSteady(task.code, filePath, outputPath,
                    object : GeniusSteadyTask.GeniusVideoCallback {
                        override fun onSuccess() {
                            callback(true, outputPath, "")
                        }

                        override fun onError(error: String) {
                            callback(false, "", error ?: "天才防抖处理失败")
                        }
                    })
            }

            else -> {
                LogUtils.d(TAG, "未知视频类型: $videoType，跳过处理")
                callback(false, "", "未知视频类型")
            }
        }
    }

    /**
     * 解析文件名中的拍摄时间（yyyyMMddHHmmss），失败返回 0
     */
    internal fun getFileCrateTime(createTime: String): Long {
        // Parses the text before the first dot, using the default time zone. When parsing fails,
        // for example on a name that does not start with digits, the result stays 0, and
        // writeNoiseReductionImg stores that as DATE_TAKEN.
        var time = 0L
        try {
            val date = SimpleDateFormat("yyyyMMddHHmmss").parse(createTime.substringBefore("."))
            if (date != null) {
                time = date.time
            }
        } catch (e: Exception) {
        }
        return time
    }


    /**
     * 读取 moov -> mvhd 的 reserved1 字段第一个字节 返回 0：范式防抖 3：天才防抖
     */
    private fun readMvhdReserved1FirstByte(inputPath: String): Int {
        // Returns -1 when the file cannot be opened, when no mvhd is found inside moov, or when a
        // read fails; the caller treats -1 as an unknown type.
        val file: RandomAccessFile
        try {
            file = RandomAccessFile(inputPath, "r")
        } catch (e: Exception) {
            LogUtils.e(TAG, "读取 MVHD reserved1 失败: ${e.message}")
            return -1
        }
        try {
            val fileSize = file.length()
            var position = 0L
            while (position < fileSize) {
                file.seek(position)
                // Each box header is a 4-byte big-endian size, which readInt reads in that byte
                // order, followed by a 4-byte ASCII type. toUInt keeps sizes above 2^31 positive.
                val boxSize = file.readInt().toUInt().toLong()
                val boxTypeBytes = ByteArray(4)
                file.readFully(boxTypeBytes)
                val boxType = String(boxTypeBytes, Charsets.US_ASCII)
                LogUtils.d(TAG, "找到顶层 box: $boxType, size: $boxSize, position: $position")
                if (boxType == "moov") {
                    // Children start right after the 8-byte moov header. Example: an ftyp of size
                    // 32 at offset 0 and then a moov of size 1000 at 32 give a child scan from 40
                    // up to 1032.
                    val moovEnd = position + boxSize
                    var moovPos = position + 8
                    while (moovPos < moovEnd) {
                        file.seek(moovPos)
                        val childSize = file.readInt().toUInt().toLong()
                        val childTypeBytes = ByteArray(4)
                        file.readFully(childTypeBytes)
                        val childType = String(childTypeBytes, Charsets.US_ASCII)
                        LogUtils.d(TAG, "找到 moov 子 box: $childType, size: $childSize")
                        if (childType == "mvhd") {
                            // ⚠ 不安全：直接 seek 到 reserved1 第一个字节
                            val reserved1FirstByteOffset = moovPos + 8 + 26
                            file.seek(reserved1FirstByteOffset)
                            val byteValue = file.readByte().toInt() and 0xFF
                            LogUtils.d(TAG, "读取到 reserved1 第一个字节: $byteValue")
                            return byteValue
                        }
                        // A child size of 0 jumps straight to moovEnd and ends the inner scan; any
                        // other size moves the scan forward by that many bytes.
                        moovPos += if (childSize == 0L) moovEnd - moovPos else childSize
                    }
                }
                // A top-level size of 0 means the box runs to the end of the file, so position
                // jumps to fileSize and the outer loop ends.
                position += if (boxSize == 0L) fileSize - position else boxSize
            }
            LogUtils.e(TAG, "未找到 mvhd box")
            return -1

        } catch (e: Exception) {
            LogUtils.e(TAG, "读取 MVHD reserved1 失败: ${e.message}")
            return -1
        } finally {
            try {
                file.close()
            } catch (e: Exception) {
                LogUtils.e(TAG, "关闭文件失败: ${e.message}")
            }
        }
    }


    /**
     * 处理下一个任务
     */
    internal suspend fun processNextTask() {
        // Takes the oldest task under the lock and records it as current before letting go, so
        // inTaskQueue and isTaskInProgress still see its path while it runs.
        val task = synchronized(pendingTasks) {
            if (pendingTasks.isEmpty()) {
                // The queue is empty. The release runs on the main-dispatcher scope and clears
                // isProcessing, and then the queue is checked again, because addTask calls made
                // while isProcessing was still true only queued their tasks and started nothing.
                scope.launch {
                    releaseNoiseReduction()
                    synchronized(pendingTasks) {
                        if (pendingTasks.isNotEmpty() && !isProcessing) {
                            isProcessing = true
                            currentProcessingJob = scope.launch(Dispatchers.IO) { processNextTask() }
                        }
                    }
                }
                return
            }
            // 取第一个任务（FIFO）
            val entry = pendingTasks.entries.first()
            val path = entry.key
            val task = entry.value
            pendingTasks.remove(path)
            currentProcessingTask = task
            task
        }
        // Image tasks suspend until they are fully done. Video tasks return as soon as an engine
        // has been handed the job and finish later in its callback.
        if (task.fileType == FILE_TYPE_VIDEO) {
            processVideoTask(task)
        } else {
            processImgTask(task)
        }
    }

    /**
     * 处理图片任务
     */
    private suspend fun processImgTask(task: FileProcessTask) {
        // Declared outside the try so that finally can recycle the bitmap whichever step failed.
        var outputBitmap: Bitmap? = null
        LogUtils.d(TAG, "开始处理图片: $task")
        notifyListenersStarted(task.fileType, task.path)

        val imgFile = File(task.path)
        val outputPath = "${DevFtpFileMgr.LOCAL_IMG_HANDLER_DIR}/${imgFile.name}"
        try {
            checkCancellation(task)
            // 获取 NCNN 输出的尺寸
            val (_, outputWidth, outputHeight) = isAvailablePictureSize(task.path)
            LogUtils.d(TAG, "outputWidth: $outputWidth ; outputHeight: $outputHeight")

            // 初始化 AI 降噪
            val initSuccess = initNoiseReduction(task)
            if (!initSuccess) {
                throw Exception("AI降噪初始化失败")
            }

            checkCancellation(task)
            // 执行图片降噪

            val buffer = executeNoiseReduction(task)
                ?: throw Exception("图片降噪处理失败")

            checkCancellation(task)

            LogUtils.d(TAG, "图片转换开始： ${task.path}")
            // Runs on the single NCNN thread, the same thread that loads and releases the model,
            // so it cannot overlap either of them.
            outputBitmap = withContext(ncnnExecutor) {
                MyImageUtils.rgbBufferToBitmap(buffer, outputWidth, outputHeight)
            }


            // 释放 buffer（立即释放内存）
            buffer.clear()
            LogUtils.d(TAG, "图片转换结束： ${task.path}")

            checkCancellation(task)
            // 写入文件
            val resultPath = writeNoiseReductionImg(
                task.mac, task.code, outputBitmap, task.path, outputPath
            ).getOrThrow()

            LogUtils.d(TAG, "图片处理完成: ${task.path} -> $resultPath")
            notifyListenersSuccess(task.fileType, task.path, resultPath)
            // The source image is deleted only after listeners have been told of success.
            FileUtils.delete(task.path)

        } catch (e: CancellationException) {
            LogUtils.d(TAG, "图片处理被主动取消: ${task.path}")
            notifyListenersCancelled(task.path)
            // Rethrown so the coroutine ends as cancelled; finally still does the cleanup and
            // schedules the next task.
            throw e
        } catch (e: Exception) {
            LogUtils.e(TAG, "图片处理异常: ${e.message}")
            notifyListenersFailed(task.fileType, task.path, e.message ?: "未知错误")
        } finally {
            // Runs on success, failure and cancel alike: the bitmap is freed and the cache entry
            // is removed, so startFileProcess does not pick up a failed image again.
            outputBitmap?.takeIf { !it.isRecycled }?.recycle()
            deleteFileTemp(task.path)
            // 延迟处理下一个，避免递归栈溢出
            scheduleNextTask()
        }
    }

    /**
     * 处理视频任务（直接使用路径，无需异步）
     */
    private fun processVideoTask(task: FileProcessTask) {
        LogUtils.d(TAG, "开始处理视频： $task")
        notifyListenersStarted(task.fileType, task.path)
        // The byte read from the MP4 header picks the engine; see executeSteadyVideo for how each
        // value is handled.
        val result = readMvhdReserved1FirstByte(task.path)
        LogUtils.d(TAG, "视频类型标识 (reserved1 第一字节): $result")
        executeSteadyVideo(
            result,
            task
        ) { success, outputPath, error ->
            if (success) {
                notifyListenersSuccess(task.fileType, task.path, outputPath)
                // The gallery copy depends on the auto-store setting in the AI service for this
                // device. The source video is deleted after any success.
                if (ServiceManager.getGlassesAiService().isAutoStore(task.mac)) {
                    com.tormeria.common.utils.FileUtils.saveVideoToAlbum(BaseApplication.context, outputPath)
                }
                FileUtils.delete(task.path)
            } else {
                notifyListenersFailed(task.fileType, task.path, error)
            }
            // Cleanup and scheduling happen inside the callback, so the queue does not move on
            // until the engine reports back.
            deleteFileTemp(task.path)
            scheduleNextTask()
        }
    }


    /**
     * 通知监听器开始
     */
    private fun notifyListenersStarted(fileType: Int, path: String) {
        // Loops under listenerLock, so register and unregister calls from other threads wait. Each
        // call has its own try, so a listener that throws does not stop the others. For images the
        // callbacks run on an IO worker.
        synchronized(listenerLock) {
            for (listener in listeners) {
                try {
                    if (fileType == FILE_TYPE_VIDEO) {
                        listener.onSteadyVideoStarted(path)
                    } else {
                        listener.onNoiseReductionStarted(path)
                    }
                } catch (e: Exception) {
                    LogUtils.e(TAG, "notifyListenersStarted error: ${e.message}")
                }
            }
        }
    }

    /**
     * 通知监听器成功
     */
    private fun notifyListenersSuccess(fileType: Int, path: String, resultPath: String) {
        // Same locking and per-listener try as notifyListenersStarted; resultPath is the output
        // path that the image or video step returned.
        synchronized(listenerLock) {
            for (listener in listeners) {
                try {
                    if (fileType == FILE_TYPE_VIDEO) {
                        listener.onSteadyVideoSuccess(path, resultPath)
                    } else {
                        listener.onNoiseReductionSuccess(path, resultPath)
                    }
                } catch (e: Exception) {
                    LogUtils.e(TAG, "notifyListenersSuccess error: ${e.message}")
                }
            }
        }
    }

    /**
     * 通知监听器失败
     */
    private fun notifyListenersFailed(fileType: Int, path: String, error: String) {
        // error is either an exception message or an engine message; for images it falls back to
        // 未知错误 when the message is null.
        synchronized(listenerLock) {
            for (listener in listeners) {
                try {
                    if (fileType == FILE_TYPE_VIDEO) {
                        listener.onSteadyVideoFailed(path, error)
                    } else {
                        listener.onNoiseReductionFailed(path, error)
                    }
                } catch (e: Exception) {
                    LogUtils.e(TAG, "notifyListenersFailed error: ${e.message}")
                }
            }
        }
    }

    /**
     * 通知监听器任务取消
     */
    private fun notifyListenersCancelled(path: String) {
        // Sent both for queued tasks that removeTask takes out and for image jobs whose coroutine
        // was cancelled; there is one callback for both file types.
        synchronized(listenerLock) {
            for (listener in listeners) {
                try {
                    listener.onTaskCancelled(path)
                } catch (e: Exception) {
                    LogUtils.e(TAG, "notifyListenersCancelled error: ${e.message}")
                }
            }
        }
    }

    /**
     * 停止队列并释放降噪资源
     */
    internal suspend fun releaseNoiseReduction() {
        // The queue flags are cleared under the lock first, so a scheduleNextTask that is already
        // waiting sees isProcessing as false and does not start another task.
        try {
            synchronized(pendingTasks) {
                // 停止队列处理
                isProcessing = false
                currentProcessingTask = null
            }
            // Resetting these makes initNoiseReduction load the model again for the next image;
            // they are written outside the pendingTasks lock.
            isInitialized = false
            isInitializing = false


            // The native release waits behind any init or conversion already queued on the NCNN
            // thread.
            withContext(ncnnExecutor) {
                mNcnnNative.releaseNcnnModel()
            }

            LogUtils.d(TAG, "降噪资源释放")
        } catch (e: Exception) {
            LogUtils.e(TAG, "降噪资源释放 error： ${e.message}")
        }
    }

    /**
     * Stops the queue the same way releaseNoiseReduction does, but leaves the NCNN model and its
     * flags alone and releases the stabilization engine instead, while holding the pendingTasks
     * lock.
     */
    internal fun releaseSteadyVideo() {
        try {
            synchronized(pendingTasks) {
                // 停止队列处理
                isProcessing = false
                currentProcessingTask = null
                GeniusSteadyTask.release()
            }
            LogUtils.d(TAG, "防抖资源释放")
        } catch (e: Exception) {
            LogUtils.e(TAG, "防抖资源释放 error： ${e.message}")
        }
    }

    private fun saveFileTemp(task: FileProcessTask) {
        // Runs on IO under fileTempLock without waiting for the result. Entries are unique by
        // path, so when startFileProcess adds a path again through addTask, the list does not
        // grow.
        scope.launch(Dispatchers.IO) { synchronized(fileTempLock) {
            val fileTempList = getNewFileTempList()
            // 检查是否已保存
            if (!fileTempList.any { it.path == task.path }) {
                fileTempList.add(FileTempCache(task.mac, task.code, task.path))
                CacheManager.saveString(NEW_FILE_CACHE_TEMP_LIST, Gson().toJson(fileTempList))
            }
        } }
    }

    internal fun getNewFileTempList(): MutableList<FileTempCache> {
        // Returns a new mutable list; a missing, empty or unreadable stored value gives an empty
        // list, and a parse error is only logged.
        val fileTempList = mutableListOf<FileTempCache>()
        val fileTempListText = CacheManager.getString(NEW_FILE_CACHE_TEMP_LIST)
        if (!TextUtils.isEmpty(fileTempListText)) {
            try {
                val entityList: List<FileTempCache> = Gson().fromJson(
                    fileTempListText, object : TypeToken<List<FileTempCache?>?>() {}.type
                )
                fileTempList.addAll(entityList)
            } catch (e: Exception) {
                LogUtils.e(TAG, "getNewFileTempList error: ${e.message}")
            }
        }
        return fileTempList
    }

    internal fun getOldFileTempList(): MutableList<String> {
        // Same pattern as getNewFileTempList, for the older key that holds bare path strings.
        val oldFileTempList = mutableListOf<String>()
        val fileTempListText = CacheManager.getString(FILE_CACHE_TEMP_LIST)
        if (!TextUtils.isEmpty(fileTempListText)) {
            try {
                val entityList: List<String> = Gson().fromJson(
                    fileTempListText, object : TypeToken<List<String?>?>() {}.type
                )
                oldFileTempList.addAll(entityList)
            } catch (e: Exception) {
                LogUtils.e(TAG, "getOldFileTempList error: ${e.message}")
            }
        }
        return oldFileTempList
    }

    internal fun inTaskQueue(path: String): Boolean {
        // A path counts as present when it is queued or is the task now running; addTask relies on
        // this to drop duplicates.
        synchronized(pendingTasks) {
            if (pendingTasks.containsKey(path)) {
                return true
            }
            if (path == currentProcessingTask?.path) {
                return true
            }
            return false
        }
    }

    /**
     * AI降噪是否进行
     */
    fun isShowNoise(path: String):Boolean{
        // Paths already in the image output folder give false. For other paths the result is the
        // opposite of isAvailableMemory: true only when total memory is 8192 MB or less, and false
        // when the memory query throws.
        if (path.contains(DevFtpFileMgr.LOCAL_IMG_HANDLER_DIR)) {
            return false
        }
        val isAvailable = isAvailableMemory()
        return !isAvailable
    }

    fun isShowSteady(path: String):Boolean{
        // True unless the path lies in the folder for stabilized videos.
        return  !path.contains(DevFtpFileMgr.LOCAL_VIDEO_HANDLER_DIR)
    }

    /**
     * State of the model in mNcnnNative. isInitializing lets a second caller wait for a load in
     * progress instead of starting another; both flags are set by initNoiseReduction and cleared
     * by releaseNoiseReduction.
     */
    private var isInitialized = false
    private var isInitializing = false

    /**
     * 判断指定路径是否为当前正在处理的任务
     */
    fun isTaskInProgress(path: String): Boolean {
        // Only the running task counts here, so a path that is merely queued gives false, unlike
        // inTaskQueue.
        synchronized(pendingTasks) {
            return path == currentProcessingTask?.path
        }
    }

    private suspend fun initNoiseReduction(task: FileProcessTask): Boolean {
        if (isInitialized) {
            return true
        }
        // Polls every 100 ms and checks for cancellation each time; once the other load ends, its
        // outcome is read from isInitialized.
        if (isInitializing) {
            // 正在初始化，等待完成
            while (isInitializing) {
                delay(100)
                checkCancellation(task)
            }
            return isInitialized
        }

        // Set before the load starts on the NCNN thread. Every exit below clears it again,
        // including cancellation and a false result.
        isInitializing = true
        LogUtils.d(TAG, "开始初始化AI降噪模型...")
        try {
            checkCancellation(task)

            val success = withContext(ncnnExecutor) {
                val initResult = mNcnnNative.initImageDenoising(BaseApplication.context.assets, 1)
                initResult // 返回 Boolean
            }

            isInitializing = false
            if (success) {
                isInitialized = true
                LogUtils.d(TAG, "AI降噪模型初始化成功")
                return true
            } else {
                LogUtils.e(TAG, "AI降噪模型初始化返回 false")
                return false
            }

        } catch (e: CancellationException) {
            isInitializing = false
            throw e
        } catch (e: Exception) {
            isInitializing = false
            LogUtils.e(TAG, "AI降噪模型初始化异常: ${e.message}")
            return false
        }
    }

    /**
     * A set, so registering the same listener twice has no effect; listenerLock guards both
     * changes to it and the notify loops.
     */
    private val listeners = mutableSetOf<GlassFileProcessListener>()
    private val listenerLock = Any()

    /**
     * 注册回调
     */
    fun registerListener(listener: GlassFileProcessListener) {
        synchronized(listenerLock) {
            listeners.add(listener)
        }
    }

    /**
     * 移除回调
     */
    fun unregisterListener(listener: GlassFileProcessListener) {
        synchronized(listenerLock) {
            listeners.remove(listener)
        }
    }

    /**
     * 移除指定路径的任务
     * @return 是否从队列中移除
     */
    fun removeTask(path: String): Boolean {
        synchronized(pendingTasks) {
            // 从队列中移除
            val removed = pendingTasks.remove(path) != null
            if (removed) {
                LogUtils.d(TAG, "已从队列中移除任务: $path")
                notifyListenersCancelled(path)
            }
            // 如果是当前正在处理的任务
            if (path == currentProcessingTask?.path) {
                LogUtils.d(TAG, "取消正在处理的任务: $path")
                // 取消协程
                currentProcessingJob?.cancel("用户主动取消")
                // 根据任务类型释放资源
                if (currentProcessingTask?.fileType == FILE_TYPE_VIDEO) {
                    releaseSteadyVideo()
                } else {
                    scope.launch { releaseNoiseReduction() }
                }
            }
            return removed
        }
    }

    /**
     * 开始处理图片（统一接口）
     * @param mac 设备mac
     * @param path 图片路径
     */
    fun setAiNoiseReduction(
        mac: String, code: String, path: String, force: Boolean = false
    ) {
        // force skips only the memory gate in addTask; a duplicate path is still dropped.
        addTask(FileProcessTask(mac, code, FILE_TYPE_IMG, path), force)
    }

    /**
     * 开始视频防抖处理（统一接口）
     * @param mac 设备mac
     * @param path 输入视频路径
     */
    fun setAiSteadyVideo(
        mac: String, code: String, path: String, force: Boolean = false
    ) {
        // Video tasks pass the memory gate whatever force is.
        addTask(FileProcessTask(mac, code, FILE_TYPE_VIDEO, path), force)
    }

    /**
     * 异步执行缓存中的文件处理，使用锁确保串行执行
     */
    fun startFileProcess() {
        // Goes over the stored list on IO. fileProcessLock keeps two calls from interleaving, and
        // each path added again still passes addTask's duplicate and memory checks.
        scope.launch(Dispatchers.IO) {
            // 获取锁，确保串行执行
            synchronized(fileProcessLock) {
                val allTempList = getNewFileTempList()
                if (allTempList.isEmpty()) {
                    LogUtils.d(TAG, "startFileProcess: no task")
                    return@launch
                }
                for (fileTemp in allTempList) {
                    val path = fileTemp.path
                    // The choice is made by path: anything under LOCAL_VIDEO_DIR is a video, and
                    // any other path is an image that is denoised only with enough memory. Without
                    // enough memory, entries in the image output folder are dropped from the
                    // cache, and other image entries stay for a later call.
                    if (path.contains(DevFtpFileMgr.LOCAL_VIDEO_DIR)) {
                        // 视频：进行防抖
                        setAiSteadyVideo(fileTemp.mac, fileTemp.code, path)
                    } else if (isAvailableMemory()) {
                        // 内存足够：使用原始图片做降噪
                        LogUtils.d(TAG, "运行内存足够，进行降噪")
                        setAiNoiseReduction(fileTemp.mac, fileTemp.code, path)
                    } else if (path.contains(DevFtpFileMgr.LOCAL_IMG_HANDLER_DIR)) {
                        LogUtils.d(TAG, "运行内存过小，已处理过")
                        deleteFileTemp(path)
                    }
                }
            }
        }
    }

    /**
     * 延迟调度下一个任务
     */
    private fun scheduleNextTask() {
        // 使用协程延迟调用，替代 Handler.postDelayed
        currentProcessingJob = scope.launch(Dispatchers.IO) {
            // 100ms 延迟
            delay(100)
            // The launched job replaces currentProcessingJob, so removeTask cancels the coroutine
            // that runs the next task. The flag is read without the lock; a release during the
            // delay ends the chain here.
            if (isProcessing) {
                processNextTask()
            }
        }
    }

    /**
     * Only total memory decides; availableMB is logged but never compared. Example: a totalMem of
     * 12 GiB gives 12288 MB, above 8192, so true, while exactly 8 GiB gives 8192 and false. If the
     * query throws, the result is true.
     */
    @Suppress("DEPRECATION")
    private fun isAvailableMemory(): Boolean {
        var availableMB = 0L
        var totalMB = 0L
        try {
            val activityManager =
                BaseApplication.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            // 可用内存，单位 MB
            availableMB = memoryInfo.availMem / 1024 / 1024
            // 系统总内存，单位 MB
            totalMB = memoryInfo.totalMem / 1024 / 1024
            LogUtils.d(TAG, "可用内存：$availableMB ; 总计内存：$totalMB")
        } catch (e: Exception) {
            LogUtils.e(TAG, "检查内存状态失败: ${e.message}")
            // 如果检查失败，默认允许执行
            return true
        }
        // 系统总内存大于 8192 满足
        return totalMB > 8 * 1024
    }

    /**
     * 检查图片尺寸是否为 4032x3024
     */
    private fun isAvailablePictureSize(path: String): Triple<Boolean, Int, Int> {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true  // 只读取尺寸，不加载像素
        // If the file cannot be decoded, outWidth and outHeight are set to -1 and the flag is
        // false.
        BitmapFactory.decodeFile(path, options)

        val width = options.outWidth
        val height = options.outHeight

        // 检查是否为 4032x3024
        val showNoiseInfo = (width == 4032 && height == 3024)

        return Triple(showNoiseInfo, width, height)
    }

    /**
     * Runs on IO. On success the result holds outputPath, although the bytes go to a MediaStore
     * entry and not to that path here; if the insert returns no uri, that is only logged and the
     * result is still success.
     */
    private suspend fun writeNoiseReductionImg(mac: String, code: String, outputBitmap: Bitmap?, originString: String, outputPath: String, ): Result<String> = withContext(Dispatchers.IO) {
        // The listener in GlassesListenerMgr hears of the result before any encoding or saving
        // starts.
        GlassesListenerMgr.doAiNoiseCallBack?.onAiNoiseResultCallBack(code, originString, outputPath)
        try {
            // 将 bitmap 编码到内存流中，取得字节数组
            val baos = java.io.ByteArrayOutputStream()
            // Encodes to JPEG at quality 100 in memory; the bytes are kept because
            // deleteImgAndFile also receives them below.
            outputBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            val fileBytes = baos.toByteArray()

            // 保存到相册（系统自动处理隐私空间）
            val file = File(outputPath)
            // The entry goes under DCIM, with the output file's name and a DATE_TAKEN parsed from
            // that name, which is 0 when parsing fails.
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
                put(
                    MediaStore.Images.Media.DATE_TAKEN, getFileCrateTime(file.nameWithoutExtension)
                )
            }

            val uri =
                BaseApplication.context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

            if (uri != null) {
                BaseApplication.context.contentResolver.openOutputStream(uri)?.use { os ->
                    os.write(fileBytes)
                    os.flush()
                }
                LogUtils.d(TAG, "图片已保存到相册")
                LogUtils.d(TAG, "图片已保存到相册,并已刷新相册")
            } else {
                LogUtils.e(TAG, "保存到相册失败")
            }
            // deleteImgAndFile is called only when the AI service has no noise callback, with the
            // source path, the output file and the encoded bytes.
            val doAiNoiseCallBack = ServiceManager.getGlassesAiService().doAiNoiseCallBack
            if (doAiNoiseCallBack == null) {
                ServiceManager.getGlassesAiService().deleteImgAndFile(originString, file, fileBytes)
            }
            return@withContext Result.success(outputPath)
        } catch (e: Exception) {
            // Same rule on failure, but no bytes are passed; the failure is rethrown by getOrThrow
            // in processImgTask and reported as a failed image.
            val doAiNoiseCallBack = ServiceManager.getGlassesAiService().doAiNoiseCallBack
            if (doAiNoiseCallBack == null) {
                ServiceManager.getGlassesAiService()
                    .deleteImgAndFile(originString, File(outputPath), null)
            }
            LogUtils.e(TAG, "保存到相册失败", e)
            return@withContext Result.failure(e)
        }
    }

}
