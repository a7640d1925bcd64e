package app.logging

/**
 * Priority of a log line, from least to most severe.
 */
enum class LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR
}
