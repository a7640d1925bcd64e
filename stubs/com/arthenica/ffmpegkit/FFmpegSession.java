// Stand-in for FFmpegKit's com.arthenica.ffmpegkit.FFmpegSession (not served by Maven Central): the
// result of one FFmpegKit.execute call.
package com.arthenica.ffmpegkit;

public class FFmpegSession {
    private final String command;
    private final ReturnCode returnCode;
    private final String logs;

    FFmpegSession(String command, ReturnCode returnCode, String logs) {
        this.command = command;
        this.returnCode = returnCode;
        this.logs = logs;
    }

    public String getCommand() {
        return command;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getAllLogsAsString() {
        return logs;
    }
}
