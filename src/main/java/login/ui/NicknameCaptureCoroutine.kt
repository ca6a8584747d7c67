/*
 * Runs at most once per captureDone flag, after a successful nickname submit while the screen is
 * resumed. It waits for scrolling to stop and for two frames, then captures the four elements into
 * a NicknameChatHandoff. Success or failure is recorded in NicknameMotionDiagnostics, captureDone
 * is set, and the current callback receives the handoff, or null on failure.
 */
package login.ui

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import androidx.lifecycle.Lifecycle
import app.load.NicknameUiState
import com.soltarex.somo.basework.common.onboarding.NicknameChatHandoff
import com.soltarex.somo.basework.common.onboarding.NicknameMotionDiagnostics
import com.soltarex.somo.feature.login.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import java.util.concurrent.CancellationException

/**
 * 条件满足时抓取前三个气泡和输入区，生成交接数据后回调 onCaptured。
 */
suspend fun CoroutineScope.NicknameCaptureCoroutine(
    chatState: NicknameUiState,
    lifecycleState: State<Lifecycle.State>,
    captureDone: MutableState<Boolean>,
    onCaptured: State<((NicknameChatHandoff?) -> Unit)?>,
    scrollState: State<Any?>,
    elements: List<CookieResultCallback>,
    rootView: View,
) {
    // If any condition fails, the function returns without waiting, capturing or setting
    // captureDone.
    if (chatState.submitSuccess &&
        lifecycleState.value.isAtLeast(Lifecycle.State.RESUMED) &&
        !captureDone.value &&
        onCaptured.value != null
    ) {
        // Suspends until the scroll state becomes ScrollState.Idle, which returns at once if it
        // already is.
        snapshotFlow { scrollState.value }
            .first { it == ScrollState.Idle }
        // Suspends across two frame callbacks before capturing.
        withFrameNanos {}
        withFrameNanos {}
        NicknameMotionDiagnostics.beginCapture()
        // 抓取失败时记录异常类型并回调 null，取消异常继续抛出
        val captured = try {
            // Only the bubble at index 2 is captured with snapshotVideoSurface set. elements needs
            // at least four items, because index 3 is the input. With fewer items, elements[3]
            // throws, and the catch below records capture_failed and yields null.
            val bubbles = elements.take(3).mapIndexed { index, item ->
                item.capture(snapshotVideoSurface = index == 2)
            }
            NicknameChatHandoff(
                bubbles = bubbles,
                input = elements[3].capture(snapshotVideoSurface = false),
                coverResId = R.drawable.ob_video_last_frame,
                width = rootView.width
            )
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) throw throwable
            NicknameMotionDiagnostics.record(
                stage = "capture_failed",
                detail = throwable.javaClass.simpleName
            )
            null
        }
        if (captured != null) {
            NicknameMotionDiagnostics.record(
                stage = "capture_success",
                values = floatArrayOf(captured.bubbles.size.toFloat())
            )
        }
        // Checked before mutating state, so a cancelled coroutine neither marks the capture done
        // nor invokes the callback.
        coroutineContext.ensureActive()
        // Set even when captured is null, so this function will not try again after a failure.
        captureDone.value = true
        onCaptured.value?.invoke(captured)
    }
}
