package com.lorvodex.redplayercore

import android.view.View
import android.view.ViewGroup

/**
 * End action of a fade-out animation. Kind 16 (the mindfulness home snapshot, NativeLoadingOverlay
 * via PostedAction kind 15): the faded view leaves its parent, so the transparent snapshot no longer takes
 * touches (it is clickable) or draws. The only other constructor call, kind 23 in
 * com/lorvodex/utils/async/TaskRunnable.kt (an R8 grab-bag out of the build; chat runs that AI-reply
 * entrance as its own lambda), has no body in the tree.
 */
class FadeOutEndAction(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            16 -> {
                val view = target as View
                (view.parent as? ViewGroup)?.removeView(view)
            }
            else -> Unit
        }
    }
}
