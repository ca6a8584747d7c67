package com.soltarex.somo.basework.common.ui.widget

import android.view.ViewTreeObserver
import com.soltarex.somo.feature.chat.chatentry.viewholder.PeldeZaViewHolder
import com.soltarex.somo.feature.chat.ui.adapter.viewholder.WhiteNoiseComponentViewHolder
import com.soltarex.somo.feature.history.mindfulness.views.MindfulnessStoneCollectionRootView
import overlay.OverlayPreDrawHandler

// Pre-draw listener shared by several views; [kind] selects how [target] is updated.
class ChatPreDrawListener(
    val target: Any,
    val kind: Int,
) : ViewTreeObserver.OnPreDrawListener {

    /**
     * Each kind assumes a specific target type, and a mismatched pair throws a ClassCastException.
     * Kinds 0 and 1 return their helper's result, which can cancel the frame. Every other kind
     * always returns true.
     */
    override fun onPreDraw(): Boolean = when (kind) {
        0 -> true // kind 0 is constructed nowhere; its body stands in ChatPreDrawListenerKind0.kt, out of the build
        1 -> true // kind 1 is constructed nowhere; its body stands in ChatPreDrawListenerKind1.kt, out of the build
        2 -> true // kind 2 is constructed nowhere; its body stands in ChatPreDrawListenerKind2.kt, out of the build
        3 -> {
            (target as OverlayPreDrawHandler).onPreDraw()
            true
        }
        4 -> {
            val holder = target as WhiteNoiseComponentViewHolder
            holder.visibilityTracker?.setVisible(holder.isVisibleOnScreen())
            true
        }
        5 -> {
            MindfulnessStoneCollectionRootView.updateStoneLayout(target as MindfulnessStoneCollectionRootView)
            true
        }
        else -> {
            // Any kind outside 0 to 5 lands here and needs a PeldeZaViewHolder target.
            val holder = target as PeldeZaViewHolder
            val pending = holder.item
            // An item and chip pair waits here until onChipExposed accepts it. A chip that isn't
            // clickable or visible is retried on every pre-draw.
            if (pending != null) {
                val item = pending.first
                val chip = pending.second
                if (chip.isClickable && holder.isChipVisible(chip) &&
                    holder.onChipExposed(item)
                ) {
                    // The pair is cleared before refreshing, so the next frame won't report it
                    // again.
                    holder.item = null
                    holder.detachPreDrawListener()
                }
            }
            true
        }
    }
}
