/*
 * Builds click and state callbacks for the white-noise screens. Each returned lambda captures its
 * arguments when it is built and runs its steps only when invoked.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import chat.imagepreview.ImagePreviewModalView
import chat.imagepreview.SavePhotoCoroutine
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.history.data.local.SomoCard
import kotlinx.coroutines.launch

/** 白噪音相关操作 Lambda：首页气泡点击、顶栏返回、保存图片到相册、按条件复位状态。 */
internal fun WhiteNoiseHomeBubbleClickLambda(state: WhiteNoisePlayState, resumedState: LifecycleOwner, onEnterComposable: () -> Unit, resumed: Boolean): () -> Unit {
    return {
        // Tracking gets true only when resumed was passed as true and the owner is currently at
        // least RESUMED. onEnterComposable runs after tracking either way.
        WhiteNoiseHomeBubbles.trackBubbleClick(state, resumed && resumedState.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
        onEnterComposable()
    }
}

/**
 * The back click is tracked only when restoreGeneration is non-null and skipTracking is false.
 * onBack always runs.
 */
internal fun WhiteNoiseNavClickLambda(restoreGeneration: Int?, skipTracking: Boolean, sourceScene: String, onBack: () -> Unit): () -> Unit = { if (restoreGeneration != null && !skipTracking) UbaTracker.trackClick(restoreGeneration, sourceScene, "main_wn_top_bar_back"); onBack() }

internal fun SaveToAlbumClickLambda(view: ImagePreviewModalView, media: SomoCard, saveOption: Boolean, success: String): () -> Unit {
    return {
        view.isBlurReady = true
        val binding = view.binding
        // The save text is disabled and relabelled before the save coroutine launches, so a second
        // tap cannot start another save while it stays disabled.
        binding.saveToAlbumText.isEnabled = false
        binding.saveToAlbumText.text = view.context.getString(R.string.image_preview_saving)
        view.lifecycleOwner.lifecycleScope.launch(block = SavePhotoCoroutine(media, view, saveOption, success, null))
    }
}

/**
 * Hides the loading view only when enabled is true and neither state nor timeoutState is set;
 * otherwise its visibility is left unchanged.
 */
internal fun LoadingDebounceLambda(enabled: Boolean, state: MutableState<Boolean>, timeoutState: MutableState<Boolean>, visibleState: MutableState<Boolean>): () -> Unit = { if (enabled && !state.value && !timeoutState.value) visibleState.value = false }
