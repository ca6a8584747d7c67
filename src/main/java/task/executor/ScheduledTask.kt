/*
 * Adapts a RunnableScheduledFuture to BaseTask so scheduled work gets the same state tracking and
 * registry handling. Delay, ordering, completion, cancellation status and get all come from the
 * wrapped delegate. runTask runs the delegate directly, so the outer FutureTask's own result is
 * never set by running.
 */
package task.executor

import java.util.concurrent.Delayed
import java.util.concurrent.ExecutionException
import java.util.concurrent.RunnableScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class ScheduledTask<V> : BaseTask<V>,
    RunnableScheduledFuture<V> {
    private val delegate: RunnableScheduledFuture<V>

    constructor(source: Any, delegate: RunnableScheduledFuture<V>, taskName: String, poolName: String) : super(source, delegate, taskName, poolName) {
        this.delegate = delegate
    }

    override fun getDelay(unit: TimeUnit): Long {
        return delegate.getDelay(unit)
    }

    override fun compareTo(other: Delayed?): Int {
        // Two ScheduledTasks compare by their delegates. Any other Delayed compares by remaining
        // nanoseconds, reduced to -1, 0 or 1; null or the same object gives 0.
        return if (other != null && this != other) {
            if (other is ScheduledTask<*>) {
                delegate.compareTo(other.delegate)
            } else {
                val diff = getDelay(TimeUnit.NANOSECONDS) - other.getDelay(TimeUnit.NANOSECONDS)
                if (diff < 0) -1 else if (diff > 0) 1 else 0
            }
        } else 0
    }

    override fun isPeriodic(): Boolean {
        return delegate.isPeriodic
    }

    override fun run() {
        if (state == TaskState.CANCELED) {
            return
        }
        super.run()
        // After each periodic run, the state is set to PERIOD_RUNNING.
        if (isPeriodic) {
            state = TaskState.PERIOD_RUNNING
        }
    }

    override fun runTask() {
        delegate.run()
    }

    override fun runAndReset(): Boolean {
        return super.runAndReset()
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        val cancel = delegate.cancel(mayInterruptIfRunning)
        // BaseTask.cancel runs only when the delegate was actually cancelled, so pool counters and
        // the registry change only then.
        if (cancel) {
            super.cancel(mayInterruptIfRunning)
        }
        return cancel
    }

    override fun isCancelled(): Boolean {
        return delegate.isCancelled
    }

    override fun isDone(): Boolean {
        return delegate.isDone
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun get(): V {
        return delegate.get()
    }

    @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
    override fun get(timeout: Long, unit: TimeUnit): V {
        return delegate.get(timeout, unit)
    }
}
