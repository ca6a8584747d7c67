/*
 * Holds the kind, session id, and selected wish text and source of a wish request. The secondary
 * constructor copies these from a MindfulnessWishRequest.
 */
package mindfulness

import com.soltarex.somo.feature.mindfulness.bridge.MindfulnessWishRequest

data class WishIntent(
    val kind: MindfulnessWishRequest.Kind,
    val sessionId: String,
    val wishText: String,
    val wishSource: String?
) {
    constructor(request: MindfulnessWishRequest) : this(
        kind = request.kind,
        sessionId = request.sessionId,
        wishText = request.selectedWishText,
        wishSource = request.selectedWishSource
    )

    override fun toString(): String =
        "Intent(kind=$kind, sessionId=$sessionId, text=$wishText, source=$wishSource)"
}
