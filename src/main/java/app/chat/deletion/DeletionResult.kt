package app.chat.deletion

/**
 * Result of a bubble deletion: [Success], [Pending] (kept and retried later) or [Failure].
 */
sealed class DeletionResult
