// Stand-in for the log hook of the vendor headset OTA library (the one protocol.BaseSession stands
// in for), which no registry serves. Written from its callers: FOtaMgr routes the library's log
// lines to its own log with setLogger. Lines logged before a logger is set are dropped.
package logging;

public final class LogHook
{
    public static final int DEBUG = 3;
    public static final int WARN = 5;

    public interface Logger
    {
        void log(int level, String tag, String msg, Throwable throwable);
    }

    private static volatile Logger logger;

    private LogHook()
    {
    }

    public static void setLogger(Logger newLogger)
    {
        logger = newLogger;
    }

    public static void log(int level, String tag, String msg, Throwable throwable)
    {
        Logger current = logger;
        if (current != null)
            current.log(level, tag, msg, throwable);
    }
}
