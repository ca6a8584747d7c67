/*
 * Forwards to the upstream collector only what concerns one target id. Mode 0 passes the id
 * through on a match, and any other mode sends the cards of the matching image item.
 */
package mindfulness

import app.chat.bubble.ImageGenerationItem
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlow(
    val upstream: FlowCollector<Any>,
    val targetId: String,
    val mode: Int,
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        when (mode) {
            0 -> {
                // A value that is not a String makes this cast throw, so mode 0 only suits flows
                // of ids.
                val msgId = value as String
                if (msgId == targetId) {
                    upstream.emit(value)
                }
            }
            else -> {
                val messages = value as List<*>
                val matched = messages
                    .filterIsInstance<ImageGenerationItem>()
                    .find { it.message.id == targetId }
                // Non-zero modes emit on every value, so an empty list goes downstream when no
                // item has the target id.
                upstream.emit(matched?.cards ?: emptyList())
            }
        }
    }
}
