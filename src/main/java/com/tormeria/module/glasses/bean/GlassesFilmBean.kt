/*
 * Serializable film entry wrapping file beans; topic and savePath are body fields, so equality
 * ignores them.
 */
package com.tormeria.module.glasses.bean

import java.io.Serializable

data class GlassesFilmBean(val fileBeans: List<GlassesFilmFileBean>): Serializable {
    var topic: GlassesFilmTopicBean = GlassesFilmTopicBean("001")
    var savePath:String = ""
}
