package app.logging

/**
 * Receives every line Logger lets through.
 */
interface LogSink {
    fun log(logLevel: LogLevel, tag: String, msg: String)
}
