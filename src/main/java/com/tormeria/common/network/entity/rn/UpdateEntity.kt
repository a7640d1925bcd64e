/*
 * Carries one update package's metadata: app identity, version and runtime version, priority,
 * entry page, page list, download URL, status and timestamps.
 */
package com.tormeria.common.network.entity.rn

data class UpdateEntity(
    val id: Int,
    val appId: String,
    val appName: String,
    val appKey: String,
    val version: Int,
    val runtimeVersion: Int,
    val priority: Int,
    val entryPageCode: String,
    val entryPageId: Long,
    val pages: MutableList<String>,
    val packageUrl: String,
    val status: Int,
    val createTime: Long,
    val updateTime: Long
)
