package channels.core

import an.t
import app.coroutine.b

/**
 * Hands an element that was not delivered to the channel's undelivered-element callback,
 * unless the element is the [NO_ELEMENT] marker.
 */
class UndeliveredElementHandler(
    @JvmField val value: Any?,
    @JvmField val continuation: ChannelBuffer<Any?>,
    @JvmField val context: b<*>
) : (Throwable) -> Unit {
    /**
     * The cause is ignored. The callback gets the element and context's coroutine context.
     */
    override fun invoke(cause: Throwable) {
        if (value !== NO_ELEMENT) {
            t.g0(continuation.onUndeliveredElement, value, context.context)
        }
    }
}
