/*
 * Wraps a delegate Executor so that every submitted task first passes a wait-for-connection gate,
 * unless useCronetFirst is set, and routes tasks by throttling and priority. The first
 * unBlockCount tasks pass straight through. Later ones block on a shared lock for up to
 * waitingTimeout ms, until notifyWaiting wakes them or the time runs out. Once a waiter leaves,
 * the gate stays open. reset restarts the pass-through count.
 */
package com.lorvodex.skynet.executor

import android.os.SystemClock
import com.lorvodex.net.api.executor.ComparableRunnableWithBefore
import com.lorvodex.net.api.executor.RunnableWithBefore
import com.lorvodex.skynet.annotations.Priority
import com.lorvodex.thread_lib.thread_pool.LightThreadPoolExecutor
import com.lorvodex.thread_lib.thread_pool.XYThreadPools
import com.lorvodex.utils.annotation.TryCatchReviewed
import com.lorvodex.xhs.log.XHSLog
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class XhsNetExecutor(private val delegate: Executor,
                     private val waitingTimeout: Long,
                     private val optHttp2ConnectWaitTimeout: Boolean,
                     private val optPreConnect: Boolean = false,
                     private val useCronetFirst: Boolean = false,
                     private val enableRequestPriority: Boolean = false,
                     private val maxExtralThreadNum: Int = 5,
                     private val unBlockCount: Int = 1): Executor {
    private val TAG = "XhsNetExecutor"
    /**
     * Counts gate entries; it is compared against unBlockCount to decide which tasks may pass
     * without waiting.
     */
    private val atomicCount = AtomicInteger(0)
    private val needWaiting = AtomicBoolean(true)
    private val lock = java.lang.Object()
    private val atomicExtralThreadNum = AtomicInteger(0)

    private val skynetCoreThread: LightThreadPoolExecutor<Runnable> =
        XYThreadPools.THREAD_POOL_EXECUTOR_FOR_SKYNET_CORE

    private val throttlerThread: LightThreadPoolExecutor<Runnable> =
        XYThreadPools.THREAD_POOL_EXECUTOR_FOR_SKYNET_STARTUP

    @TryCatchReviewed
    private fun waitForConnected() {
        // 如果使用 cronet 优先，直接通过
        if (useCronetFirst) {
            return
        }
        val enterTime = SystemClock.elapsedRealtime()
        // 未达到 unBlockCount 或者不需要等待，直接通过
        if (atomicCount.getAndIncrement() >= unBlockCount && needWaiting.get()) {
            synchronized(lock) {
                val before = SystemClock.elapsedRealtime()
                try {
                    // Rechecked under the lock, because another thread may have cleared the flag
                    // while this one was blocked entering.
                    if (needWaiting.get()) {
                        lock.wait(waitingTimeout)
                    }
                } catch (e: Exception) {
                    XHSLog.i(TAG, "Waiting status was broken.")
                } finally {
                    // Whether woken, timed out or interrupted, the gate is opened for all later
                    // tasks.
                    needWaiting.getAndSet(false)
                    if (optHttp2ConnectWaitTimeout) {
                        // Wakes other threads still waiting, so they do not each sit out their own
                        // timeout.
                        lock.notifyAll()
                    }

                }

                val end = SystemClock.elapsedRealtime()
                XHSLog.i(TAG, "Waiting for ${end - before}ms")
            }
        }
        // Recorded even when no wait happened, giving start and end close together.
        ThreadContext.setWaitConnectDuration(enterTime, SystemClock.elapsedRealtime())
    }

    override fun execute(command: Runnable) {
        execute(command, Priority.MIDDLE.num)
    }

    fun getAtomicExtralThreadNum() = atomicExtralThreadNum.get()

    fun getDelegate() = delegate

    fun notifyWaiting() = synchronized(lock) {
        // Without either option the flag stays set, so current waiters are woken but later tasks
        // beyond unBlockCount still wait.
        if (optHttp2ConnectWaitTimeout || optPreConnect) {
            needWaiting.getAndSet(false)
        }
        lock.notifyAll()
    }



    fun reset() {
        atomicCount.set(0)
    }

    fun execute(command: Runnable, priority: Int, isThrottled: Boolean = false) {
        // Comparable commands such as BooleanRunnable get ComparableRunnableWithBefore and others
        // get RunnableWithBefore; both are given waitForConnected as the step run first.
        val runnable = when (command) {
            is Comparable<*> -> ComparableRunnableWithBefore(command) { waitForConnected() }
            else -> RunnableWithBefore(command) { waitForConnected() }
        }
        if (isThrottled) {
            // Throttled tasks skip the priority routing and the delegate and go to the startup
            // pool.
            throttlerThread.execute(runnable)
            return
        }

        //判断当前线程池状态，是否需要加线程
        if (enableRequestPriority && delegate is LightThreadPoolExecutor<*>
            && priority >= Priority.HIGH.num
                && delegate.getExecutingTaskNum() >= (delegate.mSingleThreadPoolConfig?.normalCoreSize ?: Int.MAX_VALUE)) {
            skynetCoreThread.execute(runnable)
        } else delegate.execute(runnable)
    }
}
