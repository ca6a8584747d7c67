/*
 * RecyclerView holder that shows PeldeZaChipView chips and reports their exposure. A pre-draw
 * listener is registered on the root's view tree only while the root is attached and an item is
 * bound. On detach the listener is removed and reset cancels pending chip callbacks and restores
 * animated chip properties. The visibility check rejects any chip with zero alpha on itself or an
 * ancestor, and requires a non-empty on-screen rectangle. onChipExposed forwards the item's
 * question id, or else its query id, to the tracker.
 */
package com.soltarex.somo.feature.chat.chatentry.viewholder

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.soltarex.somo.basework.common.PeldeZaItem
import com.soltarex.somo.basework.common.ui.widget.ChatPreDrawListener
import com.soltarex.somo.feature.chat.chatentry.ui.PeldeZaChipView
import com.soltarex.somo.feature.chat.databinding.ItemChatPeldeZaBinding

class PeldeZaViewHolder(
    @JvmField internal val binding: ItemChatPeldeZaBinding,
    internal val media: (PeldeZaItem) -> Unit,
    internal val tracker: (String) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    internal val density = binding.root.context.resources.displayMetrics.density
    internal val animatingChips = mutableListOf<PeldeZaChipView>()
    @JvmField
    internal var generation = 0L
    @JvmField
    internal var exposureScheduled = false
    internal var item: Pair<PeldeZaItem, PeldeZaChipView>? = null
    internal var lastPosition = 0
    internal var query: String? = null

    @JvmField
    internal val pendingCallbacks = linkedMapOf<PeldeZaChipView, Runnable>()
    internal val visibleRect = Rect()
    /**
     * A single listener instance is kept so that the same object can later be removed.
     */
    private val preDrawListener = ChatPreDrawListener(this, 6)
    private var preDrawObserver: ViewTreeObserver? = null

    init {
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                attachPreDrawListener()
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Detaching unregisters the listener and resets, so a recycled holder starts with
                // no queued callbacks and fully visible chips.
                detachPreDrawListener()
                reset()
            }
        })
    }

    // Reports the pending chip's exposure once it is on screen; true when it was reported.
    fun onChipExposed(item: PeldeZaItem): Boolean {
        // Falls back to queryId when questionId is null; the method always returns true.
        tracker(item.questionId ?: item.queryId)
        return true
    }

    // Cancels pending chip callbacks and restores the chips' animated properties.
    fun reset() {
        generation += 1
        for ((view, callback) in pendingCallbacks) {
            view.removeCallbacks(callback)
        }
        pendingCallbacks.clear()
        exposureScheduled = false
        for (chip in animatingChips) {
            chip.animate().cancel()
            // Properties return to identity values: opaque, no offset, unit scale.
            chip.alpha = 1f
            chip.translationY = 0f
            chip.scaleX = 1f
            chip.scaleY = 1f
        }
    }

    // A chip counts as visible only if it and all its ancestors are shown on screen.
    fun isChipVisible(view: PeldeZaChipView): Boolean {
        if (!view.isShown || view.width <= 0 || view.height <= 0) return false

        var current: View? = view
        while (current != null) {
            // An ancestor faded to 0f hides the chip even though isShown is still true.
            if (current.alpha <= 0f) return false
            current = current.parent as? View
        }
        // The shared Rect is overwritten with the on-screen part; false or an empty rect means the
        // chip is fully clipped.
        return view.getGlobalVisibleRect(visibleRect) && !visibleRect.isEmpty
    }

    fun attachPreDrawListener() {
        // These guards mean nothing is registered without a bound item, while off-window, or when
        // a listener is already registered.
        if (item == null || !binding.root.isAttachedToWindow || preDrawObserver != null) return
        preDrawObserver = binding.root.viewTreeObserver.also {
            it.addOnPreDrawListener(preDrawListener)
        }
    }

    fun detachPreDrawListener() {
        // Removal is skipped on an observer that is no longer alive; the reference is dropped
        // either way so attach can register again.
        preDrawObserver?.takeIf { it.isAlive }?.removeOnPreDrawListener(preDrawListener)
        preDrawObserver = null
    }
}
