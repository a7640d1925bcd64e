// Stand-in for FFmpegKit's com.arthenica.ffmpegkit.StreamInformation (not served by Maven Central):
// one stream of a media file, with its properties under ffprobe's key names.
package com.arthenica.ffmpegkit;

import java.util.Map;

public class StreamInformation {
    private final Map<String, String> properties;

    StreamInformation(Map<String, String> properties) {
        this.properties = properties;
    }

    public String getStringProperty(String key) {
        return properties.get(key);
    }

    public String getType() {
        return properties.get("codec_type");
    }

    public String getFormat() {
        return properties.get("pix_fmt");
    }

    /** "num/den"; "" when unknown */
    public String getRealFrameRate() {
        String value = properties.get("r_frame_rate");
        return value == null ? "" : value;
    }

    public String getSampleAspectRatio() {
        return properties.get("sample_aspect_ratio");
    }
}
