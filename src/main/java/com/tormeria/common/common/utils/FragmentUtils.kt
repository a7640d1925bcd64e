/*
 * Fragment extensions that launch coroutines in the view lifecycle scope, so the work is cancelled
 * when the fragment's view is destroyed. Each one returns without doing anything unless the
 * fragment has a view and is added. Each also prints the stack trace of any exception from the
 * launch or from the block rather than letting it propagate.
 */
package com.tormeria.common.common.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun Fragment.safeRepeatOnStart(block: suspend CoroutineScope.() -> Unit) {
    // Reading viewLifecycleOwner with no view throws, so this check comes first, and the outer
    // catch covers anything the check misses.
    if (view == null || !isAdded) return
    try {
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            val lifecycle = viewLifecycleOwner.lifecycle
            // The block restarts each time the view reaches STARTED and is cancelled on STOPPED,
            // so it must tolerate running several times.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                try {
                    block()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}


fun Fragment.safeLaunch(block: () -> Unit) {
    if (view == null || !isAdded) return
    try {
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            try {
                block()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Fragment.safeDispatchersMain(block: () -> Unit) {
    if (view == null || !isAdded) return
    try {
        val lifecycleOwner = viewLifecycleOwner
        // lifecycleScope already defaults to Main.immediate, so Dispatchers.Main here dispatches
        // the block rather than running it immediately.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            try {
                block()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
