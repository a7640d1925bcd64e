// Stand-in for FFmpegKit's com.arthenica.ffmpegkit.FFprobeKit (not served by Maven Central). Without
// ffprobe, the streams are read with Android's MediaExtractor: type, frame rate, duration (seconds)
// and size, under ffprobe's key names. Properties MediaExtractor does not give stay unset.
package com.arthenica.ffmpegkit;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FFprobeKit {

    private FFprobeKit() {
    }

    public static MediaInformationSession getMediaInformation(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            List<StreamInformation> streams = new ArrayList<>();
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                Map<String, String> properties = new HashMap<>();
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null) {
                    properties.put("codec_type", mime.substring(0, Math.max(0, mime.indexOf('/'))));
                }
                if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    int fps = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                    properties.put("r_frame_rate", fps + "/1");
                    properties.put("avg_frame_rate", fps + "/1");
                }
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    properties.put("duration", String.valueOf(format.getLong(MediaFormat.KEY_DURATION) / 1_000_000.0));
                }
                if (format.containsKey(MediaFormat.KEY_WIDTH)) {
                    properties.put("width", String.valueOf(format.getInteger(MediaFormat.KEY_WIDTH)));
                }
                if (format.containsKey(MediaFormat.KEY_HEIGHT)) {
                    properties.put("height", String.valueOf(format.getInteger(MediaFormat.KEY_HEIGHT)));
                }
                streams.add(new StreamInformation(properties));
            }
            return new MediaInformationSession(new MediaInformation(streams));
        } catch (Exception e) {
            return new MediaInformationSession(null);
        } finally {
            extractor.release();
        }
    }
}
