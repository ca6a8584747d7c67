/*
 * Drives a CPU boost through mVturboManager once a token check has passed, and reports GPU, DDR
 * and file prefetch as unsupported. init reads vivoTokenCode from Burst.dynamicBuildConfig, calls
 * checkPermission through VturboReflector and stores the outcome in isInitSuccess. Every boost
 * method returns false until that flag is true. burstCpu turns the caller's level and timeout into
 * a long or short turbo request, and burstCpuEnd sends the end code; in both, a returned Int equal
 * to ACTION_SUCCESS counts as success. The all-SoC methods call the three single-unit methods, and
 * the thread and core methods defer to AbsSocBurst.
 */
package com.lorvodex.rocketboost.optimize.cpuboost.cpusoc

import android.content.Context
import com.lorvodex.rocketboost.Burst
import com.lorvodex.rocketboost.optimize.callback.InitCallBackListener
import com.lorvodex.xhs.log.XHSLog
import td.ChatLauncherCallback
import td.CookieResultCallback
import td.VturboReflector


class VivoBurst : AbsSocBurst() {

    companion object {
        private const val TAG = "VivoBurst"
        /**
         * Request codes passed as the first argument of mVturboManager.call: long turbo, short
         * turbo and end of turbo.
         */
        private const val APP_LONG_TURBO = 11
        private const val APP_SHORT_TURBO = 12
        private const val APP_TURBO_END = 13
        private const val ACTION_FAILED = 0
        /**
         * Only an Int result equal to ACTION_SUCCESS counts as success; null or a non-Int result
         * is failure.
         */
        private const val ACTION_SUCCESS = 1
    }

    @Volatile
    private var isInitSuccess: Boolean = false

    /**
     * Assigned in init before the permission check, so it can be non-null while isInitSuccess
     * stays false; if it is null, each call yields null and reports failure.
     */
    private var mVturboManager: ChatLauncherCallback? = null

    override fun name(): String {
        return TAG
    }

    override fun init(
        context: Context,
        listener: InitCallBackListener?
    ): Boolean {
        // Once the check has passed, later calls skip the token read and the check but still
        // notify the listener.
        if (isInitSuccess) {
            listener?.callback(isSuccess = true)
            return true
        }
        val vivoTokenCode = Burst.dynamicBuildConfig.vivoTokenCode
        // Without a token the check cannot run, so init fails before mVturboManager is assigned.
        if (vivoTokenCode.isNullOrEmpty()) {
            XHSLog.e(TAG, "vivoTokenCode is null or empty")
            listener?.callback(isSuccess = false)
            return false
        }
        mVturboManager = CookieResultCallback.instance
        // Success needs a non-empty result whose first element is true; a first element that is
        // not a Boolean throws, and the catch turns any exception into false.
        isInitSuccess = try {
            val isCheckPermissionSuccess = VturboReflector.instance
                .callMethod("checkPermission", vivoTokenCode)
            isCheckPermissionSuccess.isNotEmpty() && (isCheckPermissionSuccess[0] as Boolean)
        } catch (e: Exception) {
            false
        }
        XHSLog.d(TAG, "init isInitSuccess: $isInitSuccess")
        listener?.callback(isInitSuccess)
        return isInitSuccess
    }

    override fun burstCpuEnd(): Boolean {
        if (!isInitSuccess) {
            return false
        }
        val isSuccess = try {
            // End requests carry zeros for timeout and level.
            val result = mVturboManager?.call(APP_TURBO_END, 0, 0)
            // as? binds tighter than ==, so the cast Int, or null, is compared with
            // ACTION_SUCCESS.
            result as? Int? == ACTION_SUCCESS
        } catch (e: Throwable) {
            XHSLog.e(TAG, "burstCpuEnd: ", e)
            false
        }
        XHSLog.d(TAG, "burstCpuEnd isSuccess: $isSuccess")
        return isSuccess
    }

    override fun burstCpu(timeout: Int, level: Int): Boolean {
        if (!isInitSuccess) {
            return false
        }
        val isSuccess = try {
            // levels 1..3 map to turbo levels 3..1
            val actualLevel = when (level.coerceIn(1, 3)) {
                // Out-of-range levels are clamped first: level 0 becomes 1 and maps to 3, level 9
                // becomes 3 and maps to 1.
                1 -> 3
                2 -> 2
                else -> 1
            }
            // Timeouts above 1000 try a long turbo capped at 10000 (15000 is sent as 10000), 1 to
            // 1000 go straight to a short turbo, and 0 or less fails without a call.
            if (timeout > 1000) {
                val actualTimeout = timeout.coerceIn(0, 10000)
                val result1 =
                    mVturboManager?.call(APP_LONG_TURBO, actualTimeout, actualLevel)
                // A refused long turbo falls back to a short one; timeout is above 1000 in this
                // branch, so the fallback always sends 1000 (4000 becomes 1000).
                val action = result1 as? Int?
                if (action == ACTION_SUCCESS) {
                    true
                } else {
                    // fall back to a short turbo
                    val result2 =
                        mVturboManager?.call(APP_SHORT_TURBO, timeout.coerceIn(0, 1000), actualLevel)
                    val action2 = result2 as? Int?
                    action2 == ACTION_SUCCESS
                }
            } else if (timeout > 0) {
                val result = mVturboManager?.call(APP_SHORT_TURBO, timeout.coerceIn(0, 1000), actualLevel)
                result as? Int? == ACTION_SUCCESS
            } else {
                false
            }
        } catch (e: Throwable) {
            // Throwable is caught, so errors from the call are reported as false as well as
            // exceptions.
            XHSLog.e(TAG, "burstCpu: ", e)
            false
        }
        XHSLog.d(TAG, "burstCpu isSuccess: $isSuccess")
        return isSuccess
    }

    override fun burstGpuEnd(): Boolean {
        if (!isInitSuccess) {
            return false
        }
        // With no request code for GPU, DDR or prefetch, these methods only log and return false
        // after the init gate.
        XHSLog.d(TAG, "burstGpuEnd unsupported!")
        return false
    }

    override fun burstGpu(timeout: Int, level: Int): Boolean {
        if (!isInitSuccess) {
            return false
        }
        XHSLog.d(TAG, "burstGpu unsupported!")
        return false
    }

    override fun burstDdrEnd(): Boolean {
        if (!isInitSuccess) {
            return false
        }
        XHSLog.d(TAG, "burstDdrEnd unsupported!")
        return false
    }

    override fun burstDdr(timeout: Int, level: Int): Boolean {
        if (!isInitSuccess) {
            return false
        }
        XHSLog.d(TAG, "burstDdr unsupported!")
        return false
    }

    override fun burstAllSocEnd(): Boolean {
        if (!isInitSuccess) {
            return false
        }
        val isSuccess = try {
            val isBurstCpuSuccess = burstCpuEnd()
            val isBurstGpuSuccess = burstGpuEnd()
            val isBurstDdrSuccess = burstDdrEnd()
            XHSLog.d(
                TAG,
                "burstAllSocEnd burstCpuEnd: $isBurstCpuSuccess burstGpuEnd: $isBurstGpuSuccess burstDdrEnd: $isBurstDdrSuccess"
            )
            // GPU and DDR end always return false here, so the result equals burstCpuEnd's; all
            // three still run because each value is computed before the OR.
            isBurstCpuSuccess || isBurstGpuSuccess || isBurstDdrSuccess
        } catch (e: Throwable) {
            XHSLog.e(TAG, "Failed to burstAllSocEnd!", e)
            false
        }
        return isSuccess
    }

    override fun burstAllSoc(timeout: Int, level: Int): Boolean {
        if (!isInitSuccess) {
            return false
        }
        val isSuccess = try {
            val isBurstCpuSuccess = burstCpu(timeout, level)
            val isBurstGpuSuccess = burstGpu(timeout, level)
            val isBurstDdrSuccess = burstDdr(timeout, level)
            XHSLog.d(
                TAG,
                "burstAllSoc burstCpu: $isBurstCpuSuccess burstGpu: $isBurstGpuSuccess burstDdr: $isBurstDdrSuccess"
            )
            // As on the end path, only burstCpu can make this true, so burstAllSoc(1500, 2)
            // succeeds exactly when burstCpu(1500, 2) does.
            isBurstCpuSuccess || isBurstGpuSuccess || isBurstDdrSuccess
        } catch (e: Throwable) {
            XHSLog.e(TAG, "Failed to burstAllSoc!", e)
            false
        }
        return isSuccess
    }

    override fun prefetchFile(filePath: String?): Boolean {
        if (!isInitSuccess) {
            return false
        }
        XHSLog.d(TAG, "prefetchFile unsupported: $filePath")
        return false
    }

    /**
     * These overrides skip the isInitSuccess gate and keep AbsSocBurst's behaviour.
     */
    override fun burstThreadPriority(tid: Int, timeout: Int): Boolean {
        return super.burstThreadPriority(tid, timeout)
    }

    override fun burstThreadPriorityEnd(tid: Int): Boolean {
        return super.burstThreadPriorityEnd(tid)
    }

    override fun bindCpuCore(tid: Int, timeout: Int): Boolean {
        return super.bindCpuCore(tid, timeout)
    }

    override fun bindCpuCoreEnd(tid: Int): Boolean {
        return super.bindCpuCoreEnd(tid)
    }
}
