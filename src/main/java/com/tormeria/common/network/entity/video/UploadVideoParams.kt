/*
 * Mutable video-upload fields, all defaulted so an empty instance can be filled in step by step;
 * both category levels default to -1.
 */
package com.tormeria.common.network.entity.video

data class UploadVideoParams(
    var coverUrl: String="",
    var width: Int=0,
    var height: Int=0,
    var categoryUrl: String="",
    var categoryTitle: String="",
    var categoryContent: String="",
    var categorySize: Double=0.0,
    var categoryDuration: Long=0,
    var categoryLevel1: Int=-1,
    var categoryLevel2: Int=-1,
    var country: Int=0,
    var selfClarification: String="",
    var categoryVisibility: String=""
)
