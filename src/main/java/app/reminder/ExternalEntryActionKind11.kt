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

// Kind 11 of ExternalEntryAction (a bound callable reference), moved here verbatim: no file in the build constructs it (only the duplicate
// PlayerScreenContent2 builds white-noise kinds); its body names members that are private or absent in the built view models
// and stores. Out of the build.
private object ExternalEntryActionKind11 {
    fun invoke(receiver: Any?, caseId: Int): Any? {
        when (caseId) {
            11 -> {
                val vm = receiver as WhiteNoisePlayerViewModel
                val state = vm.uiState
                val currentState = state.value
                if (currentState.isPlaybackReady()) {
                    // Prompts appear only when playback is ready and neither a prompt nor a
                    // bedtime step is showing.
                    if (!currentState.showNotificationPrompt && currentState.bedtime.step == ReminderKind.NONE) {
                        val gate = vm.notificationPromptGate
                        val playerController = vm.playerController
                        // If this user was already prompted, or today's prompt is used up, the
                        // notification prompt shows instead of the time picker.
                        if (playerController.hasPrompted() || !gate.canPromptToday()) {
                            var oldValue: WhiteNoisePlayerUiState
                            do {
                                oldValue = state.value
                            } while (!state.compareAndSet(
                                    oldValue,
                                    oldValue.copy(showNotificationPrompt = true)
                                )
                            )
                        } else {
                            var oldValue: WhiteNoisePlayerUiState
                            do {
                                oldValue = state.value
                                val newValue = oldValue.copy(
                                    bedtime = WhiteNoiseBedtimeState(
                                        step = ReminderKind.TIME_PICKER,
                                        pickerTime = playerController.getBedtime() ?: BedtimeTime.DEFAULT
                                    )
                                )
                            } while (!state.compareAndSet(oldValue, newValue))
                            // Both marks come after the picker state is published, so the picker
                            // is already showing when they are set.
                            playerController.markPrompted()
                            gate.markPromptedToday()
                        }
                    }
                }
            }
        }
        return Unit
    }
}
