package com.tormeria.common.network.entity.gift

/**
 * 表盘下载信息。
 */
data class DialDownloadInfo(
    val file_url: String = "",
    val package_type: Int = 1
)
