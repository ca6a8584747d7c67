/*
 * Drives MediaTek's PerfService through reflection to raise CPU and GPU performance for bounded
 * periods, as one AbsSocBurst implementation. init loads the service class, builds an instance
 * from the Context and looks up its methods once; every burst call returns false until that has
 * succeeded. A burst registers a scenario handle with userRegScn, configures it with a series of
 * userRegScnConfig commands, enables it, records it in a per-unit handle list and schedules its
 * own release. The End methods release every recorded handle of their unit, and the disable-all
 * call is made only when the other unit's list is empty too. DDR bursts and file prefetch are
 * reported unsupported.
 */
package com.lorvodex.rocketboost.optimize.cpuboost.cpusoc

import android.content.Context
import com.lorvodex.rocketboost.optimize.callback.InitCallBackListener
import com.lorvodex.rocketboost.utils.CpuReadUtils
import com.lorvodex.rocketboost.utils.GpuReadUtils
import com.lorvodex.rocketboost.utils.ThreadUtils
import com.lorvodex.xhs.log.XHSLog
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.util.concurrent.CopyOnWriteArrayList

class MtkCpuSoc : AbsSocBurst() {

    private var mContext: Context? = null
    /**
     * Whichever of the wrapper or manager class loaded first; the constructor and every method
     * below are looked up on it.
     */
    private var mPerfServiceClass: Class<*>? = null
    /**
     * Instance built from the Context, passed as the receiver to every reflective invoke in the
     * wrapper helpers.
     */
    private var mPerfObject: Any? = null
    private var constructor: Constructor<*>? = null

    /**
     * Each stays null when its lookup fails, and the wrapper helpers then skip the call through
     * ?.invoke, so a missing method turns that step into a silent no-op.
     */
    private var userRegScnFunc: Method? = null
    private var userRegScnConfigFunc: Method? = null
    private var userEnableFunc: Method? = null
    private var userDisableFunc: Method? = null
    private var userUnregFunc: Method? = null
    private var userResetAllFunc: Method? = null
    private var userDisableAllFunc: Method? = null

    /**
     * Set before any lookup, so initFunctions runs its body at most once per instance; a second
     * call, even after a failed first attempt, returns false.
     */
    private var hasInitFunc = false

    /**
     * Handles enabled by burstCpu and not yet ended; cleared by burstCpuEnd, or removed one at a
     * time when their own timeout ends.
     */
    private val cpuBoostHandlers = CopyOnWriteArrayList<Int>()
    /**
     * GPU counterpart of cpuBoostHandlers, filled by burstGpu and drained by endGpuHandler or
     * burstGpuEnd; the two End methods check each other's list before calling the disable-all
     * method.
     */
    private val gpuBoostHandlers = CopyOnWriteArrayList<Int>()

    /**
     * Read without locking at the start of every public operation, so volatile makes a value
     * written by init on one thread visible on others.
     */
    @Volatile
    private var isInitSuccess = false

    companion object {

        private const val TAG = "MtkCpuSoc"

        /**
         * PerfService相关类，用于调用
         */
        private const val PERF_SERVICE_WRAPPER_CLASS =
            "com.mediatek.perfservice.PerfServiceWrapper"
        /**
         * Fallback loaded only if the wrapper class above cannot be loaded.
         */
        private const val PERF_SERVICE_MANAGER_CLASS =
            "com.mediatek.perfservice.PerfServiceManager"

        /**
         * Command codes passed as the cmd argument of userRegScnConfig; each burst method picks
         * which of them to send.
         */
        private const val CMD_SET_CPU_CORE_MIN = 0
        private const val CMD_SET_CPU_CORE_MAX = 1
        private const val CMD_SET_CPU_FREQ_MIN = 4
        private const val CMD_SET_CPU_FREQ_MAX = 5
        private const val CMD_SET_VCORE = 10
        private const val CMD_SET_SCREEN_OFF_STATE = 11
        private const val CMD_SET_NORMALIZED_PERF_INDEX = 23
        private const val CMD_SET_GPU_FREQ_MIN = 8
        private const val CMD_SET_GPU_FREQ_MAX = 9

        /**
         * Failure value for userRegScn, also substituted when the reflected call is missing,
         * throws or returns a non-Int.
         */
        private const val PERF_HANDLE_ERROR_CODE = -1
        /**
         * Sent in the three trailing userRegScnConfig parameters; every call here passes exactly
         * one meaningful value followed by three of these.
         */
        private const val PARAM_DEFAULT_VALUE = -1

        /**
         * Caps on the timeout before it becomes the release delay; for example a timeout of 15000
         * becomes 10000.
         */
        private const val MAX_CPU_TIME = 10000
        private const val MAX_GPU_TIME = 10000
    }

    /**
     * 反射相关方法
     */
    @Synchronized
    private fun initFunctions(context: Context): Boolean {
        // Failure to load both classes, to find a Context constructor or to construct the instance
        // returns false, while a missing individual method is only logged and still leaves a true
        // result.
        if (!hasInitFunc) {
            hasInitFunc = true
            // can not init twice
            var clazz: Class<*>? = null
            try {
                // 第一种反射调用
                clazz = Class.forName(PERF_SERVICE_WRAPPER_CLASS)
            } catch (t: Throwable) {
                XHSLog.e(TAG, "initFunctions: load class error!", t)
            }
            // 再使用另一种调用
            if (clazz == null) {
                try {
                    clazz = Class.forName(PERF_SERVICE_MANAGER_CLASS)
                } catch (t: Throwable) {
                    XHSLog.e(TAG, "initFunctions: load class error!", t)
                    return false
                }
            }
            this.mPerfServiceClass = clazz

            try {
                // getConstructor finds only public constructors, so a class without a public
                // (Context) constructor ends initialization here.
                constructor = mPerfServiceClass?.getConstructor(Context::class.java)
            } catch (t: Throwable) {
                XHSLog.e(TAG, "initFunctions: getConstructor for context error!", t)
                return false
            }

            try {
                // newInstance wraps an exception thrown by the constructor in
                // InvocationTargetException, which the Throwable catch also covers.
                mPerfObject = constructor?.newInstance(context)
            } catch (t: Throwable) {
                XHSLog.e(TAG, "initFunctions: newInstance error!", t)
                return false
            }

            try {
                // getDeclaredMethod looks only at methods declared on the loaded class itself, not
                // inherited ones, and matches parameter types exactly.
                userRegScnFunc = mPerfServiceClass?.getDeclaredMethod("userRegScn")
            } catch (t: Throwable) {
                XHSLog.e(TAG, "initFunctions: userRegScn not exit!", t)
            }

            try {
                // Found only with exactly six int parameters: handle, command and four values,
                // matching the userRegScnConfig wrapper below.
                userRegScnConfigFunc = mPerfServiceClass?.getDeclaredMethod(
                    "userRegScnConfig",
                    Int::class.java,
                    Int::class.java,
                    Int::class.java,
                    Int::class.java,
                    Int::class.java,
                    Int::class.java
                )
            } catch (t: Throwable) {
                XHSLog.e(TAG, "initFunctions: userRegScnConfig not exit!", t)
            }

            try {
                userEnableFunc = mPerfServiceClass?.getDeclaredMethod(
                    "userEnable",
                    Int::class.java
                )
            } catch (t: Throwable) {
                XHSLog.e(TAG, "initFunctions: userEnable not exit!", t)
            }

            try {
                userDisableFunc = mPerfServiceClass?.getDeclaredMethod(
                    "userDisable",
                    Int::class.java
                )
            } catch (t: Throwable) {
                XHSLog.e(TAG, "initFunctions: userDisable not exit!", t)
            }

            try {
                userUnregFunc =
                    mPerfServiceClass?.getDeclaredMethod("userUnreg", Int::class.java)
            } catch (t: Throwable) {
                XHSLog.e(TAG, "initFunctions: userUnreg not exit!", t)
            }

            try {
                userResetAllFunc =
                    mPerfServiceClass?.getDeclaredMethod("userResetAll")
            } catch (t: Throwable) {
                XHSLog.e(TAG, "initFunctions: userResetAll not exit!", t)
            }

            try {
                userDisableAllFunc =
                    mPerfServiceClass?.getDeclaredMethod("userDisableAll")
            } catch (t: Throwable) {
                XHSLog.e(TAG, "initFunctions: userDisableAll not exit!", t)
            }
            // Reached even if every method lookup failed; userRegScn then yields
            // PERF_HANDLE_ERROR_CODE, so each burst reports false.
            return true
        } else {
            return false
        }
    }

    /**
     * These wrappers log and swallow every Throwable, so a failing reflective call never stops the
     * remaining steps in the burst methods.
     */
    private fun userDisable(handler: Int) {
        try {
            userDisableFunc?.invoke(mPerfObject, handler)
        } catch (t: Throwable) {
            XHSLog.e(TAG, "userDisable: ", t)
        }
    }

    /**
     * The End methods call this only when both handle lists are empty.
     */
    private fun userDisableAll() {
        try {
            userDisableAllFunc?.invoke(mPerfObject)
        } catch (t: Throwable) {
            XHSLog.e(TAG, "userDisableAll: ", t)
        }
    }

    private fun userEnable(handler: Int) {
        try {
            userEnableFunc?.invoke(mPerfObject, handler)
        } catch (t: Throwable) {
            XHSLog.e(TAG, "userEnable: ", t)
        }
    }

    /**
     * A null method or null result falls through the safe cast to PERF_HANDLE_ERROR_CODE, the same
     * value returned when the call throws.
     */
    private fun userRegScn(): Int {
        return try {
            (userRegScnFunc?.invoke(mPerfObject) as? Int)
                ?: PERF_HANDLE_ERROR_CODE
        } catch (t: Throwable) {
            XHSLog.e(TAG, "userRegScn: ", t)
            PERF_HANDLE_ERROR_CODE
        }
    }

    /**
     * Called several times per handle, always before userEnable, in both burst methods.
     */
    private fun userRegScnConfig(
        handle: Int,
        cmd: Int,
        param1: Int,
        param2: Int,
        param3: Int,
        param4: Int
    ) {
        try {
            userRegScnConfigFunc?.invoke(
                mPerfObject,
                handle,
                cmd,
                param1,
                param2,
                param3,
                param4
            )
        } catch (t: Throwable) {
            XHSLog.e(TAG, "userRegScnConfig: ", t)
        }
    }

    /**
     * Only burstAllSocEnd calls this, after the CPU, GPU and DDR End methods.
     */
    private fun userResetAll() {
        try {
            userResetAllFunc?.invoke(mPerfObject)
        } catch (t: Throwable) {
            XHSLog.e(TAG, "userResetAll: ", t)
        }
    }

    private fun userUnreg(handler: Int) {
        try {
            userUnregFunc?.invoke(mPerfObject, handler)
        } catch (t: Throwable) {
            XHSLog.e(TAG, "userUnreg: ", t)
        }
    }

    /**
     * remove returns true only for a handle still in the list, so a timer firing after burstCpuEnd
     * already released the handle does not disable or unregister it a second time.
     */
    private fun endCpuHandler(handler: Int) {
        if (cpuBoostHandlers.remove(handler)) {
            userDisable(handler)
            userUnreg(handler)
        }
    }

    /**
     * GPU twin of endCpuHandler, with the same guard against a double release.
     */
    private fun endGpuHandler(handler: Int) {
        if (gpuBoostHandlers.remove(handler)) {
            userDisable(handler)
            userUnreg(handler)
        }
    }

    /**
     * Delegates unchanged to AbsSocBurst; this class adds no thread binding or priority logic of
     * its own.
     */
    override fun bindCpuCore(tid: Int, timeout: Int): Boolean {
        return super.bindCpuCore(tid, timeout)
    }

    override fun bindCpuCoreEnd(tid: Int): Boolean {
        return super.bindCpuCoreEnd(tid)
    }

    override fun burstThreadPriority(tid: Int, timeout: Int): Boolean {
        return super.burstThreadPriority(tid, timeout)
    }

    override fun burstThreadPriorityEnd(tid: Int): Boolean {
        return super.burstThreadPriorityEnd(tid)
    }

    override fun name(): String {
        return TAG
    }

    /**
     * An earlier success short-circuits and reports true; otherwise the result of initFunctions,
     * or false if it throws, becomes isInitSuccess and is both passed to the listener and
     * returned. Because initFunctions runs its body only once, a retry after a failure reports
     * false.
     */
    override fun init(context: Context, listener: InitCallBackListener?): Boolean {
        if (isInitSuccess) {
            listener?.callback(true)
            return true
        }
        mContext = context
        isInitSuccess = kotlin.runCatching {
            initFunctions(context)
        }.onFailure { e ->
            XHSLog.e(TAG, "init: ", e)
        }.getOrDefault(false)

        XHSLog.d(TAG, "init isInitSuccess: $isInitSuccess")
        listener?.callback(isInitSuccess)
        return isInitSuccess
    }

    /**
     * Returns false whether or not init succeeded; only the log line differs.
     */
    override fun prefetchFile(filePath: String): Boolean {
        if (!isInitSuccess) {
            return false
        }
        XHSLog.d(TAG, "prefetchFile unsupported!")
        return false
    }

    /**
     * Returns true only when a handle was registered, configured, enabled and scheduled for
     * release; a non-positive timeout, a failed registration or any exception leaves false.
     */
    override fun burstCpu(timeout: Int, level: Int): Boolean {
        var isSuccess = false
        if (!isInitSuccess) return false
        if (timeout > 0) {
            kotlin.runCatching {
                // timeout is already positive here, so time lies in 1..MAX_CPU_TIME; for example
                // 250 stays 250 and 20000 becomes 10000.
                val time = timeout.coerceIn(0, MAX_CPU_TIME)
                val handler = userRegScn()
                if (handler != PERF_HANDLE_ERROR_CODE) {
                    // 根据 level 选择 vcore 档位
                    val state = when (level) {
                        // Level 0 or 1 gives 3, 2 gives 2, 3 gives 1, and any other level,
                        // negatives included, gives 0; the state is sent with CMD_SET_VCORE.
                        0, 1 -> 3
                        2 -> 2
                        3 -> 1
                        else -> 0
                    }
                    // Both core bounds come from the same CPU count, so the minimum and maximum
                    // core commands request the same number; a count of 8 sends 8 twice, while a
                    // count of 0 sends the minimum with 1 and skips the maximum.
                    val minUseCore = CpuReadUtils.getCpuCount().coerceAtLeast(1)
                    val maxUseCore = CpuReadUtils.getCpuCount()
                    // Maximum scaling frequency of the core CpuReadUtils reports as the super big
                    // one, truncated to Int; it is the upper bound, and with a floor of 1000 the
                    // lower one. For example 0 sends only the minimum command with 1000, while
                    // 2400000 sends 2400000 for both.
                    val superCoreMaxFreq = CpuReadUtils.scalingMaxFreq(
                        CpuReadUtils.getCpuSuperBigIndex()
                    ).toInt()
                    val superCoreLegacyFreq = superCoreMaxFreq.coerceAtLeast(1000)
                    // All configuration on the handle is sent before userEnable below.
                    userRegScnConfig(
                        handler, CMD_SET_VCORE, state, PARAM_DEFAULT_VALUE,
                        PARAM_DEFAULT_VALUE, PARAM_DEFAULT_VALUE
                    )
                    userRegScnConfig(
                        handler, CMD_SET_NORMALIZED_PERF_INDEX, 1000,
                        PARAM_DEFAULT_VALUE, PARAM_DEFAULT_VALUE, PARAM_DEFAULT_VALUE
                    )
                    if (minUseCore > 0) {
                        userRegScnConfig(
                            handler,
                            CMD_SET_CPU_CORE_MIN,
                            minUseCore,
                            PARAM_DEFAULT_VALUE,
                            PARAM_DEFAULT_VALUE,
                            PARAM_DEFAULT_VALUE
                        )
                    }
                    if (maxUseCore > 0) {
                        userRegScnConfig(
                            handler,
                            CMD_SET_CPU_CORE_MAX,
                            maxUseCore,
                            PARAM_DEFAULT_VALUE,
                            PARAM_DEFAULT_VALUE,
                            PARAM_DEFAULT_VALUE
                        )
                    }
                    if (superCoreLegacyFreq > 0) {
                        userRegScnConfig(
                            handler,
                            CMD_SET_CPU_FREQ_MIN,
                            superCoreLegacyFreq,
                            PARAM_DEFAULT_VALUE,
                            PARAM_DEFAULT_VALUE,
                            PARAM_DEFAULT_VALUE
                        )
                    }
                    if (superCoreMaxFreq > 0) {
                        userRegScnConfig(
                            handler,
                            CMD_SET_CPU_FREQ_MAX,
                            superCoreMaxFreq,
                            PARAM_DEFAULT_VALUE,
                            PARAM_DEFAULT_VALUE,
                            PARAM_DEFAULT_VALUE
                        )
                    }
                    userRegScnConfig(
                        handler,
                        CMD_SET_SCREEN_OFF_STATE,
                        2,
                        PARAM_DEFAULT_VALUE,
                        PARAM_DEFAULT_VALUE,
                        PARAM_DEFAULT_VALUE
                    )
                    userEnable(handler)
                    // Recorded after enabling, so the release timer and burstCpuEnd can both find
                    // the handle.
                    cpuBoostHandlers.add(handler)
                    // Each delayed end releases only its own handle, so a CPU burst started later
                    // keeps its own timeout.
                    ThreadUtils.safePostDelayed({ endCpuHandler(handler) }, time)
                    isSuccess = true
                }
            }.onFailure { e ->
                XHSLog.e(TAG, "burstCpu: ", e)
            }
        }
        XHSLog.d(TAG, "burstCpu isSuccess: $isSuccess")
        return isSuccess
    }

    /**
     * Releases every recorded CPU handle whether or not its timer has fired; CopyOnWriteArrayList
     * iterates over a snapshot, so a timer removing a handle during the loop does not disturb it.
     * Returns true even when the list is already empty.
     */
    override fun burstCpuEnd(): Boolean {
        var isSuccess = false
        if (!isInitSuccess) return false
        kotlin.runCatching {
            if (cpuBoostHandlers.isNotEmpty()) {
                cpuBoostHandlers.forEach {
                    userDisable(it)
                    userUnreg(it)
                }
            }
            cpuBoostHandlers.clear()
            // Runs only when no GPU handle is still active.
            if (gpuBoostHandlers.isEmpty()) userDisableAll()
            isSuccess = true
        }.onFailure { e ->
            XHSLog.e(TAG, "burstCpuEnd: ", e)
        }
        XHSLog.d(TAG, "burstCpuEnd isSuccess: $isSuccess")
        return isSuccess
    }

    /**
     * Same register, configure, enable, record and schedule sequence as burstCpu, but with only
     * the GPU frequency bounds and the GPU handle list.
     */
    override fun burstGpu(timeout: Int, level: Int): Boolean {
        var isSuccess = false
        if (!isInitSuccess) return false

        if (timeout > 0) {
            kotlin.runCatching {
                // Clamped like the CPU path, here against MAX_GPU_TIME.
                val time = timeout.coerceIn(0, MAX_GPU_TIME)
                val handler = userRegScn()
                if (handler != PERF_HANDLE_ERROR_CODE) {
                    // The GpuReadUtils value truncated to Int sets the upper bound, and with a
                    // floor of 1000 the lower one; for example 0 sends only CMD_SET_GPU_FREQ_MIN
                    // with 1000, while 850000 sends 850000 for both.
                    val gpuHighFreq = GpuReadUtils.getGpuFreqLevel().toInt()
                    val minGpuFreq = gpuHighFreq.coerceAtLeast(1000)
                    if (minGpuFreq > 0) {
                        userRegScnConfig(
                            handler,
                            CMD_SET_GPU_FREQ_MIN,
                            minGpuFreq,
                            PARAM_DEFAULT_VALUE,
                            PARAM_DEFAULT_VALUE,
                            PARAM_DEFAULT_VALUE
                        )
                    }

                    if (gpuHighFreq > 0) {
                        userRegScnConfig(
                            handler,
                            CMD_SET_GPU_FREQ_MAX,
                            gpuHighFreq,
                            PARAM_DEFAULT_VALUE,
                            PARAM_DEFAULT_VALUE,
                            PARAM_DEFAULT_VALUE
                        )
                    }
                    userEnable(handler)
                    gpuBoostHandlers.add(handler)
                    // Same as the CPU path: each timer ends only the GPU handle of this burst.
                    ThreadUtils.safePostDelayed({ endGpuHandler(handler) }, time)
                    isSuccess = true
                }
            }.onFailure { e ->
                XHSLog.e(TAG, "burstGpu: ", e)
            }
        }
        XHSLog.d(TAG, "burstGpu isSuccess: $isSuccess")
        return isSuccess
    }

    /**
     * Mirror of burstCpuEnd for GPU handles.
     */
    override fun burstGpuEnd(): Boolean {
        var isSuccess = false
        if (!isInitSuccess) return false
        kotlin.runCatching {
            if (gpuBoostHandlers.isNotEmpty()) {
                gpuBoostHandlers.forEach {
                    userDisable(it)
                    userUnreg(it)
                }
            }
            gpuBoostHandlers.clear()
            // Runs only when no CPU handle is still active.
            if (cpuBoostHandlers.isEmpty()) userDisableAll()
            isSuccess = true
        }.onFailure { e ->
            XHSLog.e(TAG, "burstGpuEnd: ", e)
        }
        XHSLog.d(TAG, "burstGpuEnd isSuccess: $isSuccess")
        return isSuccess
    }

    /**
     * Returns false whether or not init succeeded; only the log line differs.
     */
    override fun burstDdr(timeout: Int, level: Int): Boolean {
        if (!isInitSuccess) {
            return false
        }
        XHSLog.d(TAG, "burstDdr unsupported!")
        return false
    }

    override fun burstDdrEnd(): Boolean {
        if (!isInitSuccess) {
            return false
        }
        XHSLog.d(TAG, "burstDdrEnd unsupported!")
        return false
    }

    /**
     * All three bursts run even if one fails, because each result is stored before the OR; the
     * result is true when any of them started, and burstDdr always contributes false.
     */
    override fun burstAllSoc(timeout: Int, level: Int): Boolean {
        if (!isInitSuccess) {
            return false
        }
        return try {
            val ifCpuBurst = burstCpu(timeout, level)
            val ifGpuBurst = burstGpu(timeout, level)
            val ifDdrBurst = burstDdr(timeout, level)
            XHSLog.d(
                TAG,
                "burstAllSoc burstCpu: $ifCpuBurst burstGpu: $ifGpuBurst burstDdr: $ifDdrBurst"
            )
            ifCpuBurst || ifGpuBurst || ifDdrBurst
        } catch (t: Throwable) {
            XHSLog.e(TAG, "Failed to burstAllSoc!", t)
            false
        }
    }

    /**
     * Ends each unit, then calls userResetAll regardless of their results; the result is true if
     * any End succeeded, which for the CPU and GPU End methods means whenever neither threw.
     */
    override fun burstAllSocEnd(): Boolean {
        if (!isInitSuccess) {
            return false
        }
        return try {
            val ifCpuBurstEnd = burstCpuEnd()
            val ifGpuBurstEnd = burstGpuEnd()
            val ifDdrBurstEnd = burstDdrEnd()
            userResetAll()
            XHSLog.d(
                TAG,
                "burstAllSocEnd burstCpuEnd: $ifCpuBurstEnd burstGpuEnd: " +
                        "$ifGpuBurstEnd burstDdrEnd: $ifDdrBurstEnd"
            )
            ifCpuBurstEnd || ifGpuBurstEnd || ifDdrBurstEnd
        } catch (t: Throwable) {
            XHSLog.e(TAG, "Failed to burstAllSocEnd!", t)
            false
        }
    }
}
