package cameramodel

/**
 * Rotation applied to the stream; degrees is the clockwise angle.
 */
enum class Rotation(val degrees: Int) {
    ROTATE_0(0)
}
