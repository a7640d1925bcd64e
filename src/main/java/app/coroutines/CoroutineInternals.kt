// The coroutine debug probes of the standard library are internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.jvm.internal.probeCoroutineResumed

// Completes the scope with the wrapped cause and rethrows it.
private fun ScopeCoroutine<*>.completeAndRethrow(e: DispatchException): Nothing {
    makeCompleting(CompletedExceptionally(e.cause))
    throw e.cause
}

// True unless the exception was raised for this very scope.
private fun ScopeCoroutine<*>.isNotOwnException(e: Throwable): Boolean =
    e !is TimeoutCancellationException || e.coroutine !== this

// Runs the block in the current thread, within the completion's thread context.
internal fun <R, T> (suspend (R) -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = actualCompletion.context
        val oldValue = updateThreadContext(context, null)
        try {
            probeCoroutineResumed(actualCompletion)
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            // The thread context is restored even when the block throws before suspending.
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // Errors thrown while starting go to the completion, not the caller. A DispatchException is
        // unwrapped first.
        val cause = if (e is DispatchException) e.cause else e
        actualCompletion.resumeWith(Result.failure(cause))
        return
    }
    // A suspended block resumes the completion itself later.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

internal fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? =
    undispatchedResult(true, receiver, block)

internal fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturnIgnoreOwnException(
    receiver: R,
    block: suspend R.() -> T
): Any? = undispatchedResult(false, receiver, block)

// Starts the block undispatched and returns its result, or COROUTINE_SUSPENDED if it has not finished yet.
private fun <T, R> ScopeCoroutine<T>.undispatchedResult(
    alwaysThrow: Boolean,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    var result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: DispatchException) {
        // A DispatchException completes the scope and reaches the caller instead of becoming the
        // result.
        completeAndRethrow(e)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // Children are still running, so the caller is told the block suspended.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    afterCompletionUndispatched()
    if (state is CompletedExceptionally) {
        // With alwaysThrow, or for a failure not raised for this scope, the cause is thrown. This
        // scope's own exception is thrown only if the block itself failed. Otherwise the block's
        // value is returned.
        if (alwaysThrow || isNotOwnException(state.cause)) {
            throw state.cause
        }
        if (result is CompletedExceptionally) {
            throw result.cause
        }
    } else {
        result = state.unboxState()
    }
    return result
}
