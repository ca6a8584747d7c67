/*
 * Provides the cleanup a DisposableEffect runs when a mindfulness page leaves composition. It
 * cancels the page's pending job, deactivates its view, releases the embedded host, destroys the
 * image controller, and calls both callbacks with null.
 */
package com.soltarex.somo.feature.history.ui.screen

import android.view.ViewGroup
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import app.history.bracelet.MindfulnessTimelineItem
import app.mindfulness.ui.BackgroundImageController
import com.soltarex.somo.basework.common.utils.SomoLog
import kotlinx.coroutines.Job
import mindfulness.MindfulnessOverlayHost

/**
 * 页面离开组合时取消后台任务、重置视图与图片控制器；Bitmap 池保留在 Screen 作用域。
 */
class MindfulnessPoolDisposable(
    private val page: Int,
    private val item: MindfulnessTimelineItem,
    private val session: MindfulnessOverlayHost?,
    private val onDismiss: (Any?) -> Unit,
    private val onClear: (Any?) -> Unit,
    private val pendingJob: MutableState<Job?>,
    private val viewRef: MutableState<ViewGroup?>,
    private val pendingHandle: MutableState<BackgroundImageController?>,
) : DisposableEffectResult {
    override fun dispose() {
        SomoLog.i("MDF/BgPool", "onDispose page=$page itemId=${item.id} (Bitmap pool remains at Screen scope)")
        // The job and the controller are set back to null after being cancelled or destroyed, so
        // the shared holders show nothing left over for the next reader.
        pendingJob.value?.cancel()
        pendingJob.value = null
        viewRef.value?.isActivated = false
        session?.releaseEmbedded()
        pendingHandle.value?.destroy()
        pendingHandle.value = null
        onDismiss(null)
        onClear(null)
    }
}
