/*
 * Holds one video shake record with its name, URL, MD5 and token, plus a save timestamp that is
 * assigned after construction.
 */
package com.tormeria.common.network.entity.glasses

class VideoShakeInfo(
    val code: String,
    val remark: String,
    val createTime: String,
    val videoShakeName: String,
    val videoShakeUrl: String,
    val videoShakeMd5: String,
    val videoShakeToken: String
) {
    /**
     * Starts at zero and is not a constructor property.
     */
    var saveTimeStamp = 0L
    /**
     * Is written out by hand because a plain class would otherwise print only its identity.
     */
    override fun toString(): String {
        return "VideoShakeInfo(code='$code', remark='$remark', createTime='$createTime', videoShakeName='$videoShakeName', videoShakeUrl='$videoShakeUrl', videoShakeMd5='$videoShakeMd5', videoShakeToken='$videoShakeToken', saveTimeStamp=$saveTimeStamp)"
    }
}
