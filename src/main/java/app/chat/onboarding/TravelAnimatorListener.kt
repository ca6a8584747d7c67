/*
 * Handles the end of the travel animator. In kind 0, which the pre-draw listener attaches, a set
 * readyPending leads to the fallback while travel is still the phase, and otherwise the transition
 * finishes. Every other kind always finishes.
 */
package app.chat.onboarding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class TravelAnimatorListener(
    private val nicknameTransition: NicknameTransition,
    private val kind: Int,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                when {
                    nicknameTransition.readyPending -> {
                        if (!nicknameTransition.finished && nicknameTransition.phase == "travel") {
                            nicknameTransition.startFallback()
                        }
                    }
                    else -> nicknameTransition.finish()
                }
            }
            else -> nicknameTransition.finish()
        }
    }

}
