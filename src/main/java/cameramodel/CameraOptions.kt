package cameramodel

import app.listener.VideoListener
import camera.DecoderType

/**
 * Stream settings sent in the open command (opcode 7) as eight 16-bit fields, the session they
 * belong to, the decoder to use and who gets the frames.
 */
class CameraOptions(
    val width: Int,
    val height: Int,
    val codecType: Int = CodecType.H264.code,
    val bitrate: Int = 0,
    val frameRate: Int = 0,
    val quality: Int = 0,
    val gop: Int = 0,
    val profile: Int = 0,
    val sessionId: Int = 0,
    val decoderType: DecoderType = DecoderType.TELROLIN,
    val videoListener: VideoListener? = null
) {
    /**
     * The codec the native decoder is created for.
     */
    val codecId: Int
        get() = codecType

    override fun toString(): String =
        "CameraOptions(width=$width, height=$height, codecType=$codecType, bitrate=$bitrate, " +
            "frameRate=$frameRate, quality=$quality, gop=$gop, profile=$profile, sessionId=$sessionId, " +
            "decoderType=$decoderType)"
}
