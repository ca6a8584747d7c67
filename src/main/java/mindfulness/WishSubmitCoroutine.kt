package mindfulness

import app.flow.DispatchLambda
import com.soltarex.somo.feature.mindfulness.bridge.MindfulnessWishRequest
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSession
import kotlin.coroutines.coroutineContext

internal class WishSubmitCoroutine(
    private val request: MindfulnessWishRequest,
    private val viewModel: WishSubmitController
) {
    suspend fun run(): MindfulnessSession? {
        // The callback captures the calling coroutine's context.
        val callback = DispatchLambda(22, coroutineContext, viewModel)
        // Only SAVE goes to requestSave. Every other kind is submitted as a wish.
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
