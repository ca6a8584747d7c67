package app.mindfulness.coroutines

/**
 * Outcome of deleting timeline entries: [DeleteSuccess] or [DeleteFailure].
 */
sealed class DeleteResult

/**
 * A null message makes the screen show the generic delete-failed text.
 */
data class DeleteFailure(
    @JvmField val message: String?,
) : DeleteResult()
