/*
 * Forwards results to onCallback only while the weakly held holder is alive.
 */
package com.tormeria.common.base

import java.lang.ref.WeakReference

abstract class SimpleCallback<H : Any, T>(h: H) : BaseCallback<T>() {

    val holder: WeakReference<H> = WeakReference(h)

    override fun callback(code: Int, t: T) {
        val h = holder.get()

        // Holder collected: result silently dropped.
        if (h == null) {
            return
        }

        onCallback(code, t)
    }


    abstract fun onCallback(code: Int, t: T)

}
