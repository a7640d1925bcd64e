/*
 * Immutable holder of one pop-up's id, placement, targeting and jump values, with no launch or
 * session id.
 */
package com.tormeria.common.burypoint

class H5PopExtendInfo(
    val popID: Int,
    val popName: String,
    val popPosition: String,
    val popCountry: String,
    val popOs: String,
    val popDevice: String,
    val popLanguage: String,
    val popJumpType: String,
    val popJumpLink:String,
    val popExtend:String,
    val popSort: String
)
