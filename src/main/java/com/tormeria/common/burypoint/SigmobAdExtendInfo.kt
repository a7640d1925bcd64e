/*
 * Bundles read-only ad ids, position, scene id and an ad info string with the base launch and
 * session ids, without its own toString.
 */
package com.tormeria.common.burypoint

class SigmobAdExtendInfo(
    val adAppid: String,
    val adId: String,
    val adName: String,
    val adPosition: String,
    val secenId: String,
    val adInfo: String,
    launchId: String,
    sessionId: String
) :
    BaseExtendInfo(launchId, sessionId)
