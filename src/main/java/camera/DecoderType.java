package camera;

/**
 * Which native decoder FFmpegDecoder drives. TELROLIN waits for a frame that starts with an SPS
 * before it decodes.
 */
public enum DecoderType {
    TELROLIN,
    FFMPEG
}
