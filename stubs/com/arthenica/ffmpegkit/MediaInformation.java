// Stand-in for FFmpegKit's com.arthenica.ffmpegkit.MediaInformation (not served by Maven Central):
// the streams of one media file.
package com.arthenica.ffmpegkit;

import java.util.List;

public class MediaInformation {
    private final List<StreamInformation> streams;

    MediaInformation(List<StreamInformation> streams) {
        this.streams = streams;
    }

    public List<StreamInformation> getStreams() {
        return streams;
    }
}
