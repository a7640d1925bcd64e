/*
 * An unchanging set of share data: a type number that defaults to 1, text, a link, media paths and
 * a thumbnail given as a Bitmap or a URL.
 */
package com.tormeria.commonui.dialog.sharedialog

import android.graphics.Bitmap

class BaseShareContent(
    val type: Int = 1,
    val title: String? = null,
    val description: String? = null,
    val url: String? = null,
    val imagePath: String? = null,
    val videoPath: String? = null,
    val thumbBitmap: Bitmap? = null,
    val thumbUrl: String? = null
)
