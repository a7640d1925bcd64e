/*
 * Holds one aya keyed by ayaId. Its content, favorite and pageAlign can change, and favorite and
 * pageAlign start at 0.
 */
package com.tormeria.common.network.entity.qibla

class SceneContentBean( val ayaId : Int,
                        val aya : String,
                        var content : String,
                        var favorite : Int = 0,
                        var pageAlign: Int = 0)
