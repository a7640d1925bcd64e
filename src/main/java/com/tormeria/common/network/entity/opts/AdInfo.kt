/*
 * Describes one advertisement entry: its placement, image, jump target, screen, countries,
 * language, version range and sort order. As a data class it gets value-based equals, hashCode and
 * copy, and any nullable string may be absent.
 */
package com.tormeria.common.network.entity.opts

data class AdInfo(
    val id: Int,
    val name: String?,
    val advertisingPositionId: Int,
    val advertisingPositionName: String?,
    val img: String?,
    val platform: Int,
    val jumpType: String?,
    val jumpInfo: String?,
    val extendInfo: String?,
    val url: String?,
    val pageId: Int,
    val screenId: Int,
    val screenName: String?,
    val countryCodeStr: String,
    val productId: Int,
    val language: String?,
    val languageId: Int,
    val applicableVersion: Int,
    val obsoleteVersion: Int,
    val onlineTime: String?,
    val offlineTime: String?,
    val sort: Int
)
