package app.flow

import android.content.Intent
import android.view.View

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.soltarex.somo.basework.common.haptic.SomoHapticType
import com.soltarex.somo.basework.common.haptic.SomoHaptics
import com.soltarex.somo.feature.mindfulness.databinding.ActivityMindfulnessWebviewBinding
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoisePlayState
import com.lorvodex.skynet.Skynet

import mindfulness.MindfulnessOverlayHost

import app.whitenoise2.WhiteNoisePlayerData
import app.catalog.Entry
import com.soltarex.somo.basework.common.track.SomoEventTrack
import com.soltarex.somo.basework.common.track.SomoTrackingEvents
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.utils.SomoLog
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.ui.obdatia.ObdaTiaH5Activity

/** Function0 shared by several call sites, dispatching on (caseIndex, target, argument). */
class DispatchLambda(
    @JvmField val caseIndex: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : Function0<Any?> {

    /**
     * Each caseIndex expects a fixed pair of types for target and argument, and a mismatched pair
     * throws ClassCastException on the casts. Any index outside 0 to 28 falls to the else branch.
     * Cases return Unit except 7, 9, 15 to 18, 23 and else, which return whatever their last call
     * or expression yields.
     */
    override fun invoke(): Any? =
        when (caseIndex) {
            0 -> Unit // kind 0 is constructed nowhere; its body stands in DispatchLambdaKind0.kt, out of the build

            1 -> Unit // kind 1 is constructed nowhere; its body stands in DispatchLambdaKind1.kt, out of the build

            2 -> Unit // kind 2 is constructed nowhere; its body stands in DispatchLambdaKind2.kt, out of the build

            3 -> Unit // kind 3 is constructed only by ComposeContentLambda.kt (uncalled, out of the build); its body stands in DispatchLambdaKind3.kt, out of the build

            4 -> Unit // kind 4 is constructed nowhere; its body stands in DispatchLambdaKind4.kt, out of the build

            5 -> Unit // kind 5 is constructed nowhere; its body stands in DispatchLambdaKind5.kt, out of the build

            6 -> Unit // kind 6 is built only by androidx/media3/exoplayer/video/e.java for a WhiteNoisePreviewPlayer, which is out of the build (uncalled); its body stands in DispatchLambdaKind6.kt, out of the build

            7 -> {
                val playState = (target as State<WhiteNoisePlayState?>).value
                // Yields the play state only while the flag is true, otherwise null.
                if ((argument as State<Boolean>).value) playState else null
            }

            8 -> {
                val controller = target as WhiteNoisePlayerData
                val legendItem = argument as MutableState<WhiteNoisePlayerData>
                legendItem.value = controller
                Unit
            }

            9 -> Unit // kind 9 is constructed nowhere; its body stands in DispatchLambdaKind9.kt, out of the build

            10 -> Unit // kind 10 is constructed nowhere; its body stands in DispatchLambdaKind10.kt, out of the build

            11 -> {
                val idx = target as Int
                (argument as MutableState<Int>).value = idx
                Unit
            }

            12 -> Unit // kind 12 is constructed nowhere; its body stands in DispatchLambdaKind12.kt, out of the build

            13 -> Unit // kind 13 is constructed nowhere; its body stands in DispatchLambdaKind13.kt, out of the build

            14 -> Unit // kind 14 is constructed nowhere; its body stands in DispatchLambdaKind14.kt, out of the build

            15 -> Unit // kind 15 is constructed nowhere; its body stands in DispatchLambdaKind15.kt, out of the build

            16 -> Unit // kind 16 is constructed nowhere; its body stands in DispatchLambdaKind16.kt, out of the build

            17 -> Unit // kind 17 is constructed nowhere; its body stands in DispatchLambdaKind17.kt, out of the build

            18 -> {
                val view = target as View
                val pressed = argument as State<Function0<Unit>>
                SomoHaptics.perform(
                    view,
                    SomoHapticType.MEDIUM,
                    "white_noise_stop_hold_complete",
                )
                // The lambda is read from State at call time, so the latest one passed in is the
                // one invoked.
                pressed.value.invoke()
            }

            19 -> Unit // kind 19 is constructed nowhere; its body stands in DispatchLambdaKind19.kt, out of the build

            20 -> Unit // kind 20 is constructed nowhere; its body stands in DispatchLambdaKind20.kt, out of the build

            21 -> {
                val bridge = target as MindfulnessOverlayHost
                val bindingSlot = argument as ActivityMindfulnessWebviewBinding
                // Detaches only if the host still holds this exact binding, so a late call for an
                // old binding cannot detach a newer one.
                if (bridge.binding == bindingSlot) bridge.detachBinding()
                Unit
            }

            22 -> Unit // kind 22 is constructed nowhere; its body stands in DispatchLambdaKind22.kt, out of the build

            23 -> {
                val cachedList = target as String
                val normalCallback = argument as Class<*>
                // Returns the created service instance, not Unit.
                Skynet.Companion.getXYRetrofit(cachedList).create(normalCallback)
            }

            24 -> Unit // kind 24 is constructed nowhere; its body stands in DispatchLambdaKind24.kt, out of the build

            25 -> {
                val entry = target as Entry
                val activity = argument as ConversationActivity

                SomoLog.d("ConversationActivity", "点击情绪日签入口: ${entry.h5Url}")
                SomoEventTrack.track(SomoTrackingEvents.Chat.obdaTiaEntry)

                UbaTracker.trackClick(
                    115478,
                    "chat_page",
                    "main_func_emotion_daily",
                )

                val intent = Intent(activity, ObdaTiaH5Activity::class.java).apply {
                    putExtra("extra_title", entry.title)
                    putExtra("extra_h5_url", entry.h5Url)
                    // Missing version or zip values are sent as empty strings, not left out.
                    putExtra("extra_version", entry.version ?: "")
                    putExtra("extra_h5_zip", entry.h5Zip ?: "")
                }
                // A failed launch is logged and not rethrown.
                runCatching { activity.startActivity(intent) }
                    .onFailure { SomoLog.w("ConversationActivity", "情绪日签打开失败: ${it.message}") }
                Unit
            }

            26 -> Unit // kind 26 is constructed nowhere; its body stands in DispatchLambdaKind26.kt, out of the build

            27 -> Unit // kind 27 is constructed nowhere; its body stands in DispatchLambdaKind27.kt, out of the build

            28 -> Unit // kind 28 is constructed nowhere; its body stands in DispatchLambdaKind28.kt, out of the build

            else -> {
                val state = target as MutableState<Boolean>
                val runnable = argument as State<Function0<Unit>>
                // The flag is set before the action runs, so the action already sees it as true.
                // The action is read from State at call time.
                state.value = true
                runnable.value.invoke()
            }
        }
}
