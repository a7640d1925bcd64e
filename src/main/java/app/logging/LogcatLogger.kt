/*
 * Implements LogSink by sending each message to the Android Log call that matches its level. The
 * tag and text pass through unchanged, and each private helper wraps exactly one Log method.
 */
package app.logging

import android.util.Log

class LogcatLogger : LogSink {
    private fun logVerbose(tag: String, msg: String) {
        Log.v(tag, msg)
    }

    private fun logDebug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    private fun logInfo(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    private fun logWarn(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    private fun logError(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    /**
     * Logger calls this method; each of the five listed levels goes to its own helper.
     */
    override fun log(logLevel: LogLevel, tag: String, msg: String) {
        when (logLevel) {
            LogLevel.VERBOSE -> logVerbose(tag, msg)
            LogLevel.DEBUG -> logDebug(tag, msg)
            LogLevel.INFO -> logInfo(tag, msg)
            LogLevel.WARN -> logWarn(tag, msg)
            LogLevel.ERROR -> logError(tag, msg)
        }
    }
}
