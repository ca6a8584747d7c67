package app.load

/**
 * Loading state of a screen's data.
 */
enum class LoadState {
    IDLE,
    LOADING,
    NORMAL,
    FAILED
}
