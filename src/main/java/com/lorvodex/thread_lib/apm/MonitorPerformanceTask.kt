/*
 * Measures how long tasks wait before they run and totals the results per thread pool name.
 * Constructing a task looks up or creates that pool's ScheduledPoolApmInfo and records a start
 * time. run then takes the time elapsed since construction, sorts it into a bucket and updates the
 * shared counters. Both steps lock on the companion object, so all pools share one lock. The
 * companion getters read those counters without the lock and turn them into averages, maxima and
 * percentage ratios for a pool name, returning 0 when the name is unknown.
 */
package com.lorvodex.thread_lib.apm

import com.lorvodex.thread_lib.utils.XYThreadUtils
import java.util.concurrent.ConcurrentHashMap

class MonitorPerformanceTask(val mThreadPoolName: String) : Runnable {
    lateinit var mApmInfo: ScheduledPoolApmInfo

    /**
     * Volatile so the value set in the constructor is seen by whichever thread later calls run.
     */
    @Volatile
    var mStartTime: Long = 0

    override fun run() {
        val nowTime = System.nanoTime()
        val executionDuration = nowTime - mStartTime
        synchronized(Companion) {
            mApmInfo.mTotalCount.incrementAndGet()
            // Buckets compare with >= against milliseconds converted to nanoseconds: 200 ms or
            // more is very long, 20 ms up to 200 ms is long, and 1 ms up to 20 ms is plain. A 25
            // ms wait (25,000,000 ns) takes the long branch, adding one to mLongWaitTaskCount and
            // to mQueuedTaskNum and 25,000,000 to the total. Waits under 1 ms only raise
            // mTotalCount.
            if (executionDuration >= VERY_LONG_WAIT_THRESHOLD * 1000 * 1000) {
                //任务超级等待次数增加
                mApmInfo.mVeryLongWaitTaskCount.incrementAndGet()
                //总的等待任务个数++
                mApmInfo.mQueuedTaskNum.incrementAndGet()
                //总等待时长增加
                mApmInfo.mTotalWaitTimeInNs += executionDuration
            } else if (executionDuration >= LONG_WAIT_THRESHOLD * 1000 * 1000) {
                //任务长等待次数增加
                mApmInfo.mLongWaitTaskCount.incrementAndGet()
                //总的等待任务个数++
                mApmInfo.mQueuedTaskNum.incrementAndGet()
                //总等待时长增加
                mApmInfo.mTotalWaitTimeInNs += executionDuration
            } else if (executionDuration >= 1000 * 1000) {
                mApmInfo.mWaitTaskCount.incrementAndGet()
                mApmInfo.mQueuedTaskNum.incrementAndGet()
                mApmInfo.mTotalWaitTimeInNs += executionDuration
            }

            //记录最长的等待时间
            val waitDuration = XYThreadUtils.floatWithOneDecimal(executionDuration * 1.0f / (1000 * 1000)).toInt()
            if (waitDuration > mApmInfo.mLargestWaitTimeInMs) {
                mApmInfo.mLargestWaitTimeInMs = waitDuration
            }
        }
    }

    init {
        synchronized(Companion) {
            // Entries are created lazily under the lock, so concurrent constructors for the same
            // new name share one instance.
            if (sApmInfoMap[mThreadPoolName] == null) {
                val apmInfo = ScheduledPoolApmInfo()
                sApmInfoMap[mThreadPoolName] = apmInfo
            }
            mApmInfo = sApmInfoMap[mThreadPoolName]!!
        }
        // Recorded after the lookup, so time spent waiting for the lock is not counted as queue
        // time.
        mStartTime = System.nanoTime()
    }

    companion object {
        const val VERY_LONG_WAIT_THRESHOLD = 200
        const val LONG_WAIT_THRESHOLD = 20
        /**
         * No method here removes entries. addApmInfo replaces an entry, and tasks created before
         * that keep updating the instance they captured.
         */
        private val sApmInfoMap = ConcurrentHashMap<String, ScheduledPoolApmInfo>()

        /**
         * 暂未实现，固定返回 -1
         */
        fun getLastestAverageInQueueDuration(threadPoolName: String?): Int {
            return -1
        }

        /**
         * 获取当前统计时间段内，所有任务平均在队列里面的时长
         */
        fun getAverageInQueueDurationForAllTask(threadPoolName: String): Int {
            // Divides by every task, including sub-millisecond ones that added no wait time:
            // 50,000,000 ns over 10 tasks gives 5 ms.
            val apmInfo = sApmInfoMap[threadPoolName] ?: return 0
            val totalCount = apmInfo.mTotalCount.get()
            return if (totalCount == 0) {
                0
            } else (apmInfo.mTotalWaitTimeInNs / (totalCount * 1000L * 1000)).toInt()
        }

        /**
         * 获取当前统计时间段内，平均每个任务在队列里面的时长
         */
        fun getAverageInQueueDuration(threadPoolName: String): Int {
            val apmInfo = sApmInfoMap[threadPoolName] ?: return 0
            val taskNum = apmInfo.mQueuedTaskNum.get()
            return if (taskNum == 0) {
                //如果队列中任务个数为0，则平均时长也为0
                0
            } else {
                (apmInfo.mTotalWaitTimeInNs / (taskNum * 1000L * 1000)).toInt()
            }
        }

        /**
         * 获取当前统计周期内，最大的队列等待时间
         */
        fun getLargestInQueueDuration(threadPoolName: String): Int {
            val apmInfo = sApmInfoMap[threadPoolName] ?: return 0
            return apmInfo.mLargestWaitTimeInMs
        }

        /**
         * 获取统计周期内进队列的任务个数
         */
        fun getQueuedTaskNum(threadPoolName: String): Int {
            val apmInfo = sApmInfoMap[threadPoolName] ?: return 0
            return apmInfo.mWaitTaskCount.get()
        }

        /**
         * 获取统计周期内，长进队列的个数
         */
        fun getLongQueuedTaskNum(threadPoolName: String): Int {
            val apmInfo = sApmInfoMap[threadPoolName] ?: return 0
            return apmInfo.mLongWaitTaskCount.get()
        }

        /**
         * 获取统计周期内，超长进队列的个数
         */
        fun getVeryLongQueuedTaskNum(threadPoolName: String): Int {
            val apmInfo = sApmInfoMap[threadPoolName] ?: return 0
            return apmInfo.mVeryLongWaitTaskCount.get()
        }

        /**
         * 获取长进队列的比例
         */
        fun getLongQueuedRatio(threadPoolName: String): Float {
            val apmInfo = sApmInfoMap[threadPoolName] ?: return 0F
            val totalCount = apmInfo.mTotalCount.get()
            return if (totalCount == 0) {
                0f
            } else XYThreadUtils.floatWithOneDecimal(apmInfo.mLongWaitTaskCount.get() * 100f / totalCount)
        }

        /**
         * 获取超长进队列的比例
         */
        fun getVeryLongQueuedRatio(threadPoolName: String): Float {
            val apmInfo = sApmInfoMap[threadPoolName] ?: return 0F
            val totalCount = apmInfo.mTotalCount.get()
            return if (totalCount == 0) {
                0f
            } else XYThreadUtils.floatWithOneDecimal(apmInfo.mVeryLongWaitTaskCount.get() * 100f / totalCount)
        }

        /**
         * 获取统计周期内，进队列的比例
         */
        fun getQueuedRatio(threadPoolName: String): Float {
            val apmInfo = sApmInfoMap[threadPoolName] ?: return 0F
            val totalCount = apmInfo.mTotalCount.get()
            return if (totalCount == 0) {
                0f
            } else XYThreadUtils.floatWithOneDecimal(apmInfo.mWaitTaskCount.get() * 100f / totalCount)
        }

        fun addApmInfo(threadPoolName: String, scheduledPoolApmInmfo: ScheduledPoolApmInfo) {
            sApmInfoMap[threadPoolName] = scheduledPoolApmInmfo
        }
    }
}
