/*
 * Immutable app market listing with identity, package, file, screenshot, text and version details.
 */
package com.tormeria.common.network.entity.device

data class AppMarketEntity(
    val id: Long,
    val name: String,
    val packageName: String,
    val typeId: Int,
    val type: String,
    val icon: String,
    val fileUrl: String,
    val fileSize: Long,
    val viewImageList: List<String>,
    val summary: String,
    val description: String,
    val virtualNum: Int,
    val version: String
) {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it; it
     * starts at -1.
     */
    var isInstall: Int = -1
}
