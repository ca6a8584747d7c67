/*
 * Runs before each draw to detect when the conversation list has visibly settled. When it has, it
 * records a diagnostic event and asks the activity to remove its scroll observers. Progress lives
 * in the shared SyncState: startTime marks when the window became resumed and focused, payload
 * holds the last layout snapshot, endTime holds when that snapshot first appeared, and retryCount
 * counts matching frames. Losing window stability resets all four fields, and a 1500 ms cap from
 * startTime releases regardless of content.
 */
package app.chat3

import android.os.SystemClock
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.chat.onboarding.SyncState
import com.soltarex.somo.basework.common.onboarding.NicknameMotionDiagnostics
import com.soltarex.somo.feature.chat.ui.ConversationActivity

class ContentStabilityListener(
    private val activity: ConversationActivity,
    private val recyclerView: RecyclerView,
    private val diagnosticsState: SyncState
) : ViewTreeObserver.OnPreDrawListener {

    /**
     * Always returns true, so no frame is ever cancelled.
     */
    override fun onPreDraw(): Boolean {
        val isWindowStable =
            activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
                activity.hasWindowFocus()

        // Content counts as unstable during navigation, pending layout or adapter updates, or
        // running item animations.
        val isContentStable =
            !activity.isNavigating &&
                !recyclerView.isComputingLayout &&
                !recyclerView.hasPendingAdapterUpdates() &&
                !recyclerView.isLayoutRequested &&
                !isRecyclerViewAnimating(recyclerView)

        val contentSnapshot = buildContentSnapshot(recyclerView)
        val now = SystemClock.elapsedRealtime()

        if (!isWindowStable) {
            resetDiagnosticsState()
        } else {
            if (diagnosticsState.startTime == null) {
                diagnosticsState.startTime = now
            }
            when {
                // The cap is measured from when the window became stable, so it fires even if
                // content never settles.
                now - diagnosticsState.startTime!! >= 1500L -> {
                    reportAndDetach()
                    return true
                }
                // Keeps startTime, so the 1500 ms cap keeps counting while the snapshot is
                // discarded.
                !isContentStable -> {
                    diagnosticsState.payload = null
                    diagnosticsState.endTime = null
                    diagnosticsState.retryCount = 0
                }
                // A changed snapshot restarts the idle timer at count 1.
                diagnosticsState.payload != contentSnapshot -> {
                    diagnosticsState.payload = contentSnapshot
                    diagnosticsState.endTime = now
                    diagnosticsState.retryCount = 1
                }
                else -> {
                    diagnosticsState.retryCount++
                    val idleStartedAt = diagnosticsState.endTime ?: now
                    // For example, a snapshot first seen at 1000 ms gets count 2 at 1100 ms but
                    // only 100 ms idle. An equal frame at 1180 ms has count 3 and 180 ms idle, so
                    // it releases.
                    val hasRemainedStable =
                        diagnosticsState.retryCount >= 2 &&
                            now - idleStartedAt >= 180L

                    if (hasRemainedStable) {
                        reportAndDetach()
                        return true
                    }
                }
            }
        }

        if (isWindowStable) {
            // Requests another frame, so this check keeps running without other invalidations. It
            // happens only while the window is stable.
            recyclerView.postInvalidateOnAnimation()
        }
        return true
    }

    private fun resetDiagnosticsState() {
        diagnosticsState.startTime = null
        diagnosticsState.endTime = null
        diagnosticsState.payload = null
        diagnosticsState.retryCount = 0
    }

    private fun isRecyclerViewAnimating(recyclerView: RecyclerView): Boolean {
        return recyclerView.itemAnimator?.isRunning == true
    }

    /**
     * The list compares element by element, so any change in size, padding, bottom inset or a
     * child's bounds counts as movement.
     */
    private fun buildContentSnapshot(recyclerView: RecyclerView): List<Int> {
        return buildList {
            add(recyclerView.width)
            add(recyclerView.height)
            add(recyclerView.paddingTop)
            add(recyclerView.paddingBottom)
            add(activity.bottomInset)
            repeat(recyclerView.childCount) { index ->
                val child = recyclerView.getChildAt(index)
                add(child.left)
                add(child.top)
                add(child.right)
                add(child.bottom)
            }
        }
    }

    private fun reportAndDetach() {
        NicknameMotionDiagnostics.record("conversation_content_released")
        activity.removeScrollObservers()
    }
}
