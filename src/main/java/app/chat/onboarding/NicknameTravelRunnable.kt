/*
 * Runnable for a nickname transition with two modes chosen by kind. Kind 0 starts the fallback
 * when travel never began, claiming the cancelled flag just as the pre-draw listener does, so only
 * one of the two proceeds. Other kinds run the fallback only while travel is the phase and
 * readyPending is set.
 */
package app.chat.onboarding

internal class NicknameTravelRunnable(
    private val transition: NicknameTransition,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Starts the fallback when the travel animation has not begun.
                if (!transition.finished && !transition.cancelled) {
                    // Claiming cancelled first stops the pre-draw listener from starting travel
                    // afterwards.
                    transition.cancelled = true
                    transition.prepareForStart()
                    transition.startFallback()
                }
            }
            else -> {
                if (!transition.finished && transition.phase == "travel" && transition.readyPending) {
                    if (!transition.finished && transition.phase == "travel") {
                        transition.startFallback()
                    }
                }
            }
        }
    }

}
