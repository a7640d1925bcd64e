/*
 * Immutable holder of one banner's id, placement, targeting and jump values; unlike most siblings
 * here it carries no launch or session id.
 */
package com.tormeria.common.burypoint

class H5ExtendInfo(
    val bannerId: Int,
    val bannerName: String,
    val bannerPosition: String,
    val bannerDevicesize: String,
    val bannerCountry: String,
    val bannerOs: String,
    val bannerDevice: String,
    val bannerLanguage: String,
    val bannerJumpType: String,
    val bannerJumpLink: String,
    val bannerExtend: String,
    val bannerWatchversion: String,
    val bannerSort: String)
