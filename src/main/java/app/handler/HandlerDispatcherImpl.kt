/*
 * Wraps a kotlinx-coroutines-android Handler dispatcher as this package's HandlerDispatcher,
 * forwarding dispatch, dispatch checks, delays and timeouts to it.
 */
@file:OptIn(InternalCoroutinesApi::class)

package app.handler

import android.os.Handler
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Runnable
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * The Handler dispatcher of HandlerUtils: dispatching and delays are done by the Handler
 * dispatcher of kotlinx-coroutines-android for the same handler and name.
 */
internal class HandlerDispatcherImpl private constructor(
    private val delegate: kotlinx.coroutines.android.HandlerDispatcher
) : HandlerDispatcher() {

    /**
     * The name only labels the wrapped dispatcher in toString.
     */
    constructor(handler: Handler, name: String? = null) : this(handler.asCoroutineDispatcher(name))

    /**
     * Built on first use; when the delegate is already its own immediate form, this instance is
     * returned rather than a second wrapper.
     */
    override val immediate: HandlerDispatcher by lazy {
        if (delegate.immediate === delegate) this else HandlerDispatcherImpl(delegate.immediate)
    }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        delegate.isDispatchNeeded(context)

    override fun dispatch(context: CoroutineContext, block: Runnable) =
        delegate.dispatch(context, block)

    /**
     * The cast relies on the library dispatcher implementing Delay, so delays and timeouts are
     * scheduled on the handler.
     */
    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) =
        (delegate as Delay).scheduleResumeAfterDelay(timeMillis, continuation)

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle =
        (delegate as Delay).invokeOnTimeout(timeMillis, block, context)

    override fun toString(): String = delegate.toString()
}
