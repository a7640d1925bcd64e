package cameramodel

import android.graphics.Bitmap

/**
 * A decoded and filtered camera picture with the filter type and rotate flag of its task.
 */
class DecodedFrame(private val bitmap: Bitmap, val filterType: Int, val isRotate: Boolean) {
    fun image(): Bitmap = bitmap
}
