/*
 * Declares a sealed coroutine dispatcher that also implements Delay, so delayDispatcher can
 * schedule resumes on it.
 */
@file:OptIn(InternalCoroutinesApi::class)

package app.handler

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi

sealed class HandlerDispatcher : CoroutineDispatcher(), Delay {
    abstract val immediate: HandlerDispatcher
}
