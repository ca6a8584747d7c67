package app.callback

/**
 * Pairs a request id with the callback that receives the start result.
 */
data class StartCallback(
    val id: Long,
    val callback: (Result<Boolean>) -> Unit
) {
    /** Reports the start outcome: true once playback started, false on release or failure. */
    fun deliver(started: Boolean) = callback(Result.success(started))
}
