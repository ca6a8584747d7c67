/*
 * Packs two deferred actions into one no-argument callable, with the branch fixed by the
 * constructor used. Mode 0 records a live review as hidden for the lease's scope. Mode 1 starts
 * voice input on a conversation screen: it takes audio focus again and wires speech-recognition
 * callbacks to the view model, but only if the screen is still in the state captured when the
 * action was built. Owner and argument are stored as Any and cast back in invoke, so each mode
 * must come from its own constructor.
 */
package app.history

import android.media.AudioAttributes
import android.media.AudioManager
import android.os.Build
import audio.AudioFocusHelper
import com.soltarex.somo.basework.common.haptic.SomoHapticType
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.history.data.review.ReviewHiddenEntity
import com.soltarex.somo.feature.settings2.ASRManager

internal class ConversationAudioAction private constructor(
    private val mode: Int,
    private val generation: Long,
    private val owner: Any,
    private val argument: Any,
) : kotlin.jvm.functions.Function0<Any> {

    /**
     * Builds the hide action; the hidden order becomes the stored target id as a string.
     */
    internal constructor(
        service: ReviewDeletionService,
        lease: Lease,
        hiddenOrder: Long,
    ) : this(
        mode = 0,
        generation = hiddenOrder,
        owner = service,
        argument = lease,
    )

    /**
     * Builds the voice-start action; the generation and user id capture the screen's state for the
     * check in invoke.
     */
    internal constructor(
        audioGeneration: Long,
        activity: ConversationActivity,
        userId: String,
    ) : this(
        mode = 1,
        generation = audioGeneration,
        owner = activity,
        argument = userId,
    )

    override fun invoke(): Any =
        when (mode) {
            0 -> {
                val service = owner as ReviewDeletionService
                val lease = argument as Lease
                service.reviewDao.insertAll(
                    listOf(
                        ReviewHiddenEntity(
                            scope = lease.scope,
                            targetType = "LIVE",
                            targetId = generation.toString(),
                        )
                    )
                )
                Unit
            }

            else -> {
                val activity = owner as ConversationActivity
                val userId = argument as String
                // Acts only if no newer audio generation has been issued, the screen is resumed
                // and alive, and the same user is signed in; for example, with generation 3
                // captured and audioGeneration now 4, nothing happens.
                if (generation == activity.audioGeneration && activity.isResumedState && !activity.isFinishing && !activity.isDestroyed && activity.sessionManager.getUserId() == userId) {
                    val audioFocusListener = activity.audioFocusListener
                    val audioManager = activity.getSystemService("audio") as? AudioManager
                    if (audioManager != null) {
                        // From API 26 the old focus request is abandoned before a new one is built
                        // and stored, so the activity keeps only the latest request; failures in
                        // both calls are swallowed by runCatching.
                        if (Build.VERSION.SDK_INT >= 26) {
                            val focusRequest = activity.audioFocusRequest
                            if (focusRequest != null) {
                                runCatching {
                                    AudioFocusHelper.abandonFocusRequest(audioManager, focusRequest)
                                }
                            }
                            AudioFocusHelper.prepareFocusRequest()
                            val audioFocusRequest = org.lsposed.hiddenapibypass.a_2.c(
                                com.bumptech.glide.load.resource.a_2.g()
                                    .setAudioAttributes(
                                        AudioAttributes.Builder()
                                            .setUsage(2)
                                            .setContentType(1)
                                            .build()
                                    )
                                    .setOnAudioFocusChangeListener(audioFocusListener)
                            )
                                .build()
                            runCatching {
                                org.lsposed.hiddenapibypass.a_2.q(audioManager, audioFocusRequest)
                            }
                            activity.audioFocusRequest = audioFocusRequest
                        } else {
                            // Below API 26 the listener-based request is used, and any failure is
                            // ignored.
                            runCatching {
                                @Suppress("DEPRECATION")
                                audioManager.requestAudioFocus(audioFocusListener, 0, 1)
                            }
                        }
                    }
                    activity.pendingFlow.value = true
                    val conversationViewModel = activity.conversationViewModel
                    // Callbacks are registered before start, so amplitude and failure events reach
                    // the view model from the first one.
                    ASRManager.setOnAmplitudeUpdate {
                        conversationViewModel.updateAmplitude(it.toFloat())
                    }
                    ASRManager.setOnStartFailed {
                        conversationViewModel.handleVoiceStartFailed()
                    }
                    ASRManager.start(null) {
                        conversationViewModel.onVoiceStart()
                    }
                    activity.performHaptic(SomoHapticType.MEDIUM)
                }
            }
        }
}
