/*
 * Keeps one EventBus per string key and lets owners subscribe callbacks that run in a MainScope
 * coroutine for each event posted to that bus. by creates a bus on the first request for a key.
 * Each subscription is a collecting job stored under its owner object until unsubscribe cancels
 * it. post hands the event to a shared flow with no replay, so only subscribers collecting at that
 * moment receive it.
 */
package com.tormeria.common.utils

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

object FlowBus {
    private val busMap = mutableMapOf<String, EventBus<*>>()

    @Synchronized
    fun <T> by(key: String): EventBus<T> {
        if(!busMap.containsKey(key)) {
            busMap[key] = EventBus<T>()
        }
        // The cast is unchecked, so asking for one key with two different types returns the same
        // bus.
        return busMap[key] as EventBus<T>
    }

    fun interface Callback<T> {
        fun onAction(event: T)
    }

    class EventBus<T> {
        private val scope = MainScope()

        private val jobs = mutableMapOf<Any, Job>()

        /**
         * Up to 128 events are buffered for slow collectors. post uses tryEmit, which never
         * suspends and drops the event when the buffer is full.
         */
        private val events by lazy { MutableSharedFlow<T>(0, 128, BufferOverflow.SUSPEND) }

        @Synchronized
        fun subscribe(obj: Any, action: Callback<T>) {
            // An owner that is already subscribed keeps its first action, and the new one is
            // ignored.
            if(jobs.contains(obj)) {
                return
            }
            val job = scope.launch {
                events.collect (ActionCollector(action))
            }
            jobs[obj] = job
        }

        @Synchronized
        fun subscribe(obj: Any, action: (T) -> Unit) {
            if(jobs.contains(obj)) {
                return
            }
            val job = scope.launch {
                events.collect (ActionFunctionCollector(action))
            }
            jobs[obj] = job
        }

        @Synchronized
        fun unsubscribe(obj: Any) {
            jobs.remove(obj)?.apply {
                cancel()
            }
        }

        @Synchronized
        fun post(event: T) = scope.launch {
            events.tryEmit(event)
        }
    }
}
