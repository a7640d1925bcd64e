/*
 * Describes a jump target as an integer type plus info and extra info strings, and can be
 * Java-serialized.
 */
package com.tormeria.common.network.entity.opts

import java.io.Serializable

data class OptsJumpModel(
    val jumpType: Int,
    val jumpInfo: String,
    val extendInfo: String
):Serializable{
    /**
     * Both start at -1 and sit outside the constructor, so equals and copy ignore them.
     */
    var type: Int = -1
    var adId : Int = -1
}
