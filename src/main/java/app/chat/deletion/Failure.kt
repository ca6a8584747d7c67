/*
 * DeletionResult case that wraps the exception an operation ended with.
 */
package app.chat.deletion

data class Failure(
    val error: Exception,
) : DeletionResult()
