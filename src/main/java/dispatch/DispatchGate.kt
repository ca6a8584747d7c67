package dispatch

/**
 * Gate of a delayed dispatch: the owner (DeepLinkDispatcher) asks it whether something is pending,
 * whether a target is there and whether it may be shown, and posts/removes [runnable] through it.
 */
class DispatchGate(
    private val pending: () -> Boolean,
    private val target: () -> Boolean,
    private val showable: () -> Boolean,
    private val post: (Runnable, Long) -> Unit,
    private val remove: (Runnable) -> Unit,
    private val action: () -> Unit,
) {
    /** Runs the owner's dispatch; the same object every time, so removeCallbacks finds it. */
    val runnable: Runnable = Runnable { action() }

    fun isPending(): Boolean = pending()

    fun hasTarget(): Boolean = target()

    fun canShow(): Boolean = showable()

    fun postDelayed(r: Runnable, delay: Long) = post(r, delay)

    fun removeCallbacks(r: Runnable) = remove(r)
}
