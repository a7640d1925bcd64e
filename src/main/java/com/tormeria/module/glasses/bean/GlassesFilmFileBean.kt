/*
 * Serializable file entry with its local path, source type and an ossPath set later.
 */
package com.tormeria.module.glasses.bean

import java.io.Serializable

data class GlassesFilmFileBean(val filePath: String, val sourceType: Int) : Serializable {
    var ossPath: String? = null
}
