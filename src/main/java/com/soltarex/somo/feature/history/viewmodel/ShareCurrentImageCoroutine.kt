/*
 * Shares an image through SomoShareManager, then clears the view model's isSharing flag whatever
 * the outcome, and sends a toast with the failure message only when the share returns Failure.
 */
package com.soltarex.somo.feature.history.viewmodel

import android.content.Context
import com.soltarex.somo.basework.common.livephoto.SomoShareManager
import kotlinx.coroutines.flow.update

/**
 * 分享当前展示的图片（协程块）
 */
suspend fun ShareCurrentImageCoroutine(
    context: Context,
    imagePath: String,
    title: String,
    withWatermark: Boolean,
    viewModel: DorleRaViewModel
) {

    val result = SomoShareManager.share(
        context,
        imagePath,
        title,
        withWatermark
    )
    viewModel.uiState.update { it.copy(isSharing = false) }
    if (result is SomoShareManager.ShareResult.Failure) {
        viewModel.eventChannel.trySend(
            UiEvent.ShowToast(result.message)
        )
    }

}
