package app.callback

/**
 * Pairs a request id with the callback that receives the start result.
 */
data class StartCallback(
    val id: Long,
    val callback: (Result<Boolean>) -> Unit
)
