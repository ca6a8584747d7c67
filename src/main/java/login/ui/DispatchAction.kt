package login.ui

import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import app.callback.MindfulnessBgmPlayer2
import com.soltarex.somo.feature.history.mindfulness.widget.privarex.PrivaRexPlaybackService
import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel
import imagecache.WidgetImageCache
import java.io.File
import java.io.FileNotFoundException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.privarex.AudioFocusListener
import app.whitenoise3.PlaybackController
import app.whitenoise3.PlayerHandle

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
        0 -> Unit // opcode 0 is constructed nowhere; its body stands in DispatchActionKind0.kt, out of the build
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
        3 -> Unit // opcode 3 is constructed nowhere; its body stands in DispatchActionKind3.kt, out of the build
        4 -> { val receiver = receiver as AudioManager
            val listener = argument as AudioFocusListener
            // Uses the listener-based deprecated API; any failure is swallowed, as with the focus
            // request.
            runCatching { @Suppress("DEPRECATION") receiver.abandonAudioFocus(listener) }
            Unit
        }
        5 -> Unit // opcode 5 is constructed nowhere; its body stands in DispatchActionKind5.kt, out of the build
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
        else -> Unit // opcodes 9+ are constructed nowhere; their body stands in DispatchActionKind9.kt, out of the build
    }
}
