/*
 * Wraps a Kotlin function as a java.util.function.Consumer, forwarding each accepted value to it
 * unchanged.
 */
package com.tormeria.commponent.module.device.glasses

import java.util.function.Consumer

private class ConsumerAdapter(private val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function(t)
    }
}
