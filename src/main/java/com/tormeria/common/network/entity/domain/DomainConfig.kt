/*
 * Groups keyed DomainBean entries with an Android concurrency limit and optional bundle-monitor
 * settings.
 */
package com.tormeria.common.network.entity.domain

import java.io.Serializable

data class DomainConfig(
    var requestConfig: Map<String, DomainBean>?,
    var maxConcurrencyAndroid: Int = 0,
    val androidBundleMonitor: AndroidBundleMonitor? = null,
) : Serializable
