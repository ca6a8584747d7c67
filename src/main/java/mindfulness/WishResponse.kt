/*
 * Pairs a wish request with its outcome: a success flag plus an optional session, code and
 * message, each null by default.
 */
package mindfulness

import com.soltarex.somo.feature.mindfulness.bridge.MindfulnessWishRequest
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSession

data class WishResponse(
    val request: MindfulnessWishRequest,
    val success: Boolean,
    val session: MindfulnessSession? = null,
    val code: Int? = null,
    val message: String? = null
) {
    override fun toString(): String =
        "Response(request=$request, success=$success, session=$session, code=$code, message=$message)"
}
