/*
 * Records when the app last went to the background or foreground and when the network was last
 * lost or reconnected, and builds the shared OkHttp clients. Call initListener once so the
 * timestamps get filled in; checkNetStatus can then correct the network timestamps from a polled
 * state. isAppBackground and the obtain...Cost functions take a request's start and end times and
 * measure its overlap with the latest background or offline stretch. Only the most recent event of
 * each kind is kept. Each client is built lazily on first access, and most feature getters share
 * one instance.
 */
package com.tormeria.common.network

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.SystemClock
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.dns.WKDns
import com.tormeria.common.network.interceptor.DomainInterceptor
import com.tormeria.common.network.interceptor.InterceptorUtil
import com.tormeria.common.network.interceptor.LoggerInterceptor
import com.tormeria.common.network.interceptor.RnDomainInterceptor
import com.tormeria.common.network.watch.OkHttpEventListener
import com.tormeria.common.storage.DomainDao
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.brotli.BrotliInterceptor

object WKHttpClient {
  private const val TAG = "WKHttpClient"

  /**
   * okhttp单个域名请求最大并发度
   */
  private val MAX_REQUESTS_PER_HOST: Int by lazy {
    // Read once, on first use by newOkHttpClient, so later changes to the stored value do not
    // reach an existing client; a null, zero or negative value (for example 0) falls back to 5.
    val value = DomainDao.getMaxRequestsPerHost()
    if (value != null && value > 0) {
      value
    } else {
      5
    }
  }
  /**
   * Set by the first initListener call so the listeners are registered at most once.
   */
  private val initListenerTag = AtomicBoolean()
  /**
   * All four stamps are SystemClock.elapsedRealtime() milliseconds, where 0 means the event has
   * not happened in this process; each new event overwrites the last, so only the latest stretch
   * is ever measured.
   */
  private val appBackgroundTime = AtomicLong()
  private val appForegroundTime = AtomicLong()
  private val netLostTime = AtomicLong()
  private val netConnectedTime = AtomicLong()


  fun initListener() {
    // compareAndSet lets exactly one caller through even under races; later calls return at once,
    // even if registration below threw.
    if (!initListenerTag.compareAndSet(false, true)) {
      return
    }
    AppUtils.registerAppStatusChangedListener(object : Utils.OnAppStatusChangedListener {
      override fun onForeground(activity: Activity) {
        LogUtils.d(TAG, "onForeground")
        appForegroundTime.set(SystemClock.elapsedRealtime())
      }

      override fun onBackground(activity: Activity) {
        LogUtils.d(TAG, "onBackground")
        appBackgroundTime.set(SystemClock.elapsedRealtime())
      }
    })
    try {
      // Seeds the lost time when starting offline, because the default network callback reports
      // changes and has nothing to report while no network exists.
      if (!NetworkUtils.isConnected()) {
        netLostTime.set(SystemClock.elapsedRealtime())
      }
      val connectivityManager =
        BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)
      // The type check skips registration if the service is missing; any exception is only
      // printed, so the app-status listener above stays registered.
      if (connectivityManager is ConnectivityManager) {
        connectivityManager.registerDefaultNetworkCallback(object :
          ConnectivityManager.NetworkCallback() {
          override fun onAvailable(network: Network) {
            super.onAvailable(network)
            LogUtils.d(TAG, "onAvailable: $network")
            netConnectedTime.set(SystemClock.elapsedRealtime())
          }

          override fun onLost(network: Network) {
            super.onLost(network)
            LogUtils.d(TAG, "onLost: $network")
            netLostTime.set(SystemClock.elapsedRealtime())
          }
        })
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Repairs the network stamps when a callback was missed. Example: lost=1000, connected=0 and now
   * online gives connected=now; lost=500, connected=800 and now offline gives lost=now. Stamps
   * already in the right order are left alone.
   */
  fun checkNetStatus() {
    try {
      // 是否连接上网络
      val isConnected: Boolean = NetworkUtils.isConnected()
      val lostTime = netLostTime.get()
      val connectedTime = netConnectedTime.get()
      // 网络连接
      if (isConnected) {
        // 网络断开过, 基于断开时间和连接时间的情况, 确认网络已经恢复
        if (lostTime > 0 && lostTime > connectedTime) {
          netConnectedTime.set(SystemClock.elapsedRealtime())
        }
      } else {
        // 网络断开, 没有网络断开的情况或者断开时间晚于连接时间
        if (lostTime == 0L || lostTime < connectedTime) {
          netLostTime.set(SystemClock.elapsedRealtime())
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Tells whether the request window [start, end] touches the latest background period. A start of
   * 0 means the request was not timed, so it returns false. Example: background=1000,
   * foreground=3000: start=500, end=1200 gives true; start=3500 gives false.
   */
  fun isAppBackground(startElapsedRealtime: Long, endElapsedRealtime: Long): Boolean {
    if (startElapsedRealtime == 0L) {
      return false
    }
    val backgroundTime = appBackgroundTime.get()
    if (backgroundTime == 0L) {
      return false
    }
    val foregroundTime = appForegroundTime.get()
    if (foregroundTime == 0L) {
      // 没有回前台时间
      if (startElapsedRealtime >= backgroundTime) {
        // 请求从app进入后台开始
        return true
      }
      if (endElapsedRealtime >= backgroundTime) {
        // 请求从app进入后台前开始, 但进入后台后结束
        return true
      }
      return false
    }
    // Background earlier than foreground means the period is closed at foreground; otherwise the
    // app is still in the background and the period is open-ended.
    if (backgroundTime < foregroundTime) {
      // app已回到前台
      // 请求开始时间在退后台时间之后时, 只有开始在app的前后台之间才算
      if (startElapsedRealtime >= backgroundTime) {
        return startElapsedRealtime < foregroundTime
      }
      // 请求开始在退后台时间之前, 如果请求结束在退后台时间之后, 算在后台状态中
      return backgroundTime <= endElapsedRealtime
    } else {
      // app处在后台
      // 请求开始在退后台时间之后, 算做在后台
      if (startElapsedRealtime >= backgroundTime) {
        return true
      }
      // 请求开始在退后台时间之前, 如果请求结束在退后台时间之后, 算在后台状态中
      if (endElapsedRealtime >= backgroundTime) {
        return true
      }
    }
    return false
  }

  /**
   * Returns how many milliseconds of [start, end] fall inside the latest background period,
   * clipped to foreground when the app has returned. Example: background=1000, foreground=3000,
   * start=500, end=4000 gives 3000-1000=2000; start=1500, end=2000 gives 500; start=3200 gives 0.
   */
  fun obtainAppBackgroundCost(startElapsedRealtime: Long, endElapsedRealtime: Long): Long {
    if (startElapsedRealtime == 0L) {
      return 0
    }
    val backgroundTime = appBackgroundTime.get()
    if (backgroundTime == 0L) {
      return 0
    }
    val foregroundTime = appForegroundTime.get()
    if (foregroundTime == 0L) {
      // 没有回前台时间
      if (startElapsedRealtime >= backgroundTime) {
        // 请求从app进入后台开始
        return endElapsedRealtime - startElapsedRealtime
      }
      if (endElapsedRealtime >= backgroundTime) {
        // 请求从app进入后台前开始, 但进入后台后结束
        return endElapsedRealtime - backgroundTime
      }
      return 0
    }
    // Same case split as isAppBackground, but it returns the length of the overlap instead of a
    // flag.
    if (backgroundTime < foregroundTime) {
      // app已回到前台
      // 请求开始时间在app的前后台之间
      if (startElapsedRealtime >= backgroundTime) {
        if (startElapsedRealtime < foregroundTime) {
          if (endElapsedRealtime >= foregroundTime) {
            // 请求在回前台后才完成
            return foregroundTime - startElapsedRealtime
          } else {
            return endElapsedRealtime - startElapsedRealtime
          }
        } else {
          return 0
        }
      }
      // 请求开始在退后台时间之前, 如果请求结束在退后台时间之后, 算在后台状态中
      if (backgroundTime <= endElapsedRealtime) {
        if (endElapsedRealtime >= foregroundTime) {
          // 请求在回前台后才完成
          return foregroundTime - backgroundTime
        } else {
          return endElapsedRealtime - backgroundTime
        }
      }
      return 0
    } else {
      // app处在后台
      if (startElapsedRealtime >= backgroundTime) {
        // 请求开始和结束时间都在退后台时间之后
        return endElapsedRealtime - startElapsedRealtime
      }
      // 请求开始在退后台时间之前, 如果请求结束在退后台时间之后, 算在后台状态中
      if (endElapsedRealtime >= backgroundTime) {
        return endElapsedRealtime - backgroundTime
      }
    }
    return 0
  }

  /**
   * Uses the same overlap rule as obtainAppBackgroundCost, applied to the offline period from
   * lostTime to connectedTime. Example: lost=2000, connected=0, start=1000, end=2600 gives
   * 2600-2000=600.
   */
  fun obtainLostNetCost(startElapsedRealtime: Long, endElapsedRealtime: Long): Long {
    if (startElapsedRealtime == 0L) {
      return 0
    }
    val lostTime = netLostTime.get()
    if (lostTime == 0L) {
      return 0
    }
    val connectedTime = netConnectedTime.get()
    if (connectedTime == 0L) {
      // 网络断开过, 没有网络连接
      if (startElapsedRealtime >= lostTime) {
        // 请求从网断开开始发, 直接返回
        return endElapsedRealtime - startElapsedRealtime
      }
      if (endElapsedRealtime >= lostTime) {
        // 请求从断网前开始发, 记录断网后的耗时
        return endElapsedRealtime - lostTime
      }
      return 0
    }
    // Lost earlier than connected means the network came back, so the offline period ends at
    // connectedTime. Example: lost=2000, connected=2500, start=1000, end=3000 gives 500.
    if (lostTime < connectedTime) {
      // 网络已连接
      // 网络断开时间小于网络连接时间, 网络已重连
      // 请求开始发送时, 网络已经断开, 并且已经重连; 记录请求发送到重连耗时
      if (startElapsedRealtime >= lostTime) {
        // 请求开始时间在断网时间之后
        if (startElapsedRealtime < connectedTime) {
          // 请求开始时间在连网时间之前
          if (endElapsedRealtime >= connectedTime) {
            // 请求在连网后才完成
            return connectedTime - startElapsedRealtime
          } else {
            return endElapsedRealtime - startElapsedRealtime
          }
        } else {
          return 0
        }
      }
      // 请求开始在断网时间之前, 如果请求结束在断网时间之后, 算在断网状态中
      if (lostTime <= endElapsedRealtime) {
        if (endElapsedRealtime >= connectedTime) {
          // 断网前请求开始发送, 已经连接网络时请求还未结束
          return connectedTime - lostTime
        } else {
          return endElapsedRealtime - lostTime
        }
      }
    } else {
      // 网络断开, 未连接
      // 网络断开时间晚于网络连接时间, 网络断开, 没有联网
      // 请求开始发送时, 网络未连接, 没有重试; 记录请求发送后等待的耗时
      if (startElapsedRealtime >= lostTime) {
        // 请求在网络断开之后开始, 直接返回
        return endElapsedRealtime - startElapsedRealtime
      }
      // 请求开始在断网时间之前, 如果请求结束在断网时间之后, 算在断网状态中
      if (endElapsedRealtime >= lostTime) {
        // Still offline, so the period is open-ended. Example: lost=2000, connected=1500,
        // start=1800, end=2300 gives 300.
        return endElapsedRealtime - lostTime
      }
    }
    return 0
  }

  /**
   * 设置连接时间为60, 读写时间为30, 并启用 Brotli 解码
   * 连接超时: 连接Server建立连接的时间
   * 读时间: 已经建立连接, 数据从服务端拿过来的耗时
   * 写时间: 向服务端发送数据的耗时
   */
  fun newExtraBrotliClient(): OkHttpClient {
    // Brotli is added as an application interceptor. This client has no event listener or custom DNS.
    return OkHttpClient.Builder()
      .connectTimeout(60, TimeUnit.SECONDS)
      .readTimeout(30, TimeUnit.SECONDS)
      .writeTimeout(30, TimeUnit.SECONDS)
      .connectionPool(ConnectionPool(5, 2, TimeUnit.MINUTES))
      .dispatcher(Dispatcher().apply {
        maxRequestsPerHost = maxRequests
      })
      .addInterceptor(DomainInterceptor())
      .addInterceptor(BrotliInterceptor)
      .build()
  }

  /**
   * okhttp不设置统一拦截器
   * 只设置请求域名修改拦截器（域名配置中的接口路径）
   */
  fun newExtraHttpClient(): OkHttpClient {
    // Uses system DNS and, of the application interceptors, only the domain config's, so requests
    // go to the URL as given unless the config names their path, with event reporting.
    return OkHttpClient.Builder()
      .connectTimeout(60, TimeUnit.SECONDS)
      .readTimeout(30, TimeUnit.SECONDS)
      .writeTimeout(30, TimeUnit.SECONDS)
      .eventListenerFactory(OkHttpEventListener.FACTORY)
      .connectionPool(ConnectionPool(5, 2, TimeUnit.MINUTES))
      .dispatcher(Dispatcher().apply {
        maxRequestsPerHost = maxRequests
      })
      .addInterceptor(DomainInterceptor())
      .build()
  }

  /**
   * Builds a client for long transfers, with 600-second connect, read and write timeouts. It uses
   * OkHttp's default dispatcher, connection pool and system DNS, and adds no interceptors, so no
   * domain rewriting happens.
   */
  fun newFileHttpClient(): OkHttpClient {
    return OkHttpClient.Builder()
      .connectTimeout(600, TimeUnit.SECONDS)
      .readTimeout(600, TimeUnit.SECONDS)
      .writeTimeout(600, TimeUnit.SECONDS)
      .eventListenerFactory(OkHttpEventListener.FACTORY)
      .build()
  }

  /**
   * Timeouts derive from timeOutLong. With the default 60: connect 30 s, read and write 60 s, and
   * 180 s for the whole call including any retries done inside it. Application interceptors run in
   * the order added: RnDomainInterceptor sees the request first and the response last, and
   * LoggerInterceptor sits nearest the network. Reordering them changes which rewrite or retry
   * wraps which.
   */
  fun newOkHttpClient(timeOutLong: Long = 60): OkHttpClient {
    return OkHttpClient.Builder()
      .dns(WKDns())
      .dispatcher(Dispatcher().apply {
        LogUtils.d(TAG, "set okhttp maxRequestsPerHost: $MAX_REQUESTS_PER_HOST")
        // The first client built here triggers the lazy DAO read of the per-host limit.
        maxRequestsPerHost = MAX_REQUESTS_PER_HOST
      })
      .connectTimeout(timeOutLong / 2, TimeUnit.SECONDS)
      .readTimeout(timeOutLong, TimeUnit.SECONDS)
      .writeTimeout(timeOutLong, TimeUnit.SECONDS)
      .callTimeout(timeOutLong * 3, TimeUnit.SECONDS)
      .eventListenerFactory(OkHttpEventListener.FACTORY)
      .addInterceptor(RnDomainInterceptor())
      .addInterceptor(DomainInterceptor())
      .addInterceptor(InterceptorUtil.getHeadWakeInterceptor())
      .addInterceptor(InterceptorUtil.getLoggerInterceptor())
      .addInterceptor(InterceptorUtil.getRetryInterceptor())
      .addInterceptor(InterceptorUtil.getHandleErrorInterceptor())
      .addInterceptor(LoggerInterceptor())
      .also {
        LogUtils.i(TAG, "disable AbTest ConnectionPoolKeepAlive")
        // The pool is set inside also only to log alongside it; builder call order does not matter
        // here. It keeps up to 5 idle connections for 2 minutes.
        it.connectionPool(ConnectionPool(5, 2, TimeUnit.MINUTES))
      }
      .build()
  }

  /**
   * Built once on first access; Kotlin's default lazy is synchronized, so concurrent first callers
   * get the same instance. okHttpClient below is just an alias for it.
   */
  val GLOBAL_CLIENT: OkHttpClient by lazy {
    newOkHttpClient()
  }
  val okHttpClient: OkHttpClient
    get() = GLOBAL_CLIENT

  /**
   * This getter and the ones after it return the same EXTRA_CLIENT, so those features share one
   * dispatcher and connection pool; aiBrotliClient is the only exception.
   */
  val ttsClient: OkHttpClient
    get() = EXTRA_CLIENT

  val i2TClient: OkHttpClient
    get() = EXTRA_CLIENT

  val i2TAudioClient: OkHttpClient
    get() = EXTRA_CLIENT

  val downloadClient: OkHttpClient
    get() = EXTRA_CLIENT

  val chatGptClient: OkHttpClient
    get() = EXTRA_CLIENT

  val searchClient: OkHttpClient
    get() = EXTRA_CLIENT

  val loginClient: OkHttpClient
    get() = EXTRA_CLIENT

  val asrClient: OkHttpClient
    get() = EXTRA_CLIENT

  val aiClient: OkHttpClient
    get() = EXTRA_CLIENT

  val aiBrotliClient: OkHttpClient
    get() = EXTRA_BROTLI_CLIENT

  /**
   * The getters above can refer to these lazy properties, because each is only built when first
   * read.
   */
  val EXTRA_CLIENT: OkHttpClient by lazy {
    newExtraHttpClient()
  }
  val EXTRA_BROTLI_CLIENT: OkHttpClient by lazy {
    newExtraBrotliClient()
  }
  /**
   * FILE_CLIENT is not returned by any getter here, so callers must use it directly.
   */
  val FILE_CLIENT: OkHttpClient by lazy {
    newFileHttpClient()
  }
}
