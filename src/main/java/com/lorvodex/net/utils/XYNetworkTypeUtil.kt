/*
 * Classifies Android network types and mobile sub-network types as 2G, 3G, 4G, 5G, VPN, mobile or
 * Wi-Fi. When the object is first used, it looks up hidden ConnectivityManager and
 * TelephonyManager methods and network-class constants through reflection. A lookup that fails
 * leaves null or -1. The 2G, 3G, 4G, mobile and Wi-Fi checks use a reflected method when one was
 * resolved. They fall back to matching the upper-cased type name against a fixed list when a
 * method or constant is missing or the call throws. The 5G check uses the public NR constant from
 * Q onward, and the VPN check only compares names.
 */
package com.lorvodex.net.utils

import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import java.lang.reflect.Method
import java.util.Locale

object XYNetworkTypeUtil {

    private const val TAG = "XYNetworkTypeUtil"
    /**
     * Reflected methods stay null when their lookup fails. Each check that uses one then switches
     * to name matching.
     */
    private var isNetworkTypeMobileMethod: Method?
    private var isNetworkTypeWifiMethod: Method?
    private var getNetworkClassMethod: Method?

    private var CONST_2G: Int
    /**
     * These hold network-class values read by reflection, and -1 means the value could not be
     * read. A -1 turns off the reflective path of the matching generation check.
     */
    private var CONST_3G: Int
    private var CONST_4G: Int

    /**
     * The defaults are set before the reflection runs, so any lookup that fails leaves its member
     * at null or -1.
     */
    init {
        isNetworkTypeMobileMethod = null
        isNetworkTypeWifiMethod = null
        getNetworkClassMethod = null
        CONST_2G = -1
        CONST_3G = -1
        CONST_4G = -1

        tryGetMethodByReflection()
    }

    /**
     * Runs the block and returns its result. If the block throws an Exception, the error is logged
     * and null is returned. Errors that are not Exceptions still propagate.
     */
    private fun <T> getOrDefault(default: T? = null, block: () -> T?): T? {
        try {
            return block()
        } catch (exception: Exception) {
            XYNTLogger.e(TAG, "getOrDefault() failed, exception:$exception")
        }
        return null
    }

    private fun tryGetMethodByReflection() {
        isNetworkTypeMobileMethod = getOrDefault {
            ConnectivityManager::class.java.getDeclaredMethod(
                    "isNetworkTypeMobile",
                    Int::class.java
            )
        }
        isNetworkTypeWifiMethod = getOrDefault {
            ConnectivityManager::class.java.getDeclaredMethod(
                    "isNetworkTypeWifi",
                    Int::class.java
            )
        }

        getNetworkClassMethod = getOrDefault {
            TelephonyManager::class.java.getDeclaredMethod("getNetworkClass", Int::class.java)
        }
        // Each field is looked up on its own, so a missing field only affects its own constant.
        val telNetworkClass2GField = getOrDefault {
            TelephonyManager::class.java.getDeclaredField("NETWORK_CLASS_2_G")
        }
        val telNetworkClass3GField = getOrDefault {
            TelephonyManager::class.java.getDeclaredField("NETWORK_CLASS_3_G")
        }
        val telNetworkClass4GField = getOrDefault {
            TelephonyManager::class.java.getDeclaredField("NETWORK_CLASS_4_G")
        }

        // getInt(null) reads a static field. A missing field or a read that fails gives null,
        // which becomes -1.
        CONST_2G = getOrDefault {
            telNetworkClass2GField?.getInt(null)
        } ?: -1

        CONST_3G = getOrDefault {
            telNetworkClass3GField?.getInt(null)
        } ?: -1

        CONST_4G = getOrDefault {
            telNetworkClass4GField?.getInt(null)
        } ?: -1

        // Logs which reflective members were resolved and the constant values that were read.
        XYNTLogger.d(
                TAG, """Found `isNetworkTypeMobile` is ${isNetworkTypeMobileMethod != null}
Found `isNetworkTypeWifi` is ${isNetworkTypeWifiMethod != null}
Found `getNetworkClass` is ${getNetworkClassMethod != null}
Found `NETWORK_CLASS_2_G` is ${telNetworkClass2GField != null} 
Found `NETWORK_CLASS_3_G` is ${telNetworkClass3GField != null} 
Found `NETWORK_CLASS_4_G` is ${telNetworkClass4GField != null} 
Found `CONST_2G is $CONST_2G 
Found `CONST_3G is $CONST_3G 
Found `CONST_4G is $CONST_4G 
"""
        )
    }

    fun networkIs2G(subNetworkType: Int, subNetworkTypeName: String): Boolean {
        val targetNames = arrayOf("GPRS", "GSM", "EDGE", "CDMA", "1XRTT", "IDEN")

        // Reflection is used only when both getNetworkClass and the 2G constant were resolved.
        if (getNetworkClassMethod != null && CONST_2G != -1) {
            return try {
                // The boxed Integer from invoke is compared with the constant by value. Any class
                // other than 2G returns false with no name check.
                getNetworkClassMethod!!.invoke(null, subNetworkType) == CONST_2G
            } catch (e: Exception) {
                // Reached when the invocation throws. For example, a name of "edge" upper-cases to
                // "EDGE" and matches.
                targetNames.contains(subNetworkTypeName.uppercase(Locale.getDefault()))
            }
        }

        return targetNames.contains(subNetworkTypeName.uppercase(Locale.getDefault()))
    }

    fun networkIs3G(subNetworkType: Int, subNetworkTypeName: String): Boolean {
        val targetNames = arrayOf(
                "UMTS",
                "EVDO_0",
                "EVDO_A",
                "HSDPA",
                "HSUPA",
                "HSPA",
                "EVDO_B",
                "EHRPD",
                "HSPAP",
                "TD_SCDMA"
        )

        // This follows the same pattern as the 2G check, but uses the 3G constant and the 3G name
        // list.
        if (getNetworkClassMethod != null && CONST_3G != -1) {
            return try {
                getNetworkClassMethod!!.invoke(null, subNetworkType) == CONST_3G
            } catch (e: Exception) {
                targetNames.contains(subNetworkTypeName.uppercase(Locale.getDefault()))
            }
        }

        return targetNames.contains(subNetworkTypeName.uppercase(Locale.getDefault()))
    }

    fun networkIs4G(subNetworkType: Int, subNetworkTypeName: String): Boolean {
        val targetNames = arrayOf("LTE", "LTE_CA", "IWLAN")

        // This follows the same pattern again, with the 4G constant and the LTE and IWLAN names.
        if (getNetworkClassMethod != null && CONST_4G != -1) {
            return try {
                getNetworkClassMethod!!.invoke(null, subNetworkType) == CONST_4G
            } catch (e: Exception) {
                targetNames.contains(subNetworkTypeName.uppercase(Locale.getDefault()))
            }
        }

        return targetNames.contains(subNetworkTypeName.uppercase(Locale.getDefault()))
    }

    fun networkIs5G(subNetworkType: Int, subNetworkTypeName: String): Boolean {
        // From Q onward, only the numeric type is compared and the name is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return arrayOf(TelephonyManager.NETWORK_TYPE_NR).contains(
                    subNetworkType
            )
        }

        // Before Q, a name such as "nr" upper-cases to "NR" and returns true.
        return subNetworkTypeName.uppercase(Locale.getDefault()) == "NR"
    }

    /**
     * This check uses no reflection; only the upper-cased name "VPN" matches.
     */
    fun networkIsVPN(networkTypeName: String): Boolean {
        val targetNames = arrayOf("VPN")
        return targetNames.contains(networkTypeName.uppercase(Locale.getDefault()))
    }

    fun networkIsMobile(networkType: Int, networkTypeName: String): Boolean {
        return try {
            // If the method was not resolved, !! throws a NullPointerException. The catch below
            // handles it, so the name list is used instead. The "== true" test treats any
            // non-Boolean result as false.
            isNetworkTypeMobileMethod!!.invoke(null, networkType) == true
        } catch (e: Exception) {
            val targetNames = arrayOf(
                    "MOBILE",
                    "MOBILE_MMS",
                    "MOBILE_SUPL",
                    "MOBILE_DUN",
                    "MOBILE_HIPRI",
                    "MOBILE_FOTA",
                    "MOBILE_IMS",
                    "MOBILE_CBS",
                    "MOBILE_IA",
                    "MOBILE_EMERGENCY"
            )

            targetNames.contains(networkTypeName.uppercase(Locale.getDefault()))
        }
    }

    fun networkIsWifi(networkType: Int, networkTypeName: String): Boolean {
        return try {
            // As with the mobile check, an unresolved method or a failed invoke falls through to
            // the WIFI and WIFI_P2P names.
            isNetworkTypeWifiMethod!!.invoke(null, networkType) == true
        } catch (e: Exception) {
            val targetNames = arrayOf("WIFI", "WIFI_P2P")
            targetNames.contains(networkTypeName.uppercase(Locale.getDefault()))
        }
    }
}
