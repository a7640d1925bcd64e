package cameramodel

/**
 * Which sensor interface the camera stream is taken from.
 */
enum class CameraSource {
    DVP
}
