package mindfulness

import app.mindfulness.config.MindfulnessConfigStore
import com.soltarex.somo.feature.mindfulness.bridge.MindfulnessWishRequest
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSession

/**
 * Sends the page's wish requests one at a time: a SAVE stores a custom wish, a COMPLETE finishes
 * the practice with the chosen wish. [pendingRequest] and [state] tell the overlay whether a
 * request is in flight.
 */
class WishSubmitController(
    private val store: MindfulnessConfigStore,
    private val clientVersion: String?,
) {
    @JvmField var pendingRequest: MindfulnessWishRequest? = null
    @JvmField var state: WishClientState = WishClientState.IDLE

    suspend fun requestSave(request: MindfulnessWishRequest, callback: () -> Any?): MindfulnessSession? =
        send(request, callback)

    suspend fun submitWish(request: MindfulnessWishRequest, callback: () -> Any?): MindfulnessSession? =
        send(request, callback)

    private suspend fun send(request: MindfulnessWishRequest, callback: () -> Any?): MindfulnessSession? {
        pendingRequest = request
        state = WishClientState.SUBMITTING
        try {
            val session = store.submitWish(request, clientVersion)
            // The callback checks that the caller is still active before the result is used.
            callback()
            state = WishClientState.SUCCEEDED
            return session
        } catch (e: Throwable) {
            state = WishClientState.FAILED
            throw e
        } finally {
            pendingRequest = null
        }
    }

    /** Drops a request whose page has gone; a later request starts from IDLE. */
    fun finish() {
        pendingRequest = null
        if (state == WishClientState.SUBMITTING) state = WishClientState.IDLE
    }
}
