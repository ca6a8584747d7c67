/*
 * Boosts CPU frequency on certain device models by reaching hidden framework classes through
 * reflection, choosing the route by exact SDK level. On Android 10 it loads ScrollerBoostManager,
 * gets its singleton, calls its init and later its listFling(int). On Android 8, 8.1 and 9 it
 * loads UniPerf, gets its singleton and later calls uniPerfEvent(int, String, int[]). init must
 * run first: it caches the reflected classes, methods and singleton in fields and sets
 * isInitSuccess, which every burst and prefetch method checks before acting. Only the CPU boost
 * does anything here; GPU, DDR and prefetch log and return false.
 */
package com.lorvodex.rocketboost.optimize.cpuboost.cpusoc

import android.content.Context
import android.os.Build
import com.lorvodex.rocketboost.optimize.callback.InitCallBackListener
import com.lorvodex.xhs.log.XHSLog
import java.lang.reflect.Method

/**
 * 支持华为类机型
 */
class HisiCpuSoc : AbsSocBurst() {

    companion object {
        private const val TAG = "HisiCpuSoc"
        /**
         * Upper bound for the timeout handed to the hidden interfaces; larger values passed to
         * burstCpu are clamped to it.
         */
        private const val MAX_CPU_TIME = 10000
    }

    //Android8/9 相关UniPerf类的类名字符串
    private val UNIPERF_CLASS = "android.iawareperf.UniPerf"

    //Android10 相关ScrollerBoostManager类的类名字符串
    private val BOOST_MANAGER_CLASS = "android.scrollerboostmanager.ScrollerBoostManager"

    //Andrid10 ScrollerBoostManager类的类对象 动态加载得到
    private var mBoostManagerClass: Class<*>? = null

    //AI-fling场景可用资源申请接口 反射相关内容
    private var listFlingFunc: Method? = null

    //通用方案：性能调度接口 反射相关内容
    private var uniPerfEventFunc: Method? = null

    //Android10 init反射相关内容
    private var initFunc: Method? = null

    // 获取Andrid10 ScrollerBoostManager类的类 反射相关内容
    private var getInstanceFunc: Method? = null

    //Android8/9 相关UniPerf类的类对象 动态加载得到
    private var mUniPerfClass: Class<*>? = null

    //Android10 相关ScrollerBoostManager类的类对象 getInstance获得
    private var mPerfObject: Any? = null

    //保存传入的上下文
    private var mContext: Context? = null

    //判断直接升频接口是否可用
    @Volatile
    private var isInitSuccess = false

    //判断是否已执行过 initFunctions
    private var hasInitFunc = false

    private fun isAndr9OrAndr8P1(): Boolean {
        return isAndroid9() or isAndroid8P1()
    }

    /**
     * Covers only SDK 26, 27 and 28 exactly; it selects the UniPerf path in initFunctions and
     * uniPerfEvent.
     */
    private fun isAndr9OrAndr8(): Boolean {
        return isAndr9OrAndr8P1() or isAndroid8()
    }

    /**
     * Exact match on SDK 29; newer releases fail this and every other check, so initFunctions
     * returns false on them.
     */
    private fun isAndroid10(): Boolean {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
    }

    private fun isAndroid8(): Boolean {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O
    }

    private fun isAndroid8P1(): Boolean {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1
    }

    private fun isAndroid9(): Boolean {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.P
    }

    /**
     * 反射初始化相关接口
     */
    @Synchronized
    private fun initFunctions(context: Context): Boolean {

        // Only the first call does any work, and every later call returns false at once, so a
        // failed first attempt is not retried by later init calls.
        if (hasInitFunc) return false
        else hasInitFunc = true

        if (isAndroid10()) {
            try {
                // A missing class ends setup with false and leaves every other reflected field
                // null.
                mBoostManagerClass = Class.forName(BOOST_MANAGER_CLASS);
            } catch (err: Throwable) {
                XHSLog.e(TAG, "initFunctions: load class error!", err)
                return false
            }
            //获取ScrollerBoostManager类中getInstance接口
            try {
                // A missing getInstance is only logged; getInstanceFunc stays null, the safe call
                // below is skipped and mPerfObject becomes null.
                getInstanceFunc = mBoostManagerClass!!.getDeclaredMethod("getInstance")
            } catch (err: Throwable) {
                XHSLog.e(TAG, "initFunctions: getInstance not exit!", err)
            }
            //调用ScrollerBoostManager类中getInstance接口获得mPerfObject对象
            try {
                // The Class object is passed as receiver; reflection ignores the receiver when the
                // target method is static.
                mPerfObject = getInstanceFunc?.invoke(mBoostManagerClass);
            } catch (err: Throwable) {
                XHSLog.e(TAG, "initFunctions: invoke getInstance error!", err)
                return false
            }
            try {
                // listFling takes a primitive int, hence javaPrimitiveType; if the lookup fails,
                // listFling() later does nothing because of the safe call.
                listFlingFunc = mBoostManagerClass!!.getDeclaredMethod(
                    "listFling",
                    Int::class.javaPrimitiveType
                )
            } catch (err: Throwable) {
                XHSLog.e(TAG, "initFunctions: listFling not exit!", err)
            }

            try {
                initFunc = mBoostManagerClass!!.getDeclaredMethod("init")
            } catch (err: Throwable) {
                XHSLog.e(TAG, "initFunctions: init not exit!", err)
            }

            //调用AI-Fling场景接口
            try {
                // An exception from the singleton's init fails setup, but a missing init method is
                // skipped and this path still returns true.
                initFunc?.invoke(mPerfObject)
            } catch (err: Throwable) {
                XHSLog.e(TAG, "initFunctions: invoke init error!", err)
                return false
            }
            return true
        } else if (isAndr9OrAndr8()) {
            try {
                mUniPerfClass = Class.forName(UNIPERF_CLASS);
            } catch (err: Throwable) {
                XHSLog.e(TAG, "initFunctions: load class error!", err)
                return false
            }
            //获取通用方案中的uniPerfEvent接口
            try {
                // The parameter types must match exactly; a failed lookup leaves uniPerfEventFunc
                // null, so later events just return -1.
                uniPerfEventFunc = mUniPerfClass!!.getDeclaredMethod("uniPerfEvent",
                    Int::class.javaPrimitiveType, String::class.java, IntArray::class.java)
            } catch (err: Throwable) {
                XHSLog.e(TAG, "initFunctions: uniPerfEvent not exit!", err)
            }
            //获取通用方案中的getInstance接口
            try {
                getInstanceFunc = mUniPerfClass!!.getDeclaredMethod("getInstance")
            } catch (err: Throwable) {
                XHSLog.e(TAG, "initFunctions: getInstance not exit!", err)
            }

            try {
                mPerfObject = getInstanceFunc?.invoke(mUniPerfClass);
            } catch (err: Throwable) {
                XHSLog.e(TAG, "initFunctions: invoke getInstance error!", err)
                return false
            }
            // True only means the class loaded and getInstance did not throw; a missing
            // uniPerfEvent still yields true.
            return true
        }
        return false
    }

    /**
     * 反射调用ScrollerBoostManager类listFling接口
     */
    private fun listFling(timeout: Int) {
        // Does nothing outside Android 10; errors from the reflective call are logged and never
        // reach callers.
        if (isAndroid10()) {
            try {
                listFlingFunc?.invoke(mPerfObject, timeout)
            } catch (err: Throwable) {
                XHSLog.e(TAG, "listFling: ", err)
            }
        }
    }

    /**
     * 反射调用UniPerf类uniPerfEvent接口
     */
    private fun uniPerfEvent(cmdId: Int, pkgName: String, payload: IntArray): Int {
        // Stays -1 when the SDK is not 26 to 28, the method was not found, the result is not an
        // Int, or the call throws.
        var res = -1
        try {
            if (isAndr9OrAndr8()) {
                res = uniPerfEventFunc?.invoke(mPerfObject, cmdId, pkgName, payload) as? Int ?: -1
            }
        } catch (err: Throwable) {
            XHSLog.e(TAG, "uniPerfEvent: ", err)
        }
        return res
    }

    override fun init(context: Context, listener: InitCallBackListener?): Boolean {
        // Once set up, later calls skip reflection and simply report true to the listener.
        if (isInitSuccess) {
            listener?.callback(true)
            return true
        }
        try {
            mContext = context
            isInitSuccess = initFunctions(context)
        } catch (err: Exception) {
            isInitSuccess = false
            XHSLog.e(TAG, "init: ", err)
        }
        XHSLog.d(TAG, "init isInitSuccess: $isInitSuccess")
        // The listener receives the same value that is returned, on failure as well as on success.
        listener?.callback(isInitSuccess)
        return isInitSuccess
    }

    override fun name(): String {
        return TAG
    }

    /**
     * Prefetch has no route here, so the result is false whether or not init succeeded.
     */
    override fun prefetchFile(filePath: String): Boolean {
        if (!isInitSuccess) {
            return false
        }
        XHSLog.d(TAG, "prefetchFile unsupported!")
        return false
    }

    /**
     * Thread binding is delegated unchanged to AbsSocBurst.
     */
    override fun bindCpuCore(tid: Int, timeout: Int): Boolean {
        return super.bindCpuCore(tid, timeout)
    }

    override fun bindCpuCoreEnd(tid: Int): Boolean {
        return super.bindCpuCoreEnd(tid)
    }

    /**
     * True if any part succeeds; because the GPU and DDR methods here always return false, the
     * outcome follows burstCpu.
     */
    override fun burstAllSoc(timeout: Int, level: Int): Boolean {
        if (!isInitSuccess) return false

        var burstCpuRet = false
        var burstGpuRet = false
        var burstDdrRet = false
        try {
            burstCpuRet = burstCpu(timeout, level)
            burstGpuRet = burstGpu(timeout, level)
            burstDdrRet = burstDdr(timeout, level)
            XHSLog.d(TAG, "burstAllSoc burstCpu: $burstCpuRet burstGpu: $burstGpuRet burstDdr: $burstDdrRet")
        } catch (err: Throwable) {
            XHSLog.e(TAG, "Failed to burstAllSoc!", err)
            return false
        }
        return burstCpuRet || burstGpuRet || burstDdrRet
    }

    /**
     * Like burstAllSoc, the result follows burstCpuEnd, since the GPU and DDR end methods always
     * return false.
     */
    override fun burstAllSocEnd(): Boolean {
        if (!isInitSuccess) return false

        var burstCpuEndRet = false
        var burstGpuEndRet = false
        var burstDdrEndRet = false
        try {
            burstCpuEndRet = burstCpuEnd()
            burstGpuEndRet = burstGpuEnd()
            burstDdrEndRet = burstDdrEnd()
            XHSLog.d(TAG, "burstAllSocEnd burstCpuEnd: $burstCpuEndRet burstGpuEnd: $burstGpuEndRet burstDdrEnd: $burstDdrEndRet")
        } catch (err: Throwable) {
            XHSLog.e(TAG, "Failed to burstAllSocEnd!", err)
            return false
        }
        return burstCpuEndRet || burstGpuEndRet || burstDdrEndRet
    }

    override fun burstCpu(timeout: Int, level: Int): Boolean {
        if (!isInitSuccess) return false

        var isSuccess = false
        // A timeout of zero or less does nothing and reports false.
        if (timeout > 0) {
            try {
                // For example 25000 becomes 10000 while 500 stays 500; the lower bound never
                // applies because timeout is already positive here.
                val clampedTimeout = timeout.coerceIn(0, MAX_CPU_TIME)
                //Andrid10版本
                listFling(clampedTimeout)
                //Android8/9版本
                val payload = IntArray(1)
                // Both version paths run every time; each checks the SDK itself, so only the one
                // matching the device takes effect.
                payload[0] = clampedTimeout
                uniPerfEvent(0x00001003, "canBoost=true|screenOn=1", payload)
                // Set without reading the uniPerfEvent result, and both callees swallow their own
                // errors, so after init any positive timeout reports true.
                isSuccess = true
            } catch (err: Throwable) {
                XHSLog.e(TAG, "burstCpu: ", err)
            }
        }
        XHSLog.d(TAG, "burstCpu isSuccess: $isSuccess")
        return isSuccess
    }

    override fun burstCpuEnd(): Boolean {
        if (!isInitSuccess) return false

        var isSuccess = false
        try {
            //Andrid10版本
            listFling(-1)
            //Android8/9版本
            val payload = IntArray(1)
            // Both interfaces get -1 as the timeout here: listFling(-1) on Android 10, and a
            // one-element payload of -1 with an empty string on Android 8/9.
            payload[0] = -1
            uniPerfEvent(0x00001003, "", payload)
            isSuccess = true
        } catch (err: Throwable) {
            XHSLog.e(TAG, "burstCpuEnd: ", err)
        }
        XHSLog.d(TAG, "burstCpuEnd isSuccess: $isSuccess")
        return isSuccess
    }

    /**
     * DDR and GPU requests are not handled here: they return false, logging only once init has
     * succeeded.
     */
    override fun burstDdr(timeout: Int, level: Int): Boolean {
        if (!isInitSuccess) return false

        XHSLog.d(TAG, "burstDdr unsupported!")
        return false
    }

    override fun burstDdrEnd(): Boolean {
        if (!isInitSuccess) return false

        XHSLog.d(TAG, "burstDdrEnd unsupported!")
        return false
    }

    override fun burstGpu(timeout: Int, level: Int): Boolean {
        if (!isInitSuccess) return false

        XHSLog.d(TAG, "burstGpu unsupported!")
        return false
    }

    override fun burstGpuEnd(): Boolean {
        if (!isInitSuccess) return false

        XHSLog.d(TAG, "burstGpuEnd unsupported!")
        return false
    }

    /**
     * Thread priority changes are delegated unchanged to AbsSocBurst.
     */
    override fun burstThreadPriority(tid: Int, timeout: Int): Boolean {
        return super.burstThreadPriority(tid, timeout)
    }

    override fun burstThreadPriorityEnd(tid: Int): Boolean {
        return super.burstThreadPriorityEnd(tid)
    }
}
