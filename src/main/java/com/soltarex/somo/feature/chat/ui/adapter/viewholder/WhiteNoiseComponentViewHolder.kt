/*
 * Drives a chat card for a white-noise scene: title, cover image, listener count and a playing
 * state taken from WhiteNoisePlaybackBus. Attach and detach events drive its lifecycle. Attaching
 * starts collecting playback status for pendingSceneId and installs a pre-draw listener. Detaching
 * cancels that collection, resets the action icon and removes the listener. Visibility changes are
 * reported to a lazily built VisibilityTracker, which exists only when both a coroutine scope and
 * a scene info provider are available. updatePlaybackState compares the status against sceneId,
 * while the status collector checks pendingSceneId, so callers are responsible for setting both
 * fields.
 */
package com.soltarex.somo.feature.chat.ui.adapter.viewholder

import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.soltarex.somo.basework.common.audio.WhiteNoisePlaybackBus
import com.soltarex.somo.basework.common.audio.WhiteNoisePlaybackStatus
import com.soltarex.somo.basework.common.audio.WhiteNoiseSceneInfo
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.basework.common.ui.widget.ChatPreDrawListener
import com.soltarex.somo.feature.chat.R
import com.soltarex.somo.feature.chat.databinding.ItemChatWhiteNoiseComponentBinding
import whitenoise.VisibilityTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.soltarex.somo.basework.common.audio.WhiteNoiseSceneInfoEntryPoint
import com.soltarex.somo.basework.common.audio.WhiteNoiseSceneInfoProvider
import dagger.hilt.android.EntryPointAccessors
import imaging.RoundedCornerTransform

class WhiteNoiseComponentViewHolder(
    @JvmField internal val binding: ItemChatWhiteNoiseComponentBinding,
    internal val scope: CoroutineScope?,
    private val onRequestDelete: (String) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private val requestManager = Glide.with(itemView)

    var sceneId: String? = null

    internal var sceneTitle: String = ""

    // A missing scope or provider yields null instead of a tracker, so callers must handle null.
    // The tracker calls back through refreshDisplay on the provider, and bindListenerCount and
    // isVisibleOnScreen on this holder.
    internal val visibilityTracker: VisibilityTracker? by lazy(LazyThreadSafetyMode.NONE) {
        val scope = scope
        val provider = sceneInfoProvider
        if (scope == null || provider == null) null
        else VisibilityTracker(scope, provider::refreshDisplay, ::bindListenerCount, ::isVisibleOnScreen)
    }

    private val preDrawListener = ChatPreDrawListener(this, 4)

    /**
     * Collection of the playback status flow. It is replaced on each resumePlayback and cancelled
     * in resetCover.
     */
    private var statusJob: Job? = null

    /**
     * The observer that the pre-draw listener was added to. It is kept so the listener can be
     * removed from that same observer even after itemView's observer changes.
     */
    private var observedViewTree: ViewTreeObserver? = null

    private val coverCornerRadius by lazy(LazyThreadSafetyMode.NONE) {
        itemView.resources.getDimension(R.dimen.chat_wn_card_cover_corner_radius)
    }

    // Looks the provider up through the entry point; any failure yields null.
    internal val sceneInfoProvider: WhiteNoiseSceneInfoProvider? by lazy(LazyThreadSafetyMode.NONE) {
        runCatching {
            EntryPointAccessors.fromApplication(
                itemView.context.applicationContext,
                WhiteNoiseSceneInfoEntryPoint::class.java
            ).whiteNoiseSceneInfoProvider()
        }.getOrNull()
    }

    var pendingSceneId: String? = null

    /**
     * Reused by isVisibleOnScreen so that no new Rect is allocated on each check.
     */
    private val visibleRect = Rect()

    var lastUpdateMillis = 0L

    init {
        binding.title.typeface = this.itemView.context.getFont(SomoFont.PING_FANG_SC_MEDIUM)
        binding.scene.typeface = this.itemView.context.getFont(SomoFont.PING_FANG_SC_MEDIUM)
        binding.listeners.typeface = this.itemView.context.getFont(SomoFont.PING_FANG_SC_MEDIUM)
        // Attach and detach do paired work: status collection and the pre-draw listener start
        // together on attach and are both torn down on detach.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                resumePlayback()
                attachVisibilityListener()
            }

            override fun onViewDetachedFromWindow(v: View) {
                resetCover()
                removePreDrawListener()
            }
        })
    }

    fun cornerRadius(): Float = coverCornerRadius

    fun bind(info: WhiteNoiseSceneInfo?) {
        // A null info gives an empty title, which hides the scene label and leaves the cover
        // cleared.
        val sceneName = info?.title.orEmpty()
        // sceneTitle is set before updatePlaybackState because the content description built there
        // reads it.
        sceneTitle = sceneName
        val sceneView = binding.scene
        val cover = binding.cover
        sceneView.text = sceneName
        sceneView.visibility = if (sceneName.isEmpty()) View.GONE else View.VISIBLE
        updatePlaybackState(WhiteNoisePlaybackBus.status.value)
        val coverUrl = info?.coverUrl.orEmpty()
        // With no cover url, any pending Glide load is cleared so that a recycled card cannot show
        // the previous scene's cover.
        if (coverUrl.isEmpty()) {
            requestManager.clear(cover)
            cover.setImageDrawable(null)
            return
        }
        requestManager.load(coverUrl).transform(
            MultiTransformation(
                CenterCrop(),
                RoundedCornerTransform(cornerRadius()),
                GranularRoundedCorners(
                    cornerRadius(),
                    cornerRadius(),
                    cornerRadius(),
                    cornerRadius()
                )
            )
        ).into(cover)
    }

    fun bindListenerCount(count: Int?) {
        // A null, zero or negative count hides both the headphone icon and the text. A count of 12
        // shows the listeners string formatted with "12".
        val hasListeners = (count ?: 0) > 0
        binding.headphone.visibility = if (!hasListeners) View.GONE else View.VISIBLE
        binding.listeners.visibility = if (!hasListeners) View.GONE else View.VISIBLE
        if (!hasListeners) return
        binding.listeners.text = itemView.context.getString(
            R.string.chat_white_noise_card_listeners,
            count.toString()
        )
    }

    fun updatePlaybackState(status: WhiteNoisePlaybackStatus) {
        // A null or blank sceneId means the card can never appear selected.
        val noScene = sceneId?.takeIf { id -> id.isNotBlank() } == null
        // The card is selected only when a session exists for this exact scene and is playing. A
        // matching scene that is paused leaves it unselected and uses the plain description.
        val playing = !noScene && status.hasSession && status.sceneId == sceneId && status.isPlaying
        binding.cardContainer.isSelected = playing
        val name = sceneTitle.ifEmpty { itemView.context.getString(R.string.chat_white_noise_card_title) }
        val descriptionRes = if (playing) R.string.chat_feature_white_noise_playing_hint else R.string.chat_white_noise_card_desc
        binding.cardContainer.contentDescription = itemView.context.getString(descriptionRes, name)
    }

    fun resetCover() {
        statusJob?.cancel(cause = null)
        statusJob = null
        val action = binding.action
        // An animated action drawable is stopped before its Glide request is cleared and the
        // static icon is restored.
        val animatable = action.drawable as? Animatable
        animatable?.stop()
        requestManager.clear(action)
        action.setImageResource(R.drawable.chat_white_noise_card_action)
    }

    fun resumePlayback() {
        statusJob?.cancel(cause = null)
        statusJob = null
        // Without a pending scene id, no collection is started. A null scope also leaves statusJob
        // null.
        val watchedSceneId = pendingSceneId ?: return
        // The current status value is applied immediately, before the first collected emission.
        updatePlaybackState(WhiteNoisePlaybackBus.status.value)
        statusJob = scope?.launch {
            WhiteNoisePlaybackBus.status.collect { status ->
                // A status for a scene this holder no longer watches is ignored.
                if (pendingSceneId == watchedSceneId) updatePlaybackState(status)
            }
        }
    }

    fun removePreDrawListener() {
        // A ViewTreeObserver can stop being alive, so removal is attempted only on a live one. The
        // stored reference is dropped either way.
        observedViewTree?.takeIf { observer -> observer.isAlive }?.removeOnPreDrawListener(preDrawListener)
        observedViewTree = null
        visibilityTracker?.setVisible(false)
    }

    // Moves the pre-draw listener to the current view tree observer and reports visibility.
    fun attachVisibilityListener() {
        val observer = itemView.viewTreeObserver
        // itemView may report a different observer after being re-attached. The listener is moved
        // only when the observer has changed, which also sets the tracker to not visible before
        // the fresh report below.
        if (observedViewTree != observer) {
            removePreDrawListener()
            observer.addOnPreDrawListener(preDrawListener)
            observedViewTree = observer
        }
        visibilityTracker?.setVisible(isVisibleOnScreen())
    }

    fun isVisibleOnScreen(): Boolean {
        val card = binding.cardContainer
        // The card counts as visible only while attached, shown and in a focused window.
        val shown = itemView.isAttachedToWindow && card.isShown && itemView.hasWindowFocus()
        if (!shown) return false
        var current: View? = card
        // A fully transparent card or any transparent ancestor makes the card count as not
        // visible, even though its views are laid out.
        while (current != null) {
            if (current.alpha <= 0f) return false
            current = current.parent as? View
        }
        // The final test is that part of the card has a non-empty visible area on screen.
        return card.getGlobalVisibleRect(this.visibleRect) && !this.visibleRect.isEmpty
    }

}
