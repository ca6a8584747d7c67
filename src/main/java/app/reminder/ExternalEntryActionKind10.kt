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

// Kind 10 of ExternalEntryAction (a bound callable reference), moved here verbatim: no file in the build constructs it (only the duplicate
// PlayerScreenContent2 builds white-noise kinds); its body names members that are private or absent in the built view models
// and stores. Out of the build.
private object ExternalEntryActionKind10 {
    fun invoke(receiver: Any?, caseId: Int): Any? {
        when (caseId) {
            10 -> {
                val engine = (receiver as WhiteNoisePlayerViewModel).playback.engine
                val player = engine.player
                // With no player, the last recorded position stands in.
                return if (player != null) player.currentPosition else engine.lastPositionMs
            }
        }
        return Unit
    }
}
