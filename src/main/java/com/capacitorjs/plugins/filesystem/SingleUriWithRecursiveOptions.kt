package com.capacitorjs.plugins.filesystem

import k8.l.b_2

/**
 * Data class, so equality and copy cover both fields.
 */
data class SingleUriWithRecursiveOptions(
    val uri: b_2,
    val recursive: Boolean
)
