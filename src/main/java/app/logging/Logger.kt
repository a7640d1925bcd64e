package app.logging

object Logger {
    /**
     * The callers' handle on this object (Logger.instance in Java and Kotlin).
     */
    @JvmField
    val instance: Logger = this

    private var enabled: Boolean = false
    var verboseEnabled: Boolean = false

    fun debug(tag: String, msg: String) {
        if (enabled) {
            sink?.log(LogLevel.DEBUG, tag, msg)
        }
    }

    // Verbose output needs both the global [enabled] switch and the
    // [verboseEnabled] switch (default false); it is written at DEBUG level.
    fun verbose(tag: String, msg: String) {
        if (verboseEnabled && enabled) {
            sink?.log(LogLevel.DEBUG, tag, msg)
        }
    }

    /**
     * A null message is dropped; like every level, errors are written only after setEnabled(true),
     * since [enabled] starts false.
     */
    fun error(tag: String, msg: String?) {
        if (msg != null && enabled) {
            sink?.log(LogLevel.ERROR, tag, msg)
        }
    }

    fun info(tag: String, msg: String) {
        if (enabled) {
            sink?.log(LogLevel.INFO, tag, msg)
        }
    }

    fun isDebug(): Boolean = enabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    private val levels: MutableList<LogLevel> by lazy {
        mutableListOf(LogLevel.VERBOSE, LogLevel.DEBUG, LogLevel.INFO, LogLevel.WARN, LogLevel.ERROR)
    }
    /**
     * Starts as Logcat; setSink(null) silences all output even while enabled.
     */
    private var sink: LogSink? = LogcatLogger()

    fun setSink(sink: LogSink?) {
        this.sink = sink
    }
}
