/*
 * Keeps one atomically updated state that moves between registered, completed and cancelled
 * markers, a pending marker, a Waiter, or a list of values handed in by resumers. tryResume adds a
 * value through compare-and-set retries and returns a code when it cannot. onCancellation, reached
 * directly or through invoke, forces the cancelled marker unless the state is already completed.
 */
package app.coroutine

import app.push.PushHelper
import collections.CardListUtils
import context.ExecutionContext
import coroutines.CancellationHandler
import coroutines.PendingState
import coroutines.ResumeTarget
import waiting.Waitable
import java.util.Collections
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class ResumeQueue<R> : CancellationHandler(), ResumeHandler, ResumeTarget {
    @Volatile
    private var state: Any? = null

    override fun onCancellation(cause: Throwable) {
        while (true) {
            val state = STATE_UPDATER.get(this)
            if (state === PushHelper.stateCompleted) {
                return
            }
            val cancelled = PushHelper.stateCancelled
            while (true) {
                // This overwrites any state that is not completed, including a list of values
                // already queued. A failed compare-and-set is retried while the state is
                // unchanged; once the state changes, the outer loop reads it again.
                if (STATE_UPDATER.compareAndSet(this, state, cancelled)) {
                    return
                }
                if (STATE_UPDATER.get(this) !== state) {
                    break
                }
            }
        }
    }

    override fun trySelect(value: Any?, otherState: Any?): Boolean {
        return tryResume(value) == 0
    }

    /**
     * Returns 1 when value was added to the list, 2 when the queue is cancelled, and 3 when it is
     * completed or a Waiter holds the state. Any state that is none of these and not a List throws
     * IllegalStateException.
     */
    fun tryResume(value: Any?): Int {
        while (true) {
            val state = STATE_UPDATER.get(this)
            // Another operation is in progress; spin until it finishes.
            if (state is PendingState) {
                continue
            }
            if (state == PushHelper.stateCompleted || state is ResumeQueue<*>.Waiter) {
                return 3
            }
            if (state == PushHelper.stateCancelled) {
                return 2
            }
            var swapped = false
            if (state == PushHelper.stateReg) {
                val newList = Collections.singletonList(value)
                do {
                    if (STATE_UPDATER.compareAndSet(this, state, newList)) {
                        swapped = true
                        break
                    }
                } while (STATE_UPDATER.get(this) === state)
                if (swapped) {
                    return 1
                }
                continue
            }
            if (state !is List<*>) {
                throw IllegalStateException(("Unexpected state: $state").toString())
            }
            val newList = CardListUtils.plus(value, state)
            do {
                if (STATE_UPDATER.compareAndSet(this, state, newList)) {
                    swapped = true
                    break
                }
            } while (STATE_UPDATER.get(this) === state)
            if (swapped) {
                return 1
            }
        }
    }

    override fun registerCancellation(w: Waitable<*>?, index: Int) {}

    override fun getContext(): ExecutionContext? {
        return null
    }

    override fun invoke(o: Any?): Any {
        onCancellation(o as Throwable)
        return Unit
    }

    inner class Waiter

    companion object {
        @JvmField
        val STATE_UPDATER: AtomicReferenceFieldUpdater<ResumeQueue<*>, Any> = AtomicReferenceFieldUpdater.newUpdater(ResumeQueue::class.java, Any::class.java, "state")
    }
}
