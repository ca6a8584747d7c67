/*
 * A deferred play step that logs, then queues a fresh PagPlayLazyTask for the same delegate into
 * that delegate's pendingTasks.
 */
package animation.pag

import logging.Logger2

internal class PagPlayLazyTask(private val delegate: PagViewDelegate) : () -> Unit {
    override fun invoke() {
        Logger2.debug("PagViewDelegate", "PagViewDelegate playPagAnimation run with lazy task")
        delegate.pendingTasks.add(PagPlayLazyTask(delegate))
    }

}
