/*
 * Shows one video frame per row, extracted for that row's integer item. A four-thread pool runs
 * the extraction, and a main-scope coroutine waits on it off the main thread before Glide draws
 * the bitmap. Jobs are tracked per holder, and detaching shuts down the pool and cancels the
 * scope.
 */
package com.tormeria.module.glasses.adapter

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tormeria.common.log.LogUtils
import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder
import com.tormeria.module.glasses.databinding.ItemGlassesVideFrameBinding
import com.tormeria.module.glasses.handler.VideoFrameExtractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import android.graphics.Bitmap

/**
 * 视频帧适配器
 */
class GlassesVideoFrameAdapter(
    private val videoPath: String
) : BaseAdapter<Int, ItemGlassesVideFrameBinding>(ItemGlassesVideFrameBinding::inflate) {

    private val TAG = "GlassesVideoFrameAdapter"

    private val scope = MainScope()
    /**
     * Keeps one job per holder, so a rebind cancels the earlier load and a recycled view does not
     * receive a stale frame.
     */
    private val pendingJobs = HashMap<BaseViewHolder<ItemGlassesVideFrameBinding>, Job>()
    private val ioExecutor = Executors.newFixedThreadPool(4)

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        ioExecutor.shutdownNow()
        scope.cancel()
    }

    override fun convert(holder: BaseViewHolder<ItemGlassesVideFrameBinding>, item: Int) {
        val future: Future<Bitmap?> = ioExecutor.submit(
            Callable {
                VideoFrameExtractor.extractFrame(videoPath, item, 360)
            }
        )

        val job = scope.launch(Dispatchers.Main) {
            try {
                // runInterruptible lets cancellation interrupt the blocking wait. After three
                // seconds, get throws a TimeoutException, which is logged below.
                val bmp: Bitmap? = runInterruptible(Dispatchers.IO) {
                    // I/O 线程阻塞等待结果并带超时
                    future.get(3, TimeUnit.SECONDS)
                }

                // A null or recycled bitmap leaves the view unchanged.
                if (bmp == null || bmp.isRecycled) return@launch
                Glide.with(context).load(bmp).into(holder.binding.ivFrame)
            } catch (e: Exception) {
                LogUtils.e(TAG, "loadFrame error: ", e)
            }
        }
        // However the job ends, the future is cancelled with interruption so any extraction still
        // running is abandoned.
        job.invokeOnCompletion { future.cancel(true) }
        pendingJobs.put(holder, job)?.cancel()
    }
}
