/*
 * Successful delete outcome, carrying the set of removed ids.
 */
package app.mindfulness.coroutines

data class DeleteSuccess(
    val removedIds: Set<String>,
) : DeleteResult()
