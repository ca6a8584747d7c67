/*
 * Runs one share request and then settles the view model.
 */
package dorlera

import android.content.Context
import com.soltarex.somo.basework.common.livephoto.SomoShareManager
import com.soltarex.somo.feature.history.viewmodel.DorleRaViewModel
import kotlinx.coroutines.flow.update

/** 调用 [SomoShareManager] 分享；完成后恢复 isSharing，失败时发送 Toast 事件。 */
internal class ShareDorleRaAction(
    private val context: Context,
    private val shareTitle: String,
    private val shareText: String,
    private val withLivePhoto: Boolean,
    private val viewModel: DorleRaViewModel,
) {
    suspend fun run() {
        val result = SomoShareManager.share(
            context = context,
            shareTitle = shareTitle,
            shareText = shareText,
            isLivePhotoTrigger = withLivePhoto,
        )
        // Cleared once share returns, whatever the result, so the sharing flag is reset after both
        // success and failure.
        viewModel.uiState.update { it.copy(isSharing = false) }
        when (result) {
            is SomoShareManager.ShareResult.Success -> Unit
            is SomoShareManager.ShareResult.Failure -> {
                // Only a failure produces an event, carrying the message from the share result;
                // success needs no further feedback.
                viewModel.eventChannel.n(ShowToast(result.message))
            }
        }
    }
}
