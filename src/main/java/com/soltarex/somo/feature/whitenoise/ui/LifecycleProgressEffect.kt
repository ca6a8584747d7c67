/*
 * Clears the first-frame waiting mark, then, only when enabled, catalog content is shown and the
 * drag state is COMMITTED, runs the stall watcher while the lifecycle is RESUMED.
 */
package com.soltarex.somo.feature.whitenoise.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

/** 重置首帧等待标记；提交态且目录内容可见时，在 RESUMED 期间监视动画停滞。 */
internal suspend fun LifecycleProgressEffect(
    firstFrameWaitingTransitionId: MutableState<Long?>,
    enabled: Boolean,
    showCatalogContent: Boolean,
    catalogDragState: DragState,
    lifecycleOwner: LifecycleOwner,
    progressAnimatable: Animatable<Float, *>,
    transitionId: Long,
    targetProgress: Int,
) {
    // The mark is cleared on every call so that a mark left from an earlier transition cannot end
    // the new watcher's loop at once.
    firstFrameWaitingTransitionId.value = null
    if (enabled && showCatalogContent && catalogDragState == DragState.COMMITTED) {
        // repeatOnLifecycle cancels the watcher when the lifecycle leaves RESUMED and restarts it
        // with a fresh baseline on return, suspending here until the lifecycle is destroyed.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            ProgressStallWatcher(progressAnimatable, firstFrameWaitingTransitionId, transitionId, targetProgress)
        }
    }
}
