/*
 * Exposes thread inspection and CPU affinity calls for native thread ids, delegating to
 * ThreadUtils, ThreadCpuAffinityManager and ArtVmThreadTidHelper. Each public method first checks
 * isInited and returns a fixed fallback (false, an empty array or -1) when the library isn't
 * ready, init has not stored a config, or that config isn't enabled. Any throwable from a delegate
 * is logged and turned into the same fallback, so callers never see an exception. init must run
 * with an enabled config before any other call does real work.
 */
package com.lorvodex.rocketboost.optimize.artvm

import com.lorvodex.rocketboost.Burst
import com.lorvodex.rocketboost.config.SocBurstConfig
import com.lorvodex.rocketboost.utils.ThreadUtils
import com.lorvodex.xhs.log.XHSLog

object ArtThread {
    private const val TAG = "ArtThread"
    /**
     * Null until init runs, which keeps every public method on its fallback path.
     */
    private var mConfig: SocBurstConfig? = null

    /**
     * Re-evaluated on each read, so a later init takes effect on the next call; comparing with
     * true treats a null enable as disabled.
     */
    private val isInited: Boolean
        get() = Burst.isInited() && mConfig != null && mConfig!!.enable == true

    /**
     * 检查即将设置亲和性的tid，是否存在
     */
    fun checkTidExists(tid: Int): Boolean {
        if (!isInited) return false
        return try {
            ThreadUtils.checkTidExists(tid)
        } catch (e: Throwable) {
            XHSLog.e(TAG, "checkTidExists: ", e)
            false
        }
    }

    /**
     * 获取tid的cpu亲和性
     */
    fun getCpuAffinity(tid: Int): IntArray {
        // An empty array also means "unknown" to callers such as AbsSocBurst.bindCpuCore, which
        // then skips the super-big-core check.
        if (!isInited) return IntArray(0)
        return try {
            ThreadCpuAffinityManager.getSocCpuAffinity(tid)
        } catch (e: Throwable) {
            XHSLog.e(TAG, "getCpuAffinity: ", e)
            IntArray(0)
        }
    }

    /**
     * 获取tid当前执行在哪个Cpu Core上
     */
    fun getLastRunOnCpu(tid: Int): Int {
        if (!isInited) return -1
        return try {
            ThreadUtils.getLastRunOnCpu(tid)
        } catch (e: Throwable) {
            XHSLog.e(TAG, "getLastRunOnCpu: ", e)
            -1
        }
    }

    /**
     * 获取tid当前的NICE
     */
    fun getNice(tid: Int): Int {
        if (!isInited) return -1
        return try {
            ThreadUtils.getNice(tid)
        } catch (e: Throwable) {
            XHSLog.e(TAG, "getNice: ", e)
            -1
        }
    }

    /**
     * 获取ART VM线程的tid
     */
    fun getTid(thread: Thread?): Int {
        if (!isInited) return -1
        if (thread == null) return -1
        return try {
            // Comparing Thread.id picks the helper: the calling thread resolves its own tid
            // through myTid, and any other thread goes through targetTid.
            if (Thread.currentThread().id == thread.id) {
                ArtVmThreadTidHelper.myTid()
            } else {
                ArtVmThreadTidHelper.targetTid(thread)
            }
        } catch (e: Throwable) {
            XHSLog.e(TAG, "getTid: ", e)
            -1
        }
    }

    /**
     * Call this before the other methods; without it isInited stays false.
     */
    internal fun init(config: SocBurstConfig) {
        mConfig = config
    }

    /**
     * 预加载本地so
     * @param type 0：获取ART VM线程的tid，1：设置和获取指定tid的cpu亲和性
     */
    fun preloadSo(type: Int = 0) {
        try {
            if (!isInited) return
            // Type values other than 0 and 1 match no branch and load nothing.
            when (type) {
                0 -> ArtVmThreadTidHelper.preloadSo()
                1 -> ThreadCpuAffinityManager.preloadSo()
            }
        } catch (e: Throwable) {
            XHSLog.e(TAG, "preloadSo: ", e)
        }
    }

    /**
     * 重置CPU的亲和性
     */
    fun resetCpuAffinity(tid: Int): Boolean {
        if (!isInited) return false
        return try {
            ThreadCpuAffinityManager.resetSocCpuAffinity(tid)
        } catch (e: Throwable) {
            XHSLog.e(TAG, "resetCpuAffinity: ", e)
            false
        }
    }

    /**
     * 设置tid只绑定在cpuAffinity指定cpu核心上
     */
    fun setCpuAffinity(tid: Int, cpuAffinity: IntArray?): Boolean {
        if (!isInited) return false
        return try {
            ThreadCpuAffinityManager.setSocCpuAffinity(tid, cpuAffinity)
        } catch (e: Throwable) {
            XHSLog.e(TAG, "setCpuAffinity: ", e)
            false
        }
    }
}
