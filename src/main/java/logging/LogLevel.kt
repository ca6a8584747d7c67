package logging

/** Level of a Logger2 line. */
enum class LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR;

    companion object {
        /** Level of the lines written without one. */
        @JvmField
        val DEFAULT_LEVEL: LogLevel = INFO
    }
}
