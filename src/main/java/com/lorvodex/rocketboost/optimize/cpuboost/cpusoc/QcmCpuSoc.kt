/*
 * Drives CPU boosting on devices that expose android.util.BoostFramework, and reaches that class
 * only through reflection. init runs initFunctions once. That step loads the class, builds an
 * instance, and looks up the acquire, hint, prefetch and release methods, trying a fallback
 * signature where one is given. burstCpu calls perfLockAcquire with CONFIGS_FREQUENCY_HIGH,
 * records each positive handle in boostHandlers and schedules that handle's release when the lock
 * duration ends; burstCpuEnd releases whatever handles remain. Every burst and prefetch entry
 * point returns false until init has succeeded.
 */
package com.lorvodex.rocketboost.optimize.cpuboost.cpusoc

import android.content.Context
import com.lorvodex.rocketboost.optimize.callback.InitCallBackListener
import com.lorvodex.rocketboost.utils.ProcessUtils
import com.lorvodex.rocketboost.utils.RateLimiter
import com.lorvodex.rocketboost.utils.ThreadUtils
import com.lorvodex.xhs.log.XHSLog
import java.io.File
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Thread binding and thread priority calls go straight to AbsSocBurst; only the SoC burst and
 * prefetch paths are implemented here.
 */
class QcmCpuSoc : AbsSocBurst() {

    companion object {
        private const val TAG = "QcmCpuSoc"
        private const val BOOST_FRAMEWORK_CLASS = "android.util.BoostFramework"

         /**
          * Option ids used as the keys in the flat key/value arrays that perfLockAcquire passes to
          * the framework.
          */
         const val MPCTLV3_ALL_CPUS_PWR_CLPS_DIS = 0x40400000
         const val MPCTLV3_SCHED_BOOST = 0x40C00000
         const val MPCTLV3_SCHED_PREFER_IDLE = 0x40C04000
         const val MPCTLV3_MAX_ONLINE_CPU_CLUSTER_BIG = 0x41004000
         const val MPCTLV3_MAX_ONLINE_CPU_CLUSTER_LITTLE = 0x41004100
         const val MPCTLV3_MIN_ONLINE_CPU_CLUSTER_BIG = 0x41000000
         const val MPCTLV3_MIN_ONLINE_CPU_CLUSTER_LITTLE = 0x41000100
         const val MPCTLV3_MIN_ONLINE_CPU_CLUSTER_PRIME = 0x41000200
         const val MPCTLV3_CPUBW_HWMON_MIN_FREQ = 0x41800000
         const val MPCTLV3_CPUBW_HWMON_MAX_FREQ = 0x41818000
         const val MPCTLV3_TOGGLE_POWER_COLLAPSE = 0x40400000
         const val MPCTLV3_GPU_MIN_FREQ = 0x4280C000
         const val MPCTLV3_GPU_MAX_FREQ = 0x42810000
         const val MPCTLV3_GPU_MIN_POWER_LEVEL = 0x42804000
         const val MPCTLV3_GPU_MAX_POWER_LEVEL = 0x42808000
         const val MPCTLV3_GPU_BUS_MIN_FREQ = 0x42814000
         const val MPCTLV3_MIN_FREQ_CLUSTER_BIG_CORE_0 = 0x40800000
         const val MPCTLV3_MIN_FREQ_CLUSTER_LITTLE_CORE_0 = 0x40800100
         const val MPCTLV3_MIN_FREQ_CLUSTER_PLUS_CORE_0 = 0x40800200
         const val MPCTLV3_MAX_FREQ_CLUSTER_BIG_CORE_0 = 0x40804000
         const val MPCTLV3_MAX_FREQ_CLUSTER_LITTLE_CORE_0 = 0x40804100
         const val MPCTLV3_MAX_FREQ_CLUSTER_PLUS_CORE_0 = 0x40804200
         const val MPCTLV3_GPU_POWER_LEVEL = 0x42800000
         /**
          * Upper bound for a single lock duration. burstCpu clamps its timeout to 0..MAX_CPU_TIME,
          * so a timeout of 25000 becomes 10000; the same number is the delay given to
          * ThreadUtils.safePostDelayed.
          */
         private const val MAX_CPU_TIME = 10000
         /**
          * Starting minimum interval for mRateLimiter; burstCpu replaces it with each clamped
          * timeout.
          */
         private const val DEFAULT_CPU_BOOST_INTERVAL = 10000L
    }

    /**
     * Receiver for every reflected invoke call; set only inside initFunctions.
     */
    private var frameworkInstance: Any? = null
    private var constructor: Constructor<*>? = null
    private var boostFrameworkClass: Class<*>? = null
    private var acquireFunc: Method? = null
    private var perfHintFunc: Method? = null
    private var perfIOPStartFunc: Method? = null
    private var releaseFunc: Method? = null
    /**
     * Makes initFunctions one-shot. The flag is set before any lookup, so every later call returns
     * false, even when the first call failed part way.
     */
    private var hasInitFunc = false

    /**
     * Written by init and read by every burst and prefetch entry point, which return false while
     * it is false; volatile so threads other than the one that ran init see the result.
     */
    @Volatile
    private var isInitSuccess = false
    private var mContext: Context? = null
    /**
     * Handles from successful perfLockAcquire calls that have not been released yet. Both the
     * delayed release task and burstCpuEnd remove entries, so a copy-on-write list is used for the
     * concurrent add, remove and iteration.
     */
    private val boostHandlers = CopyOnWriteArrayList<Int>()
    /**
     * Paces repeated burstCpu calls only while handles are still held; its interval follows the
     * latest clamped timeout.
     */
    private val mRateLimiter = RateLimiter(DEFAULT_CPU_BOOST_INTERVAL)
    /**
     * Refreshed at the end of every burstCpu call that gets past the early returns; once false,
     * burstCpu returns before touching the framework.
     */
    private var isSupportCpuBoost = true
    /**
     * Flat option/value layout read by the framework: even indices hold option ids and odd indices
     * hold their values, giving eight pairs here.
     */
    private val CONFIGS_FREQUENCY_HIGH = intArrayOf(
        MPCTLV3_ALL_CPUS_PWR_CLPS_DIS, 0x01,
        MPCTLV3_SCHED_BOOST, 0x01,
        MPCTLV3_MIN_FREQ_CLUSTER_BIG_CORE_0, 0x0FFF,
        MPCTLV3_MIN_FREQ_CLUSTER_LITTLE_CORE_0, 0x0FFF,
        MPCTLV3_MIN_FREQ_CLUSTER_PLUS_CORE_0, 0x0FFF,
        MPCTLV3_MAX_FREQ_CLUSTER_BIG_CORE_0, 0x0FFF,
        MPCTLV3_MAX_FREQ_CLUSTER_LITTLE_CORE_0, 0x0FFF,
        MPCTLV3_MAX_FREQ_CLUSTER_PLUS_CORE_0, 0x0FFF
    )

    /**
     * Same pair layout as CONFIGS_FREQUENCY_HIGH, with a single pair.
     */
    private val DISABLE_POWER_COLLAPSE = intArrayOf(
        MPCTLV3_TOGGLE_POWER_COLLAPSE,
        0x01
    )

    private val CONFIG_GPU_FREQUENCY_HIGH = intArrayOf(
        MPCTLV3_GPU_MIN_POWER_LEVEL,
        0x0FFF,
        MPCTLV3_GPU_MAX_POWER_LEVEL,
        0x0FFF,
    )

    private val CONFIG_DDR_FREQUENCY_HIGH = intArrayOf(
        MPCTLV3_CPUBW_HWMON_MIN_FREQ,
        0x0FFF,
        MPCTLV3_CPUBW_HWMON_MAX_FREQ,
        0x0FFF
    )

    /**
     * 初始化BoostFramework的函数
     *
     * @param context Android上下文
     * @return 初始化是否成功
     */
    @Synchronized
    private fun initFunctions(context: Context?): Boolean {
        // Only the first call does any lookup; every later call falls through to return false.
        if (!hasInitFunc) {
            hasInitFunc = true
            try {
                // A missing class is fatal, since nothing else can be looked up from it, so init
                // reports failure.
                boostFrameworkClass = Class.forName(BOOST_FRAMEWORK_CLASS)
            } catch (e: Throwable) {
                XHSLog.e(TAG,"initFunctions: load class error!", e)
                return false
            }
            // 获取构造函数 for context
            try {
                // The Context constructor is preferred. If it is absent, the exception is logged
                // and the no-argument constructor is tried next.
                constructor = boostFrameworkClass?.getConstructor(Context::class.java)
            } catch (e: Throwable) {
                XHSLog.e(TAG,"initFunctions: getConstructor for context error!", e)
            }
            if (constructor == null) {
                try {
                    constructor = boostFrameworkClass?.getConstructor()
                } catch (e: Throwable) {
                    XHSLog.e(TAG,"initFunctions: getConstructor error!", e)
                    return false
                }
            }
            // 创建实例 for context
            try {
                // If constructor holds the no-argument form, passing context makes newInstance
                // throw an argument mismatch. That exception is caught and leads to the
                // no-argument call below.
                frameworkInstance = constructor?.newInstance(context)
            } catch (e: Throwable) {
                XHSLog.e(TAG,"initFunctions: newInstance for context error!", e)
            }
            if (frameworkInstance == null) {
                try {
                    frameworkInstance = constructor?.newInstance()
                } catch (e: Throwable) {
                    XHSLog.e(TAG,"initFunctions: newInstance error!", e)
                    return false
                }
            }
            // 查找perfLockAcquire方法
            try {
                // Method lookups never fail init. A missing method only leaves its field null, so
                // the later ?.invoke yields null and the callers map it to -1.
                acquireFunc = boostFrameworkClass?.getDeclaredMethod(
                    "perfLockAcquire", // 反射API要使用函数名称的字符串
                    Int::class.java, // 对应于int类型的参数
                    IntArray::class.java, // 对应于int[]类型的参数
                )
            } catch (e: Throwable) {
                XHSLog.e(TAG,"initFunctions: perfLockAcquire not exit!", e)
            }

            // 查找perfHint方法，目前没有使用
            try {
                perfHintFunc = boostFrameworkClass?.getDeclaredMethod(
                    "perfHint",
                    Int::class.java,
                    String::class.java,
                    Int::class.java,
                    Int::class.java
                )
            } catch (e: Throwable) {
                XHSLog.e(TAG,"initFunctions: perfHint not exit!", e)
            }
            // 查找perfIOPrefetchStart方法
            try {
                // The three-argument form is tried first and the two-argument form second;
                // perfIOPrefetchStart mirrors this by retrying without codePath when the
                // three-argument invoke throws.
                perfIOPStartFunc = boostFrameworkClass?.getDeclaredMethod(
                    "perfIOPrefetchStart",
                    Int::class.java,
                    String::class.java,
                    String::class.java
                )
            } catch (e: Throwable) {
                XHSLog.e(TAG,"initFunctions: perfIOPrefetchStart for 3 params not exit!", e)
            }
            if (perfIOPStartFunc == null) {
                try {
                    perfIOPStartFunc = boostFrameworkClass?.getDeclaredMethod(
                        "perfIOPrefetchStart",
                        Int::class.java,
                        String::class.java
                    )
                } catch (e: Throwable) {
                    XHSLog.e(TAG,"initFunctions: perfIOPrefetchStart 2 params not exit!", e)
                }
            }
            // 查找perfLockRelease方法
            try {
                // perfLockReleaseHandler takes a handle, while the fallback perfLockRelease takes
                // none. This matches the two invoke shapes used in perfLockReleaseHandler below.
                releaseFunc = boostFrameworkClass?.getDeclaredMethod(
                    "perfLockReleaseHandler",
                    Int::class.java
                )
            } catch (e: Throwable) {
                XHSLog.e(TAG,"initFunctions: perfLockReleaseHandler not exit!", e)
            }
            if (releaseFunc == null) {
                try {
                    releaseFunc = boostFrameworkClass?.getDeclaredMethod("perfLockRelease")
                } catch (e: Throwable) {
                    XHSLog.e(TAG,"initFunctions: perfLockRelease not exit!", e)
                }
            }
            // Reached once the class and an instance exist, even if some or all of the methods
            // were not found.
            return true
        }
        return false
    }

    /**
     * 开始预加载文件的函数
     *
     * @param pid 进程ID
     * @param pkgName 包名
     * @param codePath 代码路径
     * @return 结果句柄
     */
    private fun perfIOPrefetchStart(pid: Int, pkgName: String?, codePath: String?): Int {
        return try {
            // A null method short-circuits to null, and a non-Int return fails the as? cast; both
            // become -1.
            perfIOPStartFunc?.invoke(frameworkInstance, pid, pkgName, codePath) as? Int ?: -1
        } catch (e: Throwable) {
            val throwable = e
            XHSLog.e(TAG,"perfIOPrefetchStart for 3 params: ", throwable)
            // When the three-argument call throws, for example because the field holds the
            // two-argument method, the same Method is invoked again without codePath.
            try {
                perfIOPStartFunc?.invoke(frameworkInstance, pid, pkgName) as? Int ?: -1
            } catch (e: Throwable) {
                XHSLog.e(TAG,"perfIOPrefetchStart for 2 params: ", e)
                -1
            }
        }
    }

    /**
     * 获取perf锁
     *
     * @param duration 时长
     * @param list 锁选项
     * @return 结果句柄
     */
    private fun perfLockAcquire(duration: Int, list: IntArray): Int {
        var result = -1
        try {
            result = acquireFunc?.invoke(frameworkInstance, duration, list) as? Int ?: -1
            // Only positive handles are tracked and scheduled for release; 0 or a negative result
            // is returned to the caller as is.
            if (result > 0) {
                // 保存加锁session
                boostHandlers.add(result)
                // 时长到期后移除并释放该加锁session
                ThreadUtils.safePostDelayed({
                    // remove returns false when burstCpuEnd has already released and cleared this
                    // handle, so this task never releases it a second time.
                    if (boostHandlers.remove(result)) {
                        perfLockReleaseHandler(result)
                    }
                }, duration.toLong())
            }
        } catch (e: Throwable) {
            XHSLog.e(TAG,"perfLockAcquire: ", e)
        }
        return result
    }

    /**
     * Releases one lock by first passing the handle. If that invoke throws, for instance when
     * releaseFunc is the no-argument perfLockRelease, it invokes again with no arguments. It
     * returns the Int result, or -1.
     */
    private fun perfLockReleaseHandler(handle: Int): Int {
        return try {
            releaseFunc?.invoke(frameworkInstance, handle) as? Int ?: -1
        } catch (e: Throwable) {
            XHSLog.e(TAG,"perfLockReleaseHandler: ", e)
            try {
                releaseFunc?.invoke(frameworkInstance) as? Int ?: -1
            } catch (e: Throwable) {
                XHSLog.e(TAG,"perfLockReleaseHandler for perfLockRelease: ", e)
                -1
            }
        }
    }

    override fun bindCpuCore(tid: Int, timeout: Int): Boolean {
        return super.bindCpuCore(tid, timeout)
    }

    override fun bindCpuCoreEnd(tid: Int): Boolean {
        return super.bindCpuCoreEnd(tid)
    }

    /**
     * Runs the CPU, GPU and DDR bursts in that order and succeeds if any one succeeded. Because
     * burstGpu and burstDdr always return false here, the result equals burstCpu's.
     */
    override fun burstAllSoc(timeout: Int, level: Int): Boolean {
        if (!isInitSuccess) return false
        var burstCpuResult = false
        var burstGpuResult = false
        var burstDdrResult = false
        try {
            burstCpuResult = burstCpu(timeout, level)
            burstGpuResult = burstGpu(timeout, level)
            burstDdrResult = burstDdr(timeout, level)
            XHSLog.d(TAG,"burstAllSoc burstCpu: $burstCpuResult burstGpu: $burstGpuResult burstDdr: $burstDdrResult")
        } catch (e: Throwable) {
            XHSLog.e(TAG,"Failed to burstAllSoc!", e)
            return false
        }
        return burstCpuResult || burstGpuResult || burstDdrResult
    }

    /**
     * Ends the three bursts in the same order. As with burstAllSoc, only burstCpuEnd can
     * contribute true.
     */
    override fun burstAllSocEnd(): Boolean {
        if (!isInitSuccess) return false
        var burstCpuEndResult = false
        var burstGpuEndResult = false
        var burstDdrEndResult = false
        try {
            burstCpuEndResult = burstCpuEnd()
            burstGpuEndResult = burstGpuEnd()
            burstDdrEndResult = burstDdrEnd()
            XHSLog.d(TAG,"burstAllSocEnd burstCpuEnd: $burstCpuEndResult burstGpuEnd: $burstGpuEndResult burstDdrEnd: $burstDdrEndResult")
        } catch (e: Throwable) {
            XHSLog.e(TAG,"Failed to burstAllSocEnd!", e)
            return false
        }
        return burstCpuEndResult || burstGpuEndResult || burstDdrEndResult
    }

    override fun burstCpu(
        timeout: Int,
        level: Int
    ): Boolean {
        var isSuccess = false
        if (!isInitSuccess) return false
        if (!isSupportCpuBoost) {
            XHSLog.d(TAG,"burstCpu unsupported!")
            return isSuccess
        }
        // 如果已有未释放的加锁session，且未超过限流间隔，则不再执行
        if (boostHandlers.isNotEmpty() && !mRateLimiter.canProceed()) {
            XHSLog.d(TAG,"burstCpu: rate limit, skip, return false")
            return isSuccess
        }
        // A timeout of zero or less skips acquiring, but still refreshes isSupportCpuBoost below
        // and returns false.
        if (timeout > 0) {
            try {
                // 调用perfLockAcquire提高cpu频率。
                // 时长限制在0到MAX_CPU_TIME之间
                val coerceInTime = timeout.coerceIn(0, MAX_CPU_TIME)
                // Example: a timeout of 3000 gives coerceInTime 3000, and the limiter interval
                // becomes 3000. A timeout of 25000 is clamped to 10000 before both uses.
                if (coerceInTime > 0) {
                    mRateLimiter.setMinInterval(coerceInTime)
                }
                val acquireResult = perfLockAcquire(coerceInTime, CONFIGS_FREQUENCY_HIGH)
                // Any result other than -1 counts as success, including 0, which perfLockAcquire
                // does not track.
                if (acquireResult != -1) {
                    isSuccess = true
                }
            } catch (e: Throwable) {
                XHSLog.e(TAG,"burstCpu: ", e)
            }
        }
        // Only a missing perfLockAcquire method makes every later call return at the
        // isSupportCpuBoost check above.
        isSupportCpuBoost = acquireFunc != null
        XHSLog.d(TAG,"burstCpu isSuccess: $isSuccess")
        return isSuccess
    }

    override fun burstCpuEnd(): Boolean {
        if (!isInitSuccess) return false
        var isSuccess = false
        try {
            // 逐个释放已保存的加锁session，任一释放结果不为-1即视为成功
            val handlers = boostHandlers.toTypedArray()
            val outList = mutableListOf<Int>()
            for (item in handlers) {
                try {
                    outList.add(perfLockReleaseHandler(item))
                } catch (e: Throwable) {
                    XHSLog.e(TAG,"burstCpuEnd: ", e)
                }
            }
            for (item in outList) {
                if (item != -1) {
                    isSuccess = true
                    break
                }
            }
            boostHandlers.clear()
        } catch (e: Throwable) {
            XHSLog.e(TAG,"burstCpuEnd: ", e)
        }
        XHSLog.d(TAG,"burstCpuEnd isSuccess: $isSuccess")
        return isSuccess
    }

    /**
     * DDR and GPU boosting have no implementation in this class: this method, burstDdrEnd,
     * burstGpu and burstGpuEnd only log and return false.
     */
    override fun burstDdr(
        timeout: Int,
        level: Int
    ): Boolean {
        if (!isInitSuccess) return false
        var isSuccess = false
        XHSLog.d(TAG,"burstDdr unsupported!")
        // 未适配
        return isSuccess
    }

    override fun burstDdrEnd(): Boolean {
        if (!isInitSuccess) return false
        var isSuccess = false
        XHSLog.d(TAG,"burstDdrEnd unsupported!")
        // 未适配
        return isSuccess
    }


    override fun burstGpu(
        timeout: Int,
        level: Int
    ): Boolean {
        if (!isInitSuccess) return false
        var isSuccess = false
        XHSLog.d(TAG,"burstGpu unsupported!")
        // 未适配
        return isSuccess
    }

    override fun burstGpuEnd(): Boolean {
        if (!isInitSuccess) return false
        var isSuccess = false
        XHSLog.d(TAG,"burstGpuEnd unsupported!")
        // 未适配
        return isSuccess
    }

    override fun burstThreadPriority(tid: Int, timeout: Int): Boolean {
        return super.burstThreadPriority(tid, timeout)
    }

    override fun burstThreadPriorityEnd(tid: Int): Boolean {
        return super.burstThreadPriorityEnd(tid)
    }

    /**
     * After a success, repeat calls report true to the listener without touching the framework.
     * After a failure, a repeat call reaches initFunctions, which then returns false because its
     * one-shot flag is already set.
     */
    override fun init(context: Context?, listener: InitCallBackListener?): Boolean {
        if (isInitSuccess) {
            listener?.callback(true)
            return true
        }

        try {
            // Kept for the package name that prefetchFile passes to the framework; it is null if
            // init received no context.
            mContext = context
            isInitSuccess = initFunctions(context)
        } catch (e: Exception) {
            isInitSuccess = false
            XHSLog.e(TAG,"init: ", e)
        }
        XHSLog.d(TAG,"init isInitSuccess: $isInitSuccess")
        listener?.callback(isInitSuccess)
        return isInitSuccess
    }

    override fun name(): String {
        return TAG
    }

    /**
     * Asks the framework to prefetch filePath for this app. The uid from ProcessUtils.getMyUid is
     * passed as the pid parameter, together with the stored package name and the path.
     */
    override fun prefetchFile(filePath: String?): Boolean {
        if (!isInitSuccess) return false
        var isSuccess = false
        try {
            // Null or empty paths return false before any framework call.
            if (filePath.isNullOrEmpty()) return isSuccess
            val file = File(filePath)
            // The method returns early only when the path neither exists nor is a file.
            if (!file.exists() && !file.isFile) return isSuccess
            val uid = ProcessUtils.getMyUid()
            val perfIOPrefetchStartResult =
                perfIOPrefetchStart(uid, mContext?.packageName, filePath)
            // perfIOPrefetchStart returns -1 for a missing method, a non-Int result or a failed
            // call, so only a real Int other than -1 counts as success.
            isSuccess = perfIOPrefetchStartResult != -1
        } catch (e: Throwable) {
            XHSLog.e(TAG,"prefetchFile filePath: $filePath", e)
            isSuccess = false
        }
        XHSLog.d(TAG,"prefetchFile isSuccess: $isSuccess")
        return isSuccess
    }
}
