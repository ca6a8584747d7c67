/*
 * Gives the generic CPU boosts shared by ISocBurst implementations. bindCpuCore narrows a thread's
 * affinity toward the super-big or big cores through ArtThread, and bindCpuCoreEnd resets it.
 * burstThreadPriority raises the thread to nice -20 and burstThreadPriorityEnd returns it to the
 * default; each falls back to Java thread priority only when the tid belongs to the calling
 * thread. sendToSocBurst always returns false here, and the listener is a single slot that add
 * replaces and remove clears. Every method catches throwables, logs its result and reports success
 * as a boolean.
 */
package com.lorvodex.rocketboost.optimize.cpuboost.cpusoc

import android.os.Process
import com.lorvodex.rocketboost.optimize.artvm.ArtThread
import com.lorvodex.rocketboost.optimize.callback.ISocBurstCallbackListener
import com.lorvodex.rocketboost.optimize.cpuboost.ISocBurst
import com.lorvodex.rocketboost.utils.CpuReadUtils
import com.lorvodex.rocketboost.utils.ThreadUtils
import com.lorvodex.xhs.log.XHSLog

abstract class AbsSocBurst : ISocBurst {

    override fun sendToSocBurst(data: String) = false

    /**
     * Callback/error listeners
     */
    var burstCallbackListener: ISocBurstCallbackListener? = null

    override fun addSocBurstCallbackListener(listener: ISocBurstCallbackListener) {
        burstCallbackListener = listener
    }

    override fun removeSocBurstCallbackListener() {
        burstCallbackListener = null
    }

    override fun bindCpuCore (tid: Int, timeout: Int): Boolean {
        var isSuccess = false
        try {
            var cpuAffinity: IntArray
            // Read straight from ThreadUtils rather than through ArtThread, so this call is not
            // gated by isInited and any throwable lands in the catch below.
            val lastRunOnCpu = ThreadUtils.getLastRunOnCpu(tid)
            // First attempt: if the thread last ran on the super-big core, pin it to that single
            // core.
            isSuccess = CpuReadUtils.cpuSuperBigIndex == lastRunOnCpu && ArtThread.setCpuAffinity(
                tid,
                intArrayOf(lastRunOnCpu)
            )
            if (!isSuccess) {
                cpuAffinity = ArtThread.getCpuAffinity(tid)
                // Second attempt: if the current affinity allows the super-big core, narrow it to
                // just that core. An empty affinity array skips this step.
                if (cpuAffinity.contains(CpuReadUtils.cpuSuperBigIndex)) {
                    isSuccess = ArtThread.setCpuAffinity(tid, intArrayOf(CpuReadUtils.cpuSuperBigIndex))
                }
                if (!isSuccess) {
                    val cpuBigIndex: IntArray = CpuReadUtils.cpuBigIndex
                    // A thread that last ran on a big core counts as success without any change to
                    // its affinity.
                    if (!cpuBigIndex.contains(lastRunOnCpu)) {
                        // Keeps the big cores the thread is already allowed on, or else falls back
                        // to all big cores plus the super-big one. For example, with big cores
                        // [4,5,6], super-big 7, last CPU 2 and affinity [0..6], temps becomes
                        // [4,5,6]; with affinity [0..3] it becomes [4,5,6,7].
                        val temps = ArrayList<Int>()
                        for (c in cpuAffinity) {
                            if (cpuBigIndex.contains(c)) {
                                temps.add(c)
                            }
                        }
                        if (temps.isEmpty()) {
                            for (value in cpuBigIndex) {
                                temps.add(value)
                            }
                            temps.add(CpuReadUtils.cpuSuperBigIndex)
                        }
                        cpuAffinity = temps.toIntArray()
                        isSuccess =
                            ArtThread.setCpuAffinity(tid, cpuAffinity)
                    } else {
                        isSuccess = true
                    }
                }
            }
        } catch (t: Throwable) {
            XHSLog.e(TAG, "bindCpuCore tid: $tid", t)
        }
        XHSLog.d(TAG, "bindCpuCore tid: $tid isSuccess: $isSuccess")
        return isSuccess
    }

    override fun bindCpuCoreEnd(tid: Int): Boolean {
        var isSuccess = false
        try {
            isSuccess = ArtThread.resetCpuAffinity(tid)
        } catch (t: Throwable) {
            XHSLog.e(TAG, "bindCpuCoreEnd tid: $tid", t)
        }
        XHSLog.d(TAG, "bindCpuCoreEnd tid: $tid isSuccess: $isSuccess")
        return isSuccess
    }

    override fun burstThreadPriority(tid: Int, timeout: Int): Boolean {
        var isSuccess = true
        try {
            // -20 is the highest scheduling priority Linux nice values allow; the call can throw,
            // for example a SecurityException when not permitted.
            Process.setThreadPriority(tid, -20)
        } catch (t: Throwable) {
            XHSLog.e(TAG, "Failed to burstThreadPriority for Process.setThreadPriority!", t)
            try {
                // Java priority can only be set through a Thread object, so the fallback applies
                // only when tid is the caller's own thread. Any other tid is reported as failure.
                if (ArtThread.getTid(Thread.currentThread()) == tid) {
                    Thread.currentThread().priority = Thread.MAX_PRIORITY
                } else {
                    isSuccess = false
                }
            } catch (e: Throwable) {
                XHSLog.e(TAG, "Failed to burstThreadPriority for Thread.currentThread().priority!", e)
                isSuccess = false
            }
        }
        XHSLog.d(TAG, "burstThreadPriority tid: $tid isSuccess: $isSuccess")
        return isSuccess
    }

    override fun burstThreadPriorityEnd(tid: Int): Boolean {
        var isSuccess = true
        try {
            // Restores nice 0, undoing the -20 set by burstThreadPriority, with the same
            // own-thread fallback below.
            Process.setThreadPriority(tid, Process.THREAD_PRIORITY_DEFAULT)
        } catch (t: Throwable) {
            XHSLog.e(TAG, "Failed to burstThreadPriorityEnd for Process.setThreadPriority!", t)
            try {
                if (ArtThread.getTid(Thread.currentThread()) == tid) {
                    Thread.currentThread().priority = Thread.NORM_PRIORITY
                } else {
                    isSuccess = false
                }
            } catch (e: Throwable) {
                XHSLog.e(TAG, "Failed to burstThreadPriorityEnd for Thread.currentThread().priority!", e)
                isSuccess = false
            }
        }
        XHSLog.d(TAG, "burstThreadPriorityEnd tid: $tid isSuccess: $isSuccess")
        return isSuccess
    }

    companion object {
        private const val TAG = "AbsSocBurst"
    }
}
