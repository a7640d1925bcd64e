/*
 * Music file entry by name, with selection kept outside equality.
 */
package com.tormeria.module.glasses.bean

data class GlassesMusicBean(val fileName: String) {
    var isSelected: Boolean = false
}
