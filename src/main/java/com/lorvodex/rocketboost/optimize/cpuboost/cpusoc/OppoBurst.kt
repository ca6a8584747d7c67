/*
 * Adapts the AbsSocBurst boost contract to the unit exposed by HyperBoostManager. init connects
 * through HyperBoostClientProvider; once the connection succeeds, it initializes the unit and
 * registers notifyCallback. The CPU, GPU, DDR, core-binding, sendToSocBurst and prefetchFile
 * methods all check isInitSuccess first. The unit-calling ones read
 * HyperBoostManager.unitInterface fresh on every call and turn a missing unit into an exception
 * that is caught, logged and returned as false. Low-power notifications update isLowPowerMode,
 * which is forwarded to burstCallbackListener and replayed to any listener added later.
 */
package com.lorvodex.rocketboost.optimize.cpuboost.cpusoc

import android.content.Context
import com.lorvodex.rocketboost.optimize.callback.ISocBurstCallbackListener
import com.lorvodex.rocketboost.optimize.callback.InitCallBackListener
import com.lorvodex.rocketboost.utils.ThreadUtils
import com.lorvodex.xhs.log.XHSLog
import z2.HyperBoostClientProvider
import zc.HyperBoostManager
import zc.SocNotifyCallback

class OppoBurst : AbsSocBurst() {

    companion object {
        private const val TAG = "OppoBurst"

        /**
         * These constants are prefixes matched with startsWith in notifyCallback, so any text
         * after the prefix is accepted and ignored.
         */
        private const val MTS_REGISTER_SUCCESS = "MTS:Register_Success"

        private const val MTS_LOW_POWER_ON = "MTS:LOWPOWER_ON"

        private const val MTS_LOW_POWER_OFF = "MTS:LOWPOWER_OFF"

        /**
         * LowLimit and HighLimit are matched only so that they fall into an empty branch and
         * change no state.
         */
        private const val SYS_LOW_LITTLE = "LowLimit"

        private const val SYS_HIGH_LITTLE = "HighLimit"

        private const val MTS_SUPPORT = "MTS:support"
    }

    /**
     * Stays null when getClient returns null; every boost method then skips its let block and
     * returns false.
     */
    private var mClient: HyperBoostManager? = null

    /**
     * Assigned at the start of init's try block and only written there.
     */
    private lateinit var context: Context

    @Volatile
    var isInitSuccess: Boolean = false

    /**
     * Set to true when a notification starting with MTS_SUPPORT arrives; nothing here sets it back
     * to false.
     */
    private var isSupportMediaTurbo: Boolean = false

    /**
     * Set to true on a notification starting with MTS_REGISTER_SUCCESS; nothing here resets it.
     */
    private var isMTRegisterSuccess: Boolean = false

    /**
     * Starts false, so a listener added before any low-power notification is told LOW_POWER_OFF.
     */
    @Volatile
    private var isLowPowerMode: Boolean = false

    /**
     * Branches are tested in order and the first matching prefix wins. A null message matches
     * none, because ?.startsWith yields null rather than true. For example, "MTS:LOWPOWER_ON" sets
     * isLowPowerMode and forwards "LOW_POWER_ON" with an empty second argument.
     */
    private var notifyCallback: SocNotifyCallback = SocNotifyCallback { notifyCallback ->
        XHSLog.d(TAG, "OPPO HyperBoost onConnectionSucceed, registerNotifier: $notifyCallback")
        if (notifyCallback?.startsWith(MTS_SUPPORT) == true) {
            isSupportMediaTurbo = true
        } else if (notifyCallback?.startsWith(MTS_REGISTER_SUCCESS) == true) {
            isMTRegisterSuccess = true
        } else if (notifyCallback?.startsWith(
                SYS_LOW_LITTLE
            ) == true || notifyCallback?.startsWith(
                SYS_HIGH_LITTLE
            ) == true
        ) {
            // LowLimit / HighLimit notifications are ignored
        } else if (notifyCallback?.startsWith(MTS_LOW_POWER_ON) == true) {
            // The flag is updated before the listener is called, so a listener added afterwards
            // gets the same state replayed by addSocBurstCallbackListener.
            isLowPowerMode = true
            burstCallbackListener?.onSocBurstCallback("LOW_POWER_ON", "")
            XHSLog.d(TAG, "Enter low power mode; burstCallbackListener=$burstCallbackListener")
        } else if (notifyCallback?.startsWith(MTS_LOW_POWER_OFF) == true) {
            isLowPowerMode = false
            burstCallbackListener?.onSocBurstCallback("LOW_POWER_OFF", "")
            XHSLog.d(TAG, "Exit low power mode; burstCallbackListener=$burstCallbackListener")
        }
    }

    /**
     * After registering through super, the new listener immediately receives the current mode
     * instead of waiting for the next notification.
     */
    override fun addSocBurstCallbackListener(burstCallbackListener: ISocBurstCallbackListener) {
        super.addSocBurstCallbackListener(burstCallbackListener)
        if (isLowPowerMode) {
            XHSLog.d(TAG, "addSocBurstCallbackListener isLowPowerMode=true; callback LOW_POWER_ON")
            burstCallbackListener.onSocBurstCallback("LOW_POWER_ON", "")
        } else {
            XHSLog.d(TAG, "addSocBurstCallbackListener isLowPowerMode=false; callback LOW_POWER_OFF")
            burstCallbackListener.onSocBurstCallback("LOW_POWER_OFF", "")
        }
    }

    /**
     * The return value is isInitSuccess as it stands when init returns. The connection listeners
     * set it later, so the definitive outcome is the value passed to initCallBackListener.
     */
    override fun init(context: Context, initCallBackListener: InitCallBackListener?): Boolean {
        // A repeat call after success reports true at once, without adding more connection
        // listeners.
        if (isInitSuccess) {
            initCallBackListener?.callback(true)
            return true
        }

        try {
            this.context = context
            // If getClient returns null, no listeners are added, initCallBackListener is never
            // called and init returns false.
            mClient = HyperBoostClientProvider.getClient(context)
            if (mClient != null) {
                mClient!!.addOnConnectionSucceedListener {
                    // Any Throwable here, including the RuntimeException for a null unitInterface,
                    // resets isInitSuccess and reports false to initCallBackListener.
                    ThreadUtils.safePost {
                        try {
                            // getClient is called again, with its result discarded, before each
                            // read of HyperBoostManager.unitInterface in this block.
                            HyperBoostClientProvider.getClient(context)
                            val unit = HyperBoostManager.unitInterface
                                ?: throw RuntimeException("mHyperBoostUnitInterface has already destroyed, call it before destroy() ")
                            isInitSuccess = unit.initialize()

                            XHSLog.d(
                                TAG,
                                "OPPO HyperBoost onConnectionSucceed, init isInitSuccess: $isInitSuccess"
                            )

                            // notifyCallback is registered only after initialize() returns true,
                            // so low-power notifications cannot change state before that.
                            if (isInitSuccess) {
                                HyperBoostClientProvider.getClient(context)
                                val notifyUnit = HyperBoostManager.unitInterface
                                    ?: throw RuntimeException("mHyperBoostUnitInterface has already destroyed, call it before destroy() ")
                                notifyUnit.registerNotifier(notifyCallback)
                            }
                            initCallBackListener?.callback(isInitSuccess)
                        } catch (e: Throwable) {
                            isInitSuccess = false
                            initCallBackListener?.callback(false)
                            XHSLog.e(TAG, "OPPO HyperBoost onConnectionSucceed error: ${e.message}")
                        }
                    }
                }
            }

            if (mClient != null) {
                // A connection failure marks the class as not initialized and reports false; the
                // error code is only logged.
                mClient!!.addOnConnectionFailedListener { connectionResult ->
                    ThreadUtils.safePost {
                        try {
                            val errorCode = connectionResult.errorCode
                            isInitSuccess = false
                            initCallBackListener?.callback(false)
                            XHSLog.e(TAG, "OPPO HyperBoost onConnectionFailed errorCode  = $errorCode")
                        } catch (e: Throwable) {
                            isInitSuccess = false
                            initCallBackListener?.callback(false)
                            XHSLog.e(TAG, "OPPO HyperBoost onConnectionFailed error: ${e.message}")
                        }
                    }
                }
            }
        } catch (ce: Throwable) {
            // A Throwable while wiring the client is logged, and init then returns whatever
            // isInitSuccess currently holds.
            XHSLog.e(TAG, "init: ", ce)
        }
        XHSLog.d(TAG, "init isInitSuccess: $isInitSuccess")
        return isInitSuccess
    }

    override fun name(): String {
        return TAG
    }

    /**
     * timeoutInMS is not passed on. Binding and unbinding both use unit.bindCore, distinguished
     * only by its boolean (true here, false in bindCpuCoreEnd).
     */
    override fun bindCpuCore(tid: Int, timeoutInMS: Int): Boolean {
        if (!isInitSuccess) {
            return false
        }
        var isSuccess = false
        try {
            mClient?.let {
                val unit = HyperBoostManager.unitInterface
                    ?: throw RuntimeException("mHyperBoostUnitInterface has already destroyed, call it before destroy() ")
                isSuccess = unit.bindCore(tid, true)
            }
        } catch (e: Throwable) {
            XHSLog.e(TAG, "bindCpuCore tid: $tid", e)
        }
        XHSLog.d(TAG, "bindCpuCore tid: $tid isSuccess: $isSuccess")
        return isSuccess
    }

    override fun bindCpuCoreEnd(tid: Int): Boolean {
        if (!isInitSuccess) {
            return false
        }
        var isSuccess = false
        try {
            mClient?.let {
                val unit = HyperBoostManager.unitInterface
                    ?: throw RuntimeException("mHyperBoostUnitInterface has already destroyed, call it before destroy() ")
                isSuccess = unit.bindCore(tid, false)
            }
        } catch (e: Throwable) {
            XHSLog.e(TAG, "bindCpuCoreEnd tid: $tid", e)
        }
        XHSLog.d(TAG, "bindCpuCoreEnd tid: $tid isSuccess: $isSuccess")
        return isSuccess
    }

    /**
     * Delegates to the base class unchanged, so unlike the other boost methods it is not gated by
     * isInitSuccess here.
     */
    override fun burstThreadPriority(tid: Int, priority: Int): Boolean {
        return super.burstThreadPriority(tid, priority)
    }

    override fun burstThreadPriorityEnd(tid: Int): Boolean {
        return super.burstThreadPriorityEnd(tid)
    }

    /**
     * Priority is clamped to 1..3 and then inverted. For example, 5 clamps to 3 and becomes 1, and
     * 0 clamps to 1 and becomes 3. The timeout picks the path: 0 or less sends nothing and returns
     * false, 1..1000 calls boostCpu directly, and above 1000 first tries resource 9 with the
     * timeout capped at 10000.
     */
    override fun burstCpu(timeoutInMs: Int, priority: Int): Boolean {
        if (!isInitSuccess) {
            return false
        }
        var isCpuBurstSuccess = false
        try {
            // Level 1 maps to 3, level 2 to 2, level 3 to 1
            val burstPriority = when (priority.coerceIn(1, 3)) {
                1 -> 3
                2 -> 2
                else -> 1
            }
            if (timeoutInMs <= 1000) {
                if (timeoutInMs > 0) {
                    // timeoutInMs is already within 1..1000 here, so this clamp leaves it
                    // unchanged.
                    val burstTimeout = timeoutInMs.coerceIn(0, 1000)
                    mClient?.let {
                        val unit = HyperBoostManager.unitInterface
                            ?: throw RuntimeException("mHyperBoostUnitInterface has already destroyed, call it before destroy() ")
                        isCpuBurstSuccess = unit.boostCpu(burstTimeout, burstPriority)
                    }
                }
            } else {
                val burstTimeout = timeoutInMs.coerceIn(0, 10000)
                mClient?.let {
                    val unit = HyperBoostManager.unitInterface
                        ?: throw RuntimeException("mHyperBoostUnitInterface has already destroyed, call it before destroy() ")
                    // unitType 0 uses acquireResource and any other value uses
                    // acquireResourceCompat. A disabled unit counts as a refusal and so triggers
                    // the short-boost fallback below.
                    isCpuBurstSuccess = when (unit.unitType) {
                        0 -> if (unit.isEnabled) unit.acquireResource(9, burstTimeout, burstPriority) else false
                        else -> if (unit.isEnabled) unit.acquireResourceCompat(9, burstTimeout, burstPriority) else false
                    }
                }
                // Fall back to the short CPU boost when the long one is refused
                if (!isCpuBurstSuccess) {
                    // For example, a refused 2500 ms request is retried as boostCpu with 1000 ms
                    // at the same burstPriority.
                    val burstTimeout = timeoutInMs.coerceIn(0, 1000)
                    mClient?.let {
                        val unit = HyperBoostManager.unitInterface
                            ?: throw RuntimeException("mHyperBoostUnitInterface has already destroyed, call it before destroy() ")
                        isCpuBurstSuccess = unit.boostCpu(burstTimeout, burstPriority)
                    }
                }
            }
        } catch (e: Throwable) {
            XHSLog.e(TAG, "burstCpu: ", e)
        }
        XHSLog.d(TAG, "burstCpu isSuccess: $isCpuBurstSuccess")
        return isCpuBurstSuccess
    }

    /**
     * burstCpuEnd, burstGpuEnd and burstDdrEnd all make the same unit.releaseBoost() call, with no
     * argument naming the resource.
     */
    override fun burstCpuEnd(): Boolean {
        if (!isInitSuccess) {
            return false
        }
        var isSuccess = false
        try {
            mClient?.let {
                val unit = HyperBoostManager.unitInterface
                    ?: throw RuntimeException("mHyperBoostUnitInterface has already destroyed, call it before destroy() ")
                isSuccess = unit.releaseBoost()
            }
        } catch (e: Throwable) {
            XHSLog.e(TAG, "burstCpuEnd: ", e)
        }
        XHSLog.d(TAG, "burstCpuEnd isSuccess: $isSuccess")
        return isSuccess
    }

    /**
     * The priority argument is ignored and 1 is always passed. The timeout is clamped to 0..1000,
     * so 5000 becomes 1000 and a negative value is sent as 0, unlike burstCpu, which skips
     * non-positive timeouts.
     */
    override fun burstGpu(timeoutInMs: Int, priority: Int): Boolean {
        if (!isInitSuccess) {
            return false
        }
        var isSuccess = false
        try {
            val burstTimeout = timeoutInMs.coerceIn(0, 1000)
            mClient?.let {
                val unit = HyperBoostManager.unitInterface
                    ?: throw RuntimeException("mHyperBoostUnitInterface has already destroyed, call it before destroy() ")
                isSuccess = when (unit.unitType) {
                    0 -> if (unit.isEnabled) unit.acquireResource(15, burstTimeout, 1) else false
                    else -> if (unit.isEnabled) unit.acquireResourceCompat(15, burstTimeout, 1) else false
                }
            }
        } catch (e: Throwable) {
            XHSLog.e(TAG, "burstGpu: ", e)
        }
        XHSLog.d(TAG, "burstGpu isSuccess: $isSuccess")
        return isSuccess
    }

    override fun burstGpuEnd(): Boolean {
        if (!isInitSuccess) {
            return false
        }
        var isSuccess = false
        try {
            mClient?.let {
                val unit = HyperBoostManager.unitInterface
                    ?: throw RuntimeException("mHyperBoostUnitInterface has already destroyed, call it before destroy() ")
                isSuccess = unit.releaseBoost()
            }
        } catch (e: Throwable) {
            XHSLog.e(TAG, "burstGpuEnd: ", e)
        }
        XHSLog.d(TAG, "burstGpuEnd isSuccess: $isSuccess")
        return isSuccess
    }

    /**
     * Same shape as burstGpu but with resource 14: priority is ignored, and the timeout is clamped
     * to 0..1000 and always sent.
     */
    override fun burstDdr(timeoutInMs: Int, priority: Int): Boolean {
        if (!isInitSuccess) {
            return false
        }
        var isSuccess = false
        try {
            val burstTimeout = timeoutInMs.coerceIn(0, 1000)
            mClient?.let {
                val unit = HyperBoostManager.unitInterface
                    ?: throw RuntimeException("mHyperBoostUnitInterface has already destroyed, call it before destroy() ")
                isSuccess = when (unit.unitType) {
                    0 -> if (unit.isEnabled) unit.acquireResource(14, burstTimeout, 1) else false
                    else -> if (unit.isEnabled) unit.acquireResourceCompat(14, burstTimeout, 1) else false
                }
            }
        } catch (e: Throwable) {
            XHSLog.e(TAG, "burstDdr: ", e)
        }
        XHSLog.d(TAG, "burstDdr isSuccess: $isSuccess")
        return isSuccess
    }

    override fun burstDdrEnd(): Boolean {
        if (!isInitSuccess) {
            return false
        }
        var isSuccess = false
        try {
            mClient?.let {
                val unit = HyperBoostManager.unitInterface
                    ?: throw RuntimeException("mHyperBoostUnitInterface has already destroyed, call it before destroy() ")
                isSuccess = unit.releaseBoost()
            }
        } catch (e: Throwable) {
            XHSLog.e(TAG, "burstDdrEnd: ", e)
        }
        XHSLog.d(TAG, "burstDdrEnd isSuccess: $isSuccess")
        return isSuccess
    }

    /**
     * All three boosts run even when an earlier one fails, and any single success makes the result
     * true. Each gets the same inputs but clamps them its own way. For example, 3000 ms gives the
     * CPU a long request of up to 3000 ms, while GPU and DDR are capped at 1000.
     */
    override fun burstAllSoc(timeoutInMs: Int, priority: Int): Boolean {
        if (!isInitSuccess) {
            return false
        }
        try {
            val isCpuSuccess = burstCpu(timeoutInMs, priority)
            val isGpuSuccess = burstGpu(timeoutInMs, priority)
            val isDdrSuccess = burstDdr(timeoutInMs, priority)
            XHSLog.d(
                TAG,
                "burstAllSoc burstCpu: $isCpuSuccess burstGpu: $isGpuSuccess burstDdr: $isDdrSuccess"
            )
            return isCpuSuccess || isGpuSuccess || isDdrSuccess
        } catch (e: Throwable) {
            XHSLog.e(TAG, "Failed to burstAllSoc!", e)
        }
        return false
    }

    override fun burstAllSocEnd(): Boolean {
        if (!isInitSuccess) {
            return false
        }
        try {
            // This calls releaseBoost three times in a row. The result is true if any of the three
            // calls reports success.
            val isCpuEndSuccess = burstCpuEnd()
            val isGpuEndSuccess = burstGpuEnd()
            val isDdrEndSuccess = burstDdrEnd()
            XHSLog.d(
                TAG,
                "burstAllSocEnd burstCpuEnd: $isCpuEndSuccess burstGpuEnd: $isGpuEndSuccess burstDdrEnd: $isDdrEndSuccess"
            )
            return isCpuEndSuccess || isGpuEndSuccess || isDdrEndSuccess
        } catch (e: Throwable) {
            XHSLog.e(TAG, "Failed to burstAllSocEnd!", e)
        }
        return false
    }

    /**
     * data is passed verbatim to unit.specificAction and is logged both before and after the call.
     */
    override fun sendToSocBurst(data: String): Boolean {
        if (!isInitSuccess) {
            return false
        }
        var isSuccess = false
        try {
            XHSLog.d(TAG, "sendToSocBurst: try specificAction, data = $data")
            mClient?.let {
                val unit = HyperBoostManager.unitInterface
                    ?: throw RuntimeException("mHyperBoostUnitInterface has already destroyed, call it before destroy() ")
                isSuccess = unit.specificAction(data)
            }
        } catch (e: Throwable) {
            XHSLog.e(TAG, "Failed to sendToSocBurst: ", e)
        }
        XHSLog.d(TAG, "sendToSocBurst isSuccess: $isSuccess, data: $data")
        return isSuccess
    }

    /**
     * Always returns false, whether or not init succeeded; the file name is only logged.
     */
    override fun prefetchFile(file: String): Boolean {
        if (!isInitSuccess) {
            return false
        }
        XHSLog.d(TAG, "prefetchFile unsupported: $file")
        return false
    }
}
