package greeting

import com.soltarex.somo.feature.chat.retention.RetentionPair

/**
 * One greeting shown for a retention owner (the account the conversation screen keeps its
 * retention state for). [callbacks] holds, per push touch id, the shown/dropped callbacks of the
 * pushes that led to this greeting; DeepLinkDispatcher adds them, the conversation screen runs them.
 */
class GreetingSession(val owner: Any) {
    val callbacks: MutableMap<String, MutableList<RetentionPair>> = HashMap()
}
