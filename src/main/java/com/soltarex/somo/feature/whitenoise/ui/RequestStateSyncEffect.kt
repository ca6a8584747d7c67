/*
 * Folds one Glide request result into the shared hero state. It acts only when hasError is false,
 * and it changes the state only for the item that equals the pending asset.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.runtime.MutableState
import com.bumptech.glide.integration.compose.RequestState
import kotlinx.coroutines.CoroutineScope

/**
 * 根据 Glide 请求结果同步 hero 状态：加载成功且 [item] 是待切换的背景时，若还没有当前背景就直接设为当前，
 * 否则标记待切换背景已就绪；加载失败且尚未就绪时记录该资源。
 */
internal fun RequestStateSyncEffect(
    hasError: Boolean,
    request: RequestState,
    item: HeroAsset,
    uiStateUpdater: MutableState<WhiteNoiseHeroState>
): suspend CoroutineScope.() -> Unit = {
    if (!hasError) {
        uiStateUpdater.value = if (request is RequestState.Success) {
            val state = uiStateUpdater.value
            if (item.equals(state.pending)) {
                if (state.current == null) {
                    // On the first load, with no current background, the item becomes current at
                    // once and pending is cleared. When a background is already current, only
                    // isPendingLoaded is set and current stays as it is.
                    state.copy(current = item, pending = null, resolved = item)
                } else {
                    state.copy(isPendingLoaded = true)
                }
            } else {
                state
            }
        } else if (request == RequestState.Failure) {
            val state = uiStateUpdater.value
            if (item.equals(state.pending) && !state.isPendingLoaded) {
                // A failure for a pending item that already loaded is ignored, so resolved is set
                // only for items that never loaded.
                state.copy(resolved = item)
            } else {
                state
            }
        } else {
            uiStateUpdater.value
        }
    }
}
