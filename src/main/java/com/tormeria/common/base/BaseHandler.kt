/*
 * Main-thread handler that holds its target only weakly and passes each message to onMessage along
 * with the target while it is alive.
 */
package com.tormeria.common.base

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.tormeria.common.log.LogUtils
import java.lang.ref.WeakReference

/**
 *<pre>
 *    desc   : 防止handler内存泄
 *</pre>
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseHandler<T : Any>(t: T) : Handler(Looper.getMainLooper()) {
    companion object {
        const val TAG = "BaseHandler"
    }

    private val mReference: WeakReference<T> = WeakReference(t)

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        val t = mReference.get()
        // Once the target is collected, messages are logged and dropped.
        if (t == null) {
            LogUtils.w(TAG, "handleMessage reference is null")
            return
        }

        onMessage(t, msg)
    }

    abstract fun onMessage(t: T, msg: Message)


}
