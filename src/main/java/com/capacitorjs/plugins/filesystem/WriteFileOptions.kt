package com.capacitorjs.plugins.filesystem

import k8.k
import k8.l.b_2

/**
 * Data class, so equality and copy cover both the target and options.
 */
data class WriteFileOptions(
    val uri: b_2,
    val options: k
)
