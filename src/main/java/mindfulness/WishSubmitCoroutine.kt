/*
 * Runs one wish request through the controller, calling requestSave for the SAVE kind and
 * submitWish for every other kind. The callback it passes checks that the calling coroutine is
 * still active before calling finish. If the coroutine was cancelled, the callback throws instead
 * of finishing.
 */
package mindfulness

import kotlinx.coroutines.ensureActive
import com.soltarex.somo.feature.mindfulness.bridge.MindfulnessWishRequest
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSession
import kotlin.coroutines.coroutineContext

internal class WishSubmitCoroutine(
    private val request: MindfulnessWishRequest,
    private val viewModel: WishSubmitController
) {
    suspend fun run(): MindfulnessSession? {
        val context = coroutineContext
        val callback = { context.ensureActive(); viewModel.finish() }
        return when (request.kind) {
            MindfulnessWishRequest.Kind.SAVE -> {
                viewModel.requestSave(request, callback)
            }
            else -> {
                viewModel.submitWish(request, callback)
            }
        }
    }
}
