/*
 * Runs submitted suspend blocks one at a time, in submission order. Each block is launched lazily
 * on IO with a logging exception handler, and its Job goes onto an unbounded channel. The
 * collector started in init joins each Job in turn, which starts it and waits for it before taking
 * the next. cancel stops the collector and all queued or running jobs together.
 */
package com.tormeria.common.utils

import com.tormeria.common.log.LogUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * 任务队列，实现任务的排队和顺序执行
 */
class JobQueue {
    private val scope: CoroutineScope = MainScope()
    /**
     * The buffer is unbounded, so trySend never fails and submit never suspends.
     */
    private val queue = Channel<Job>(Channel.UNLIMITED)
    private val context: CoroutineContext = CoroutineExceptionHandler { _, exception ->
        LogUtils.i("JobQueue", "error: ${exception.message}")
    } + Dispatchers.IO

    init {
        queue
            .receiveAsFlow()
            .onEach { job ->
                job.join()
            }
            .flowOn(Dispatchers.IO)
            .launchIn(scope)
    }

    /**
     * 取消所有任务
     */
    fun cancel() {
        scope.cancel()
    }

    /**
     * 提交一个任务
     */
    fun submit(block: suspend CoroutineScope.() -> Unit) {
        // The lock keeps launch and enqueue together, so queue order matches submit order across
        // threads.
        synchronized(this) {
            val job = scope.launch(
                context,
                start = CoroutineStart.LAZY,
                block = block
            )
            queue.trySend(job)
        }
    }
}
