package logging

/** Log stream a Logger2 line belongs to; it prefixes the tag ("APP_LOG/LongLink/..."). */
enum class LogCategory {
    APP_LOG,
    COMMON_LOG,
    CAPA_LOG,
    VIDEO,
}
