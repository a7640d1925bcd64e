/*
 * Serializable bundle-monitor settings; defaults are enabled, clear-all on, total size zero.
 */
package com.tormeria.common.network.entity.domain

import java.io.Serializable

data class AndroidBundleMonitor(
    val enable:Boolean = true,
    val totalSize:Int = 0,

    val isClearAll:Boolean = true
) : Serializable {
}
