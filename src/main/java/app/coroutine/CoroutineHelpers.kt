// CancellableContinuationImpl and DefaultDelay are internal to kotlinx.coroutines.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class)

package app.coroutine

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi

// Suspends without ever resuming normally: the continuation is never resumed here,
// so the wait only ends through cancellation.
suspend fun awaitCancellation(): Nothing {
    // Nothing resumes the continuation here, so the only way out of this block is through
    // cancellation.
    suspendCoroutineUninterceptedOrReturn<Nothing> { it ->
        val cancellable = CancellableContinuationImpl(it.intercepted(), 1)
        // initCancellability ties the continuation to the caller's Job, so cancelling the caller
        // resumes it with an exception.
        cancellable.initCancellability()
        // No result has arrived yet, so getResult reports suspension and the coroutine stays
        // parked.
        cancellable.getResult()
    }
}

suspend fun delay(time: Long) {
    // Zero or negative times return at once without suspending: delay(0) and delay(-5) both return
    // immediately.
    if (time <= 0)
        return
    suspendCoroutineUninterceptedOrReturn<Unit> { it ->
        val cancellable = CancellableContinuationImpl(it.intercepted(), 1)
        cancellable.initCancellability()
        // Long.MAX_VALUE schedules nothing, so, as in awaitCancellation, only cancellation ends
        // the wait.
        if (time < Long.MAX_VALUE)
            // The dispatcher's Delay resumes the continuation after time milliseconds.
            delayDispatcher(cancellable.context).scheduleResumeAfterDelay(time, cancellable)
        cancellable.getResult()
    }
}

/**
 * The context's interceptor is used when it implements Delay; otherwise DefaultDelay is used, and
 * a HandlerDispatcher qualifies.
 */
fun delayDispatcher(context: CoroutineContext): Delay =
    (context[ContinuationInterceptor] as? Delay) ?: DefaultDelay
