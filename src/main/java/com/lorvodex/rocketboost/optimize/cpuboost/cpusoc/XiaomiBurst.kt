/*
 * Routes boost requests for CPU, GPU, DDR, thread priority, core binding and file prefetch to
 * MiBridge, tagged with this process's uid. init asks MiBridge.checkPermission about the package
 * name and uid, and caches the answer in isInitSuccess, which gates every other method. Each
 * request clamps its timeout to a ceiling set by the kind of request or by its level. It then
 * calls the matching MiBridge request or cancel method and maps the returned Int to a Boolean,
 * where 0 means success and a thrown error becomes -1. The all-SoC methods run CPU, GPU and DDR in
 * that order and succeed if any one of them does.
 */
package com.lorvodex.rocketboost.optimize.cpuboost.cpusoc

import android.content.Context
import com.lorvodex.mibridge.MiBridge
import com.lorvodex.rocketboost.optimize.callback.InitCallBackListener
import com.lorvodex.rocketboost.utils.ProcessUtils
import com.lorvodex.xhs.log.XHSLog
import java.io.File


class XiaomiBurst : AbsSocBurst() {

    companion object {
        private const val TAG = "XiaomiBurst"
        /**
         * Every MiBridge result is compared with SUCCESS; the -1 used by the catch blocks and by a
         * non-positive CPU timeout never matches.
         */
        private const val SUCCESS = 0
        /**
         * Timeout ceilings in milliseconds, as the notes read 1500 as 1.5 s; for CPU, DDR and GPU
         * the ceiling falls as the level rises.
         */
        private const val MAX_THREAD_TIME = 10000
        private const val MAX_CPU_TIME_LEVEL_1 = 10000
        private const val MAX_CPU_TIME_LEVEL_2 = 5000
        // level:3 max time:1.5s
        private const val MAX_CPU_TIME_LEVEL_3 = 1500
        // level:1 max time:10.0s
        private const val MAX_DDR_TIME_LEVEL_1 = 10000
        private const val MAX_DDR_TIME_LEVEL_2 = 5000
        // level:3 max time:1.5s
        private const val MAX_DDR_TIME_LEVEL_3 = 1500
        /**
         * GPU follows the same 10000, 5000, 1500 ladder as CPU and DDR.
         */
        private const val MAX_GPU_TIME_LEVEL_1 = 10000
        private const val MAX_GPU_TIME_LEVEL_2 = 5000
        // level:3 max time:1.5s
        private const val MAX_GPU_TIME_LEVEL_3 = 1500
        // max time:10s
        private const val MAX_BIND_CPU_TIME = 10000
    }

    /**
     * Set only by init and read by every other method; a false or thrown check leaves it false, so
     * a later init runs the check again.
     */
    @Volatile
    private var isInitSuccess: Boolean = false
    /**
     * Resolved on first use in init, then reused as the uid argument of every MiBridge call.
     */
    private val mUid: Int by lazy { ProcessUtils.getMyUid()}

    /**
     * Maps a MiBridge result to success only when it equals 0.
     */
    private fun Int.isSuccess(): Boolean {
        return this == SUCCESS
    }

    override fun name(): String {
        return TAG
    }

    override fun init(context: Context, listener: InitCallBackListener?): Boolean {
        // Once the check has passed, later calls skip MiBridge and report success again.
        if (isInitSuccess) {
            listener?.callback(isSuccess = true)
            return true
        }
        try {
            // A Throwable from the bridge is logged, and isInitSuccess keeps its false value.
            isInitSuccess = MiBridge.checkPermission(context.packageName, mUid)
            XHSLog.d(TAG, "init isInitSuccess: $isInitSuccess")
            listener?.callback(isInitSuccess)
        } catch (e: Throwable) {
            XHSLog.e(TAG, "init: ", e)
        }
        return isInitSuccess
    }

    override fun burstThreadPriority(tid: Int, timeout: Int): Boolean {
        if (!isInitSuccess) {
            return false
        }
        val result = try {
            // For example, 30000 becomes 10000, and a negative timeout becomes 0 before it reaches
            // MiBridge.
            val time = timeout.coerceIn(0, MAX_THREAD_TIME)
            MiBridge.requestThreadPriority(mUid, tid, time)
        } catch (e: Throwable) {
            XHSLog.e(TAG, "burstThreadPriority tid: $tid", e)
            -1
        }
        XHSLog.d(TAG, "burstThreadPriority tid: $tid result: $result")
        return result.isSuccess()
    }

    override fun burstThreadPriorityEnd(tid: Int): Boolean {
        if (!isInitSuccess) {
            return false
        }
        val result = try {
            // Ending needs only uid and tid; a thrown call becomes -1 and is reported as false.
            MiBridge.cancelThreadPriority(mUid, tid)
        } catch (e: Throwable) {
            XHSLog.e(TAG, "burstThreadPriorityEnd tid: $tid", e)
            -1
        }
        XHSLog.d(TAG, "burstThreadPriorityEnd tid: $tid result: $result")
        return result.isSuccess()
    }

    override fun bindCpuCore(tid: Int, timeout: Int): Boolean {
        if (!isInitSuccess) {
            return false
        }
        val result = try {
            // Binding is capped by MAX_BIND_CPU_TIME, so 12000 is sent as 10000.
            val time = timeout.coerceIn(0, MAX_BIND_CPU_TIME)
            MiBridge.requestBindCore(mUid, tid, time)
        } catch (e: Throwable) {
            XHSLog.e(TAG, "bindCpuCore tid: $tid", e)
            -1
        }
        XHSLog.d(TAG, "bindCpuCore tid: $tid result: $result")
        return result.isSuccess()
    }

    override fun bindCpuCoreEnd(tid: Int): Boolean {
        if (!isInitSuccess) {
            return false
        }
        val result = try {
            MiBridge.cancelBindCore(mUid, tid)
        } catch (e: Throwable) {
            XHSLog.e(TAG, "bindCpuCoreEnd tid: $tid", e)
            -1
        }
        XHSLog.d(TAG, "bindCpuCoreEnd tid: $tid result: $result")
        return result.isSuccess()
    }

    override fun burstCpuEnd(): Boolean {
        if (!isInitSuccess) {
            return false
        }
        val result = try {
            // Cancels by uid alone, with no level or timeout.
            MiBridge.cancelCpuHighFreq(mUid)
        } catch (e: Throwable) {
            XHSLog.e(TAG, "burstCpuEnd: ", e)
            -1
        }
        XHSLog.d(TAG, "burstCpuEnd result: $result")
        return result.isSuccess()
    }

    override fun burstCpu(timeout: Int, level: Int): Boolean {
        if (!isInitSuccess) {
            return false
        }
        val result = try {
            val actualLevel = level.coerceIn(1, 3)
            // Level 2 with timeout 8000 sends 5000, and level 0 is clamped to 1 and allows up to
            // 10000.
            val maxCpuTime = when (actualLevel) {
                1 -> MAX_CPU_TIME_LEVEL_1
                2 -> MAX_CPU_TIME_LEVEL_2
                else -> MAX_CPU_TIME_LEVEL_3
            }
            // Unlike the GPU and DDR paths, a timeout of 0 or less skips MiBridge and fails
            // through -1.
            if (timeout > 0) {
                val time = timeout.coerceIn(0, maxCpuTime)
                MiBridge.requestCpuHighFreq(mUid, actualLevel, time)
            } else {
                -1
            }
        } catch (e: Throwable) {
            XHSLog.e(TAG, "burstCpu: ", e)
            -1
        }
        XHSLog.d(TAG, "burstCpu result: $result")
        return result.isSuccess()
    }

    override fun burstGpuEnd(): Boolean {
        if (!isInitSuccess) {
            return false
        }
        val result = try {
            MiBridge.cancelGpuHighFreq(mUid)
        } catch (e: Throwable) {
            XHSLog.e(TAG, "burstGpuEnd: ", e)
            -1
        }
        XHSLog.d(TAG, "burstGpuEnd result: $result")
        return result.isSuccess()
    }

    override fun burstGpu(timeout: Int, level: Int): Boolean {
        if (!isInitSuccess) {
            return false
        }
        val result = try {
            val actualLevel = level.coerceIn(1, 3)
            // A non-positive timeout is clamped to 0 and still sent; level 5 becomes 3, so timeout
            // 4000 becomes 1500.
            val actualTimeout = timeout.coerceIn(
                0,
                when (actualLevel) {
                    1 -> MAX_GPU_TIME_LEVEL_1
                    2 -> MAX_GPU_TIME_LEVEL_2
                    else -> MAX_GPU_TIME_LEVEL_3
                }
            )
            MiBridge.requestGpuHighFreq(mUid, actualLevel, actualTimeout)
        } catch (e: Throwable) {
            XHSLog.e(TAG, "burstGpu: ", e)
            -1
        }
        XHSLog.d(TAG, "burstGpu result: $result")
        return result.isSuccess()
    }

    override fun burstDdrEnd(): Boolean {
        if (!isInitSuccess) {
            return false
        }
        val result = try {
            MiBridge.cancelDdrHighFreq(mUid)
        } catch (e: Throwable) {
            XHSLog.e(TAG, "burstDdrEnd: ", e)
            -1
        }
        XHSLog.d(TAG, "burstDdrEnd result: $result")
        return result.isSuccess()
    }

    override fun burstDdr(timeout: Int, level: Int): Boolean {
        if (!isInitSuccess) {
            return false
        }
        val result = try {
            val actualLevel = level.coerceIn(1, 3)
            // Same clamp as the GPU path with the DDR ceilings, e.g. level 1 with 20000 sends
            // 10000.
            val actualTimeout = timeout.coerceIn(
                0,
                when (actualLevel) {
                    1 -> MAX_DDR_TIME_LEVEL_1
                    2 -> MAX_DDR_TIME_LEVEL_2
                    else -> MAX_DDR_TIME_LEVEL_3
                }
            )
            MiBridge.requestDdrHighFreq(mUid, actualLevel, actualTimeout)
        } catch (e: Throwable) {
            XHSLog.e(TAG, "burstDdr: ", e)
            -1
        }
        XHSLog.d(TAG, "burstDdr result: $result")
        return result.isSuccess()
    }

    override fun burstAllSoc(timeout: Int, level: Int): Boolean {
        if (!isInitSuccess) {
            return false
        }
        val isSuccess = try {
            // All three requests run in order even when an earlier one fails, and the OR is true
            // when any single unit was boosted.
            val isSuccessBurstCpu = burstCpu(timeout, level)
            val isSuccessBurstGpu = burstGpu(timeout, level)
            val isSuccessBurstDdr = burstDdr(timeout, level)
            XHSLog.d(
                TAG,
                "burstAllSoc burstCpu: $isSuccessBurstCpu burstGpu: $isSuccessBurstGpu burstDdr: $isSuccessBurstDdr"
            )
            isSuccessBurstCpu || isSuccessBurstGpu || isSuccessBurstDdr
        } catch (e: Throwable) {
            XHSLog.e(TAG, "Failed to burstAllSoc!", e)
            false
        }
        return isSuccess
    }

    override fun burstAllSocEnd(): Boolean {
        if (!isInitSuccess) {
            return false
        }
        val isSuccess = try {
            // All three cancels run whatever the earlier results; true means at least one of them
            // returned 0.
            val isSuccessBurstCpu = burstCpuEnd()
            val isSuccessBurstGpu = burstGpuEnd()
            val isSuccessBurstDdr = burstDdrEnd()
            XHSLog.d(
                TAG,
                "burstAllSocEnd burstCpuEnd: $isSuccessBurstCpu burstGpuEnd: $isSuccessBurstGpu burstDdrEnd: $isSuccessBurstDdr"
            )
            isSuccessBurstCpu || isSuccessBurstGpu || isSuccessBurstDdr
        } catch (e: Throwable) {
            XHSLog.e(TAG, "Failed to burstAllSocEnd!", e)
            false
        }
        return isSuccess
    }

    override fun prefetchFile(filePath: String?): Boolean {
        if (!isInitSuccess) {
            return false
        }
        val result = try {
            // These returns leave the whole method, so a bad path returns false without the result
            // log below.
            if (filePath.isNullOrEmpty()) {
                return false
            }
            val file = File(filePath)
            // Only an existing regular file is sent; a directory or a missing path fails before
            // MiBridge is called.
            if (!file.exists() || !file.isFile) {
                return false
            }
            // The path string itself, not the File, is passed to MiBridge.
            MiBridge.requestIOPrefetch(mUid, filePath)
        } catch (e: Throwable) {
            XHSLog.e(TAG, "prefetchFile filePath: $filePath", e)
            -1
        }
        XHSLog.d(TAG, "prefetchFile result: $result")
        return result.isSuccess()
    }
}
