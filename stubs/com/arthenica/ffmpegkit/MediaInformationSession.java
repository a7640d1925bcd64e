// Stand-in for FFmpegKit's com.arthenica.ffmpegkit.MediaInformationSession (not served by Maven
// Central): the result of one FFprobeKit.getMediaInformation call; null information when unreadable.
package com.arthenica.ffmpegkit;

public class MediaInformationSession {
    private final MediaInformation mediaInformation;

    MediaInformationSession(MediaInformation mediaInformation) {
        this.mediaInformation = mediaInformation;
    }

    public MediaInformation getMediaInformation() {
        return mediaInformation;
    }
}
