/*
 * Declares a safeLaunch extension on any LifecycleOwner, with the same signature as the Fragment
 * version.
 */
package com.tormeria.common.common.utils

import androidx.lifecycle.LifecycleOwner

fun LifecycleOwner.safeLaunch(block: () -> Unit) {
}
