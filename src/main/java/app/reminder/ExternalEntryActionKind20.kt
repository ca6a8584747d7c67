package app.reminder

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Intent
import android.os.SystemClock
import androidx.activity.OnBackPressedDispatcher
import app.build.BuildInfo
import app.lane.ConfigProvider
import mindfulness.MindfulnessOverlayHost
import mindfulness.OverlayHolder
import app.whitenoise2.Available
import app.whitenoise2.BedtimeTime
import app.whitenoise2.ContentLoaded
import app.whitenoise2.ReminderKind
import app.whitenoise2.WhiteNoiseBedtimeState
import app.whitenoise3.StopReason
import com.soltarex.somo.DeepLinkDispatcher
import com.soltarex.somo.MainActivity
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.history.ui.SolveVelActivity
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSource
import com.soltarex.somo.feature.push.ExternalDeepLink
import com.soltarex.somo.feature.push.ExternalTarget
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseActivity
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerUiState
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayerViewModel
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseSleepSettingsUiState
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseSleepSettingsViewModel
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseUiState
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseViewModel
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

// Kind 20 of ExternalEntryAction (a bound callable reference), moved here verbatim: no file in the build constructs it (only the duplicate
// PlayerScreenContent2 builds white-noise kinds); its body names members that are private or absent in the built view models
// and stores. Out of the build.
private object ExternalEntryActionKind20 {
    fun invoke(receiver: Any?, caseId: Int): Any? {
        when (caseId) {
            20 -> {
                val vm = receiver as WhiteNoisePlayerViewModel
                val state = vm.uiState
                // The minutes are clamped to 1..120. For example, 0 becomes 1 (60,000 ms) and 200
                // becomes 120 (7,200,000 ms).
                val targetMinutes = state.value.timerMinutes.coerceIn(1, 120)
                var oldValue: WhiteNoisePlayerUiState
                do {
                    oldValue = state.value
                } while (!state.compareAndSet(oldValue, oldValue.copy(isLoading = false)))
                val pc = vm.playback
                val durationMs = targetMinutes * 60000L
                val controller = pc.reporter
                pc.timerFinished = false
                // Abort any running fade and restore full volume.
                val fader = pc.engine.fader
                // The fade reset and full volume apply even when no timer is set below.
                fader.generation++
                fader.isFading = false
                fader.fadeTarget = null
                fader.setVolume(1f)
                val flow = pc.state
                val prevState = flow.value
                // durationMs is at least 60,000 after the clamp, so only the session state gates
                // the timer.
                val isPlaying = prevState.isRunning() && prevState.finishReason == null
                val shouldPlay = prevState.isPlaying
                if (isPlaying && durationMs > 0L) {
                    pc.cancelTimerJobs()
                    controller.updatePlayedTime(flow.value.elapsedMs)
                    if (shouldPlay) pc.markPauseStart()
                    pc.timerJob?.cancel(null)
                    pc.timerJob = null
                    // Playing sets absolute epoch and elapsedRealtime deadlines. Paused stores
                    // only the remaining ms, so the countdown does not run while paused.
                    val newState = flow.value.copy(
                        timerEndEpochMs = if (shouldPlay) System.currentTimeMillis() + durationMs else null,
                        timerEndElapsedMs = if (shouldPlay) SystemClock.elapsedRealtime() + durationMs else null,
                        timerRemainingMs = if (shouldPlay) null else durationMs,
                    )
                    flow.value = newState
                    if (shouldPlay) pc.scheduleTimer()
                    val durationSec = (durationMs / 1000L).toInt()
                    // The clamp keeps this within 60..7200 seconds, e.g. 120 minutes gives 7200.
                    if (durationSec in 60..7200) {
                        controller.scheduleHeartbeat(durationSec)
                        if (!pc.statsReported) {
                            // The session id and play token are captured before the launch, so
                            // tracking uses the values current at this moment.
                            val bid = pc.sessionId
                            val mode = pc.playToken
                            pc.scope.launch {
                                pc.trackSleepTimer(bid, controller, mode)
                            }
                        }
                    }
                }
                vm.cancelPendingJobs()
            }
        }
        return Unit
    }
}
