/*
 * Adapts a plain function into a FlowCollector by calling it with each emitted value.
 */
package com.tormeria.common.utils

import kotlinx.coroutines.flow.FlowCollector

internal class ActionFunctionCollector<T>(private val action: (T) -> Unit) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        action(value)
    }
}
