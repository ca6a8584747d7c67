package login.ui

import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import audiofocus.AudioFocusHelper
import app.callback.MindfulnessBgmPlayer2
import com.soltarex.somo.feature.history.mindfulness.widget.privarex.PrivaRexPlaybackService
import com.soltarex.somo.feature.login.viewmodel.NicknameViewModel
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel
import imagecache.WidgetImageCache
import java.io.File
import java.io.FileNotFoundException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.privarex.AudioFocusListener
import app.whitenoise3.PlaybackController
import app.whitenoise3.PlayerHandle
import app.whitenoise3.WhiteNoiseOnboardingPlayer

/** Deferred callback: [opcode] selects which small action runs on [receiver] and [argument]. */
class DispatchAction(
    val opcode: Int, val receiver: Any, val argument: Any?,
) : () -> Any? {

    /** The service is accepted but not retained. */
    @Suppress("UNUSED_PARAMETER")
    constructor(service: PrivaRexPlaybackService, manager: AudioManager, argument: Any?, opcode: Int) :
        this(opcode, manager, argument)

    /**
     * Each opcode casts receiver and argument unchecked, so pairing an opcode with the wrong types
     * throws ClassCastException here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (opcode) {
        // Submits the pending nickname once the flag in the state is cleared
        0 -> { val receiver = receiver as NicknameViewModel
            val argument = argument as MutableState<Boolean>
            if (!argument.value) {
                val d = receiver.draftNickname
                if (d != null) {
                    // The draft is cleared before the launch so a repeated invocation cannot
                    // submit the same nickname twice.
                    receiver.draftNickname = null
                    receiver.viewModelScope.launch { receiver.submitNickname(d) }
                }
            }
            Unit
        }
        1 -> { val receiver = receiver as SmsLoginViewModel
            (argument as MutableState<Boolean>).value = false
            receiver.setAgreementChecked(true)
            receiver.sendCode()
            Unit
        }
        // Opens a cached widget image for reading, rejecting files that are not valid images
        2 -> { val receiver = receiver as File
            val name: String = argument as String
            if (!WidgetImageCache.isDecodable(receiver)) {
                Log.e("WidgetImageProvider",
                    "openFile invalid image name=$name exists=${receiver.exists()} size=${receiver.length()}")
                // A FileNotFoundException reports the failure to the caller instead of handing out
                // a descriptor for a broken file.
                throw FileNotFoundException("invalid image: $name")
            }
            // Only entries that passed the image check are marked as used.
            WidgetImageCache.touchEntry(receiver)
            // The caller owns the returned read-only descriptor and must close it.
            ParcelFileDescriptor.open(receiver, ParcelFileDescriptor.MODE_READ_ONLY)
        }
        // Errors from the audio focus call are ignored
        3 -> { val receiver = receiver as AudioManager
            val request: AudioFocusRequest = argument as AudioFocusRequest
            runCatching { AudioFocusHelper.applyFocusRequest(receiver, request) }
            Unit
        }
        4 -> { val receiver = receiver as AudioManager
            val listener = argument as AudioFocusListener
            // Uses the listener-based deprecated API; any failure is swallowed, as with the focus
            // request.
            runCatching { @Suppress("DEPRECATION") receiver.abandonAudioFocus(listener) }
            Unit
        }
        // Reports whether playback is audible: enabled and neither muted, suspended, released nor failed
        5 -> { val receiver = receiver as MindfulnessBgmPlayer2
            val argument = argument as (Boolean) -> Unit
            val intent = receiver.intentState.get()
            argument(
                receiver.audible.get() && !intent.muted && !intent.suspended && !intent.released && !intent.failed)
            Unit
        }
        // Runs the callback when the last pending count is released
        6 -> { val receiver = receiver as Ref.IntRef
            val argument = argument as () -> Unit
            // With a count of 2, the first call leaves 1 and the second reaches 0 and runs the
            // callback; later calls go negative and never run it.
            if (--receiver.element == 0) argument()
            Unit
        }
        7 -> { val receiver = receiver as PlaybackController
            val playerHandle: PlayerHandle = argument as PlayerHandle
            // onReleased runs only if the handle was still pending, so a repeat for the same
            // handle does nothing.
            if (receiver.pendingListeners.remove(playerHandle)) {
                playerHandle.onReleased()
            }
            Unit
        }
        8 -> { val receiver = receiver as PlaybackController
            receiver.onPlayerReleased(argument as ExoPlayer)
            Unit
        }
        else -> { val receiver = receiver as WhiteNoiseOnboardingPlayer
            val id: String = argument as String
            receiver.startedSceneIds.add(id)
            Unit
        }
    }
}
