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
    val videoListener: VideoListener? = null,
    val source: CameraSource = CameraSource.DVP,
    val rotation: Rotation = Rotation.ROTATE_0
) {
    /**
     * Collects the stream settings a caller gives; the rest keep the constructor's defaults.
     */
    class Builder {
        private var source = CameraSource.DVP
        private var rotation = Rotation.ROTATE_0
        private var codec = CodecType.H264
        private var width = 0
        private var height = 0
        private var listener: VideoListener? = null

        fun source(source: CameraSource) = apply { this.source = source }

        fun rotation(rotation: Rotation) = apply { this.rotation = rotation }

        fun codec(codec: CodecType) = apply { this.codec = codec }

        fun width(width: Int) = apply { this.width = width }

        fun height(height: Int) = apply { this.height = height }

        fun listener(listener: VideoListener?) = apply { this.listener = listener }

        fun build() = CameraOptions(
            width = width,
            height = height,
            codecType = codec.code,
            videoListener = listener,
            source = source,
            rotation = rotation
        )
    }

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
