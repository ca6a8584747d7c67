/*
 * Folds over a coroutine context and checks each element against the collector's recorded
 * elements. It also checks that emission comes from within the collector's own job.
 */
package flow

import app.dispatch4.EntryNavigator
import app.dispatch4.FlowKey
import reflection.SafeFlowCollector
import kotlin.coroutines.CoroutineContext

internal class FlowInvariantChecker(private val owner: UndispatchedCollector) : Function2<Int, CoroutineContext.Element, Int> {
    /**
     * Adds one per matching element. A mismatched element that is not the FlowKey element sets
     * count to Int.MIN_VALUE, which leaves the total far below any real element count.
     */
    override fun invoke(count: Int, element: CoroutineContext.Element): Int {
        var count = count
        val key = element.key
        val originalElement = owner.elements[key]
        if (key === FlowKey) {
            val originalJob = originalElement as EntryNavigator?
            var enclosingJob: EntryNavigator? = element as EntryNavigator
            // Walk up through wrapping scope jobs until the collector's own job is reached
            while (true) {
                if (enclosingJob == null) break
                // Only SafeFlowCollector jobs are walked through. Stopping at any other job, or at
                // null, raises the error below unless that job is the recorded one.
                if (enclosingJob === originalJob || enclosingJob !is SafeFlowCollector<*>) break
                enclosingJob = enclosingJob.parent
            }
            if (enclosingJob !== originalJob) {
                error(
                    "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                        enclosingJob + ", expected child of " + originalJob +
                        ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                )
            }

            if (originalJob != null) {
                ++count
            }
        } else {
            if (element !== originalElement) {
                count = Int.MIN_VALUE
            } else {
                ++count
            }
        }
        return count
    }
}
