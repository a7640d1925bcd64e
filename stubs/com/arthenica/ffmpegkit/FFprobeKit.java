// Stand-in for FFmpegKit's com.arthenica.ffmpegkit.FFprobeKit (not served by Maven Central): the
// served ffprobe program (org.bytedeco:ffmpeg, run as FFmpegKit runs ffmpeg) lists the file's streams,
// each with its properties under ffprobe's key names; those ffprobe leaves unknown ("N/A") stay unset.
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FFprobeKit {

    private FFprobeKit() {
    }

    public static MediaInformationSession getMediaInformation(String path) {
        FFmpegSession session = FFmpegKit.run(org.bytedeco.ffmpeg.ffprobe.class, path,
                Arrays.asList("-v", "error", "-show_streams", path));
        if (!ReturnCode.isSuccess(session.getReturnCode())) {
            return new MediaInformationSession(null);
        }
        List<StreamInformation> streams = new ArrayList<>();
        Map<String, String> properties = null;
        for (String line : session.getAllLogsAsString().split("\n")) {
            int equals = line.indexOf('=');
            if (line.equals("[STREAM]")) {
                properties = new HashMap<>();
                streams.add(new StreamInformation(properties));
            } else if (properties != null && equals > 0 && !line.substring(equals + 1).equals("N/A")) {
                properties.put(line.substring(0, equals), line.substring(equals + 1));
            }
        }
        return new MediaInformationSession(new MediaInformation(streams));
    }
}
