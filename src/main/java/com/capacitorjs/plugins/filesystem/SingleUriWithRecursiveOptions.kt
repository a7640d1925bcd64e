/*
 * Pairs an unresolved filesystem URI with a recursive flag for one call.
 */
package com.capacitorjs.plugins.filesystem

import io.ionic.libs.ionfilesystemlib.model.IONFILEUri

data class SingleUriWithRecursiveOptions(
    val uri: IONFILEUri.Unresolved,
    val recursive: Boolean
)
