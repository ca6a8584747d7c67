/*
 * Supplies a signal level from a SignalStrength and the number of signal-level bins for this
 * platform. The init block runs tryGetGetLevelMethod, which has an empty body, and then
 * guessSignalLevelNum, which sets the bin count once. guessSignalStrengthLevelNum returns that
 * cached count. getSignalLevelBySignalStrength reads the level directly on every call.
 */
package com.lorvodex.net.utils

import android.os.Build
import android.telephony.SignalStrength
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * 获取信号强度的兼容性类，目前根据各个版本对信号强度的处理机制进
 * 行一些适配性的处理。
 */
object XYSignalStrengthUtil {

    private var lollipopGetLevelMethod: Method? = null

    /**
     * Starts at the default bin count and is replaced once during init.
     */
    private var signalLevelNum = DEFAULT_SIGNAL_LEVEL_BINS

    // 信号强度map一定是 0-4
    const val DEFAULT_SIGNAL_LEVEL_BINS = 5

    init {
        tryGetGetLevelMethod()
        guessSignalLevelNum()
    }

    private fun tryGetGetLevelMethod() {
    }

    private fun guessSignalLevelNum() {
        // Above Q, the default of 5 is used with no reflection. On Q and below, the public static
        // NUM_SIGNAL_STRENGTH_BINS is read, and any failure falls back to 5.
        signalLevelNum = when {
            Build.VERSION.SDK_INT > Build.VERSION_CODES.Q -> DEFAULT_SIGNAL_LEVEL_BINS
            else -> {
                var field: Field? = null
                val signalLevelOfPhone: Int
                try {
                    //接着用放射来寻找信号强级的level等级
                    field = SignalStrength::class.java.getField("NUM_SIGNAL_STRENGTH_BINS")
                } catch (e: Exception) {
                    XYNTLogger.nqeLog("GuessSignalLevelNum reflect error:$e")
                }

                if (field != null) {
                    field.isAccessible = true
                    // getInt(null) reads the static value. An exception here is logged and
                    // replaced by the default.
                    signalLevelOfPhone = try {
                        field.getInt(null)
                    } catch (e: Exception) {
                        XYNTLogger.nqeLog("GuessSignalLevelNum reflect visit field error:$e")
                        DEFAULT_SIGNAL_LEVEL_BINS
                    }
                } else {
                    signalLevelOfPhone = DEFAULT_SIGNAL_LEVEL_BINS
                }
                signalLevelOfPhone
            }
        }
    }

    /**
     * Returns def only on a SecurityException. Other exceptions propagate to the caller.
     */
    fun getSignalLevelBySignalStrength(signalStrength: SignalStrength, def: Int): Int {
        return try {
            signalStrength.level
        } catch (sec: SecurityException) {
            def
        }
    }

    fun guessSignalStrengthLevelNum(): Int {
        return signalLevelNum
    }
}
