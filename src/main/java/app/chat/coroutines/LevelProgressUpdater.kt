/*
 * Turns dB levels into amplitude flow values without suspending.
 */
package app.chat.coroutines

import com.soltarex.somo.feature.chat.viewmodel.ConversationViewModel

// 把 [-60, 0] 的电平线性映射到 [0, 1]
class LevelProgressUpdater(
    private val viewModel: ConversationViewModel
) : (Float) -> Unit {
    /**
     * Example: -30 dB gives 0.5, and -75 dB is clamped to 0.
     */
    override fun invoke(volumeDb: Float) { viewModel.amplitude.tryEmit(((volumeDb + 60.0f) / 60.0f).coerceIn(0.0f, 1.0f)) }
}
