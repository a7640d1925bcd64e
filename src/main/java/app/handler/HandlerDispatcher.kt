package app.handler

import app.coroutine.CoroutineDispatcher2
import app.coroutine.DelayedDispatcher

/**
 * Sealed, so every implementation lives in this package and module; each also schedules delays.
 */
sealed class HandlerDispatcher : CoroutineDispatcher2(), DelayedDispatcher {
    abstract val immediate: HandlerDispatcher
}
