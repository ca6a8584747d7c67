/*
 * Serialises push register and unregister requests through an unbounded channel, drained by one
 * coroutine launched in the given scope at construction. Callers enqueue without suspending.
 * Ordinary exceptions go to onFailure, so one failed operation does not stop later ones, while
 * cancellation ends the loop.
 */
package com.soltarex.somo.feature.push

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class PushBindingQueue(
    scope: CoroutineScope,
    private val revokeAccount: suspend (String) -> Boolean,
    private val onUnregistered: () -> Unit,
    private val registerToken: () -> Unit,
    private val onFailure: (Throwable) -> Unit,
) {
    private val operations = Channel<Operation>(Channel.UNLIMITED)

    init {
        // Handles binding operations one at a time, in the order they were enqueued.
        scope.launch {
            for (operation in operations) {
                try {
                    when (operation) {
                        is Operation.Unregister -> {
                            // A false from revokeAccount counts as a failure: onUnregistered is
                            // skipped and onFailure receives this exception.
                            if (!revokeAccount(operation.userId)) {
                                throw IllegalStateException("Push revoke returned success=false")
                            }
                            onUnregistered()
                        }

                        Operation.Register -> registerToken()
                    }
                } catch (e: CancellationException) {
                    // Rethrown so that cancelling the scope stops the consumer instead of being
                    // reported through onFailure.
                    throw e
                } catch (e: Exception) {
                    onFailure(e)
                }
            }
        }
    }

    fun register() {
        operations.trySend(Operation.Register)
    }

    fun unregister(userId: String) {
        // Blank ids and "0" are dropped without enqueuing anything.
        if (userId.isBlank() || userId == "0") return
        operations.trySend(Operation.Unregister(userId))
    }

    sealed interface Operation {
        object Register : Operation
        data class Unregister(val userId: String) : Operation
    }
}
