/*
 * Runs video stabilisation through one shared Stabilizer instance. startSteady does its work on an
 * IO coroutine. It checks the input file and creates the output folder. Under the object lock it
 * initialises the SDK once and creates or reuses the instance. It then chooses GPU settings,
 * builds JSON options and gets a token, either from a 12-hour cache keyed by code or from the
 * network. Finally it passes input, output, token and options to the instance's e() with a
 * progress callback that forwards to GeniusVideoCallback. release uses the same lock and clears
 * mStabilizer, and startSteady checks for that before starting.
 */
package com.tormeria.commponent.module.device.glasses.task

import android.net.Uri
import android.text.TextUtils

import com.google.gson.Gson
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.glasses.VideoShakeInfo
import com.tormeria.common.storage.CacheManager

import io.stable.sdk.Stabilizer

import java.io.File

import org.json.JSONObject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object GeniusSteadyTask {

    private const val TAG = "GeniusSteadyTask"

    private const val CACHE_VIDEO_SHAKE_INFO = "cache_video_shake_info"

    private val mScope: CoroutineScope = MainScope()

    private var mStabilizer: Stabilizer? = null

    // 是否已初始化（全局只需要初始化一次）
    private var sInitialized = false

    // 初始化日志输出到logcat
    init {
        // Runs once, on first access to the object, before any member below is used.
        Stabilizer.g { msg -> LogUtils.d(TAG, msg) }
    }

    /**
     * Returns null for a missing or empty entry, or when the entry is 12 hours old or older
     * (43,200,000 ms). For example, an entry saved at time T is a miss from T+43,200,000 onward.
     */
    private fun getVideoShakeCache(code: String): VideoShakeInfo? {
      val cacheStr = CacheManager.getString(
        "${CACHE_VIDEO_SHAKE_INFO}${code}"
      )
      if (TextUtils.isEmpty(cacheStr)) return null
      val cache = Gson().fromJson(cacheStr, VideoShakeInfo::class.java)
      val curTimeMillis = System.currentTimeMillis()
      if (curTimeMillis - cache.saveTimeStamp >= 12 * 60 * 60 * 1000L) {
        // 缓存过期
        return null
      }
      return cache
    }

    private fun saveVideoShakeCache(code: String, cache: VideoShakeInfo) {
      // Stamps the object that is passed in before it is serialised, so the caller's instance is
      // changed too.
      cache.saveTimeStamp = System.currentTimeMillis()
      CacheManager.saveString(
        "${CACHE_VIDEO_SHAKE_INFO}${code}",
        Gson().toJson(cache)
      )
    }

    /**
     * Writes an empty string, which getVideoShakeCache treats as a miss, so the next startSteady
     * fetches a new token.
     */
    fun clearVideoShakeCache(code: String) {
      CacheManager.saveString(
        "${CACHE_VIDEO_SHAKE_INFO}${code}",
        ""
      )
    }

    /**
     * Holds the same lock that startSteady uses to take the instance. mStabilizer is cleared even
     * if teardown throws, so the next run builds a new instance. sInitialized stays true, so the
     * SDK setup is not repeated.
     */
    fun release() {
        // 释放资源
        synchronized(this) {
        try {
            mStabilizer?.a()
            mStabilizer?.d()
        } catch (e: Exception) {
            LogUtils.e(TAG, "release error: ${e.message}")
        } finally {
            mStabilizer = null
        }
        }
    }

    /**
     * 开始视频稳定化裁剪
     * @param code 获取稳定化token所用的编码，也用作token缓存的键
     * @param inputPath 本地视频文件路径
     * @param outputPath 输出视频文件路径
     * @param callback 回调接口
     */
    fun startSteady(code: String,inputPath: String,outputPath: String,callback: GeniusVideoCallback) {
      // 需要在后台线程执行
      mScope.launch(Dispatchers.IO) {
        // Any exception in the job ends in onError with its message, or an empty one. All
        // callbacks from here run on an IO thread.
        try {
          val inputFile = File(inputPath)
          if(!inputFile.exists()){
            LogUtils.e(TAG, "Input file does not exist: $inputPath")
            callback.onError("\u6587\u4ef6\u4e0d\u5b58\u5728")
            return@launch
          }
          val outputFile = File(outputPath)
          // 检查输出目录是否存在，不存在则创建
          outputFile.parentFile?.takeIf { !it.exists() }?.mkdirs()
          // 检查是否已初始化SDK
          val stabilizer = synchronized(this@GeniusSteadyTask) {
          if (!sInitialized) {
            LogUtils.d(TAG, "Initializing stabilizer SDK...")
            // 初始化SDK
            Stabilizer.b(
              BaseApplication.getApplication()
            )
            sInitialized = true
            LogUtils.i(TAG, "Stabilizer SDK initialized")
          }

          // 检查Stabilizer实例
          // 创建Stabilizer实例
          mStabilizer ?: Stabilizer(
              BaseApplication.getContext()
            ).also { mStabilizer = it }
          }

          val gpuNames = Stabilizer.c()
          gpuNames.forEach {
            LogUtils.d(TAG, "gpu name: $it")
          }
          // A non-empty list selects index 0 and sets the three GPU options to true. An empty list
          // selects -1 and sets them to false.
          val useGpu = gpuNames.isNotEmpty()

          // 设置GPU索引，没有GPU时为-1
          stabilizer.f(if (useGpu) 0 else -1)

          // 稳定化参数
          val options = JSONObject().apply {
            put("codec", "h264")
            put("bitrate", 50)
            put("preset", "medium")
            put("keyframe_distance", 1.0) // 设置关键帧间隔
            put("use_gpu", useGpu) // 是否使用GPU加速
            put("force_gpu_encoding", useGpu) // 是否强制使用GPU硬编码
            put("force_gpu_decoding", useGpu) // 是否强制使用GPU硬解码
            put("audio", true) // 是否保留音频
            put("audio_codec", "AAC") // 音频编码
            put("audio_mode", "copy") // 音频处理方式
          }
          LogUtils.d(TAG, "options: $options")

          // 构建 Uri 对象，录像文件都是存本地的，直接转成 uri 对象就行
          val uriInput = Uri.fromFile(inputFile)
          val uriOutput = Uri.fromFile(outputFile)
          LogUtils.d(TAG, "inputUri: $uriInput ; outputUri: $uriOutput")

          // try 2 cache token
          var token = ""
          val cacheInfo = getVideoShakeCache(code)
          // A cache hit counts only if the cached token is non-empty. Otherwise the token is
          // fetched again.
          if (cacheInfo != null &&
            !TextUtils.isEmpty(cacheInfo.videoShakeToken)
          ) {
            token = cacheInfo.videoShakeToken
            LogUtils.d(TAG, "cache token: $token")
          }else{
            // build client
            val apiGlasses = RetrofitManager.getInstance().apiGlasses

            // This is a blocking request on the IO thread. Only a successful response with data is
            // cached, and caching also stamps the save time.
            val videoShakeInfo = apiGlasses.getVideoShakeInfo(code)
            LogUtils.d(TAG, "videoShakeInfo: ${videoShakeInfo?.data}")
            val data = videoShakeInfo?.data
            if (videoShakeInfo?.isSuccess == true && data != null) {
              token = data.videoShakeToken
              saveVideoShakeCache(code, data)
            }
            LogUtils.d(TAG, "token: $token")
          }

          // A release since the instance was taken ends the run here. The lock is not held
          // while stabilising, so release can still stop a running job.
          if (synchronized(this@GeniusSteadyTask) { mStabilizer !== stabilizer }) {
            callback.onError("")
            return@launch
          }
          // 开始稳定化裁剪
          stabilizer.e(
            uriInput,
            uriOutput,
            token,
            "",
            options,
            object : Stabilizer.ProgressCallback {
              override fun onProgress(progress: Float) {
                LogUtils.d(TAG, "onProgress: $progress")
                callback.onProgress(progress)
              }

              // A completion with success set to false reaches the caller as onError with an empty
              // message.
              override fun onComplete(success: Boolean) {
                LogUtils.d(TAG, "onComplete: $success")
                if (success) {
                  callback.onSuccess()
                } else {
                  callback.onError("")
                }
              }

              override fun onError(error: String) {
                LogUtils.d(TAG, "onError: $error")
                callback.onError(error)
              }

            }
          )

        } catch (e: Exception) {
          LogUtils.e(TAG, "startSteady error: ${e.message}")
          callback.onError(e.message ?: "")
        }
      }
    }

    /**
     * onProgress has a default body, so implementers only have to provide onSuccess and onError.
     */
    interface GeniusVideoCallback {

        // 成功回调
        fun onSuccess()

        // 失败回调
        fun onError(error: String)

        // 进度回调
        fun onProgress(progress: Float) {
            // 默认空实现
        }
    }

}
