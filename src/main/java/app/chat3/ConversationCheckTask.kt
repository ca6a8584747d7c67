/*
 * Evaluates one of four deferred checks, chosen by mode, when invoked with no arguments. Modes 0
 * and 1 decide whether a white-noise onboarding card in the conversation list is still the same,
 * current, on-screen item for the signed-in user, and they return false at the first failed
 * condition. Mode 2 runs an overlay close guarded by a shared BooleanRef. Any other mode picks an
 * InsetSource from platform insets, fallback insets, an IME height and an animated height.
 */
package app.chat3

import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Density
import androidx.recyclerview.widget.RecyclerView
import app.chat.bubble.ImageGenerationItem
import chatitems.WhiteNoiseItem
import app.chat.model.SendStatus
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.onboarding.OnboardingPayload
import com.soltarex.somo.feature.chat.repository.ChatRepository
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.chat.ui.adapter.ConversationAdapter
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.ImageGenerationViewHolder
import insets.InsetSource
import overlay.DismissAction
import overlay.OverlayHost
import kotlin.math.roundToInt

class ConversationCheckTask : () -> Any {
    /**
     * Selects the branch in invoke and so decides how the untyped slots below are cast.
     */
    val mode: Int
    /**
     * These untyped slots change meaning with mode; the names fit mode 0, but in mode 1 listView
     * holds a WhiteNoiseItem and in mode 2 target holds a BooleanRef.
     */
    val target: Any?
    val userId: Any?
    val eventId: Any?
    val listView: Any?
    val payload: Any?
    val extra: Any?

    constructor(
        activity: ConversationActivity,
        userId: String,
        listView: RecyclerView,
        eventId: String,
        payload: ImageGenerationItem,
        extra: OnboardingPayload.WhiteNoise,
    ) {
        // Typed entry point for mode 0; arguments are stored by name, so their order here differs
        // from the general constructor.
        mode = 0
        target = activity
        this.userId = userId
        this.listView = listView
        this.eventId = eventId
        this.payload = payload
        this.extra = extra
    }

    constructor(
        target: Any?,
        userId: Any?,
        eventId: Any?,
        listView: Any?,
        payload: Any?,
        extra: Any?,
        mode: Int,
    ) {
        // In the general form, values must have the runtime types that the chosen mode casts to,
        // or invoke throws ClassCastException.
        this.mode = mode
        this.target = target
        this.userId = userId
        this.eventId = eventId
        this.listView = listView
        this.payload = payload
        this.extra = extra
    }

    override fun invoke(): Any {
        return when (mode) {
            0 -> {
                val activity = target as ConversationActivity
                val userId = this.userId as String
                val listView = this.listView as RecyclerView
                val eventId = this.eventId as String
                val payload = this.payload as ImageGenerationItem
                val extra = this.extra as OnboardingPayload.WhiteNoise
                val visibleRect = activity.visibleRect
                // A finishing or destroyed activity, a guest session or a changed user ends the
                // check with false before any view is touched.
                if (activity.isFinishing || activity.isDestroyed) return false
                if (!activity.sessionManager.isRealUser() || activity.sessionManager.userId != userId) return false
                // visibleRect is read before updateVisibleRect, and the same object is later
                // passed to isViewVisibleIn; a false return stops the check.
                if (!activity.updateVisibleRect(visibleRect)) return false

                val itemId = payload.getId()
                val sceneId = extra.sceneId
                val adapter = listView.adapter as? ConversationAdapter
                val currentList = adapter?.currentList
                if (currentList == null) return false
                // The item is looked up again by id in the adapter's current list, so a replaced
                // or removed item fails the check instead of relying on the captured payload.
                val firstOrNull = currentList.firstOrNull { it.getId() == itemId }
                val currentItem = firstOrNull as? ImageGenerationItem
                if (currentItem == null) return false

                val message = currentItem.message
                val whiteNoise = message.onboardingPayload()?.whiteNoise
                // Every condition must hold: the same message, user and scene; autoplay on; trying
                // false; not withdrawn or interrupted; and not failed, timed out or interrupted.
                // The last clause also needs an on-screen view.
                message.messageId == eventId &&
                    message.userId == userId &&
                    whiteNoise != null &&
                    whiteNoise.sceneId == sceneId &&
                    whiteNoise.autoPlay &&
                    !currentItem.trying &&
                    !message.isWithdraw &&
                    !message.interrupt &&
                    message.state !in listOf(
                        SendStatus.FAILED,
                        SendStatus.REPLY_TIMEOUT,
                        SendStatus.INTERRUPTED,
                    ) &&
                    (0 until listView.childCount).any { index ->
                        val viewHolder = listView.getChildViewHolder(listView.getChildAt(index))
                        val holder = viewHolder as? ImageGenerationViewHolder
                        // Children of another holder type, or bound to a different key, are
                        // skipped; any stops at the first child whose fl_container is visible.
                        if (holder == null || holder.boundKey != itemId) {
                            return@any false
                        }
                        val container = holder.itemView.findViewById<View>(R.id.fl_container)
                        container != null && ConversationActivity.isViewVisibleIn(container, visibleRect)
                    }
            }

            1 -> {
                val activity = target as ConversationActivity
                val userId = this.userId as String
                val eventId = this.eventId as String
                val item = listView as WhiteNoiseItem
                val requestId = payload as String
                val sceneId = extra as String
                if (activity.isFinishing || activity.isDestroyed) return false
                if (!activity.sessionManager.isRealUser() || activity.sessionManager.userId != userId) return false

                val repository = activity.repositoryOwner().repository as ChatRepository
                // The active onboarding session is looked up by the repository session manager's
                // user id; it must match eventId and must not be consumed.
                val activeSession = repository.onboarding.activeSessions[repository.sessionManager.userId]
                activeSession != null &&
                    activeSession.messageId == eventId &&
                    !activeSession.consumed &&
                    activity.updateVisibleRect(activity.visibleRect) &&
                    (
                        activity.conversationAdapter.currentList.firstOrNull {
                            // If no item with this id is found, or it is not a WhiteNoiseItem, the
                            // let yields null and == true turns that into false.
                            it.getId() == item.getId()
                        } as? WhiteNoiseItem
                        )?.let { currentItem ->
                        val cardPayload = currentItem.payload
                        // c_2.f must return true, and the message id, request id and normalized
                        // scene id must all equal the values captured when this task was built.
                        com.facebook.imagepipeline.nativecode.c_2.f(currentItem, userId) &&
                            currentItem.message.messageId == eventId &&
                            cardPayload.requestId == requestId &&
                            cardPayload.normalizedSceneId == sceneId
                    } == true
            }

            2 -> {
                val dismissed = target as kotlin.jvm.internal.Ref.BooleanRef
                val dismissAction = userId as DismissAction
                val overlayRef = eventId as kotlin.jvm.internal.Ref.ObjectRef<*>
                val container = listView as ViewGroup
                val composeView = payload as ComposeView
                val host = extra as OverlayHost
                // While the shared BooleanRef is true, tracking, the dismiss action and the
                // follow-up call are all skipped; the branch yields Unit either way.
                if (!dismissed.element) {
                    UbaTracker.trackClick(
                        120581,
                        "review_page",
                        "main_mindfulness_done_permission_close_btn",
                    )
                    // The dismiss action runs before L receives the flag, the overlay reference,
                    // container, view and host, with true.
                    dismissAction.invoke()
                    com.facebook.imageutils.c_2.L(
                        dismissed,
                        overlayRef,
                        container,
                        composeView,
                        host,
                        true,
                    )
                }
                Unit
            }

            else -> {
                // The choice is sticky: once a non-IDLE source is picked, it is kept until all
                // four heights read zero.
                val platformInsets = target as WindowInsets
                val density = userId as Density
                val fallbackInsets = eventId as WindowInsets
                val fallbackHeight = listView as Animatable<Float, AnimationVector1D>
                val sourceState = payload as MutableState<InsetSource>
                val imeBottom = extra as State<Int>
                val current = sourceState.value
                val bottom = platformInsets.getBottom(density)
                val bottom2 = fallbackInsets.getBottom(density)
                val intValue = imeBottom.value
                val animatedHeight = fallbackHeight.value.roundToInt()
                // Example: platform 0, fallback 0, IME 0 and animated 12 with current IDLE gives
                // IDLE; with current FALLBACK it stays FALLBACK until the animation reaches 0.
                if (bottom == 0 && bottom2 == 0 && intValue == 0 && animatedHeight == 0) {
                    InsetSource.IDLE
                } else {
                    if (current != InsetSource.IDLE) {
                        current
                    } else if (bottom <= 0 && bottom2 <= 0) {
                        // Only an IME height with no inset bottom selects FALLBACK; for example,
                        // insets 0 and 0, IME 280 and current IDLE give FALLBACK.
                        if (intValue <= 0) {
                            InsetSource.IDLE
                        } else {
                            InsetSource.FALLBACK
                        }
                    } else {
                        // Any positive platform or fallback bottom selects PLATFORM; for example,
                        // platform 300 with current IDLE.
                        InsetSource.PLATFORM
                    }
                }
            }
        }
    }
}
