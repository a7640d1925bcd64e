package cameramodel

/**
 * Stream codecs; code is the value sent in the open command's codec field.
 */
enum class CodecType(val code: Int) {
    H264(0),
    H265(1),
    MJPEG(2)
}
