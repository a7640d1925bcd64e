/*
 * Adapts a FlowBus.Callback into a FlowCollector by passing each emitted value to onAction.
 */
package com.tormeria.common.utils

import kotlinx.coroutines.flow.FlowCollector

internal class ActionCollector<T>(private val action: FlowBus.Callback<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        action.onAction(value)
    }
}
