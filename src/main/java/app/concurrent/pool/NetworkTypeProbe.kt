/*
 * The companion caches reflective method handles from ConnectivityManager and TelephonyManager and
 * reads three network-class constants into ints that default to -1. Each lookup passes through the
 * exception-swallowing invoke helper, so a missing member leaves a null handle or -1 instead of
 * failing class initialisation. isWifi uses the cached handle and falls back to a name match.
 */
package app.concurrent.pool

import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.Locale

internal class NetworkTypeProbe {

    /**
     * Runs function and turns any Exception into a null result.
     */
    private fun <R> invoke(function: () -> R?): R? {
        return try {
            function.invoke()
        } catch (exception: Exception) {
            exception.toString()
            null
        }
    }

    companion object {
        private var isMobileMethod: Method? = null
        private var isWifiMethod: Method? = null
        private var networkClassMethod: Method? = null
        var network2GType: Int = -1
        var network3GType: Int = -1
        var network4GType: Int = -1

        /**
         * The lookups must run before the reads, because each Read object takes the Field found
         * just above; a null Field makes the read yield null, and that becomes -1.
         */
        init {
            NetworkTypeProbe().apply {
                isMobileMethod = invoke(MobileNetworkMethodLookup)
                isWifiMethod = invoke(WifiNetworkMethodLookup)
                networkClassMethod = invoke(NetworkClassMethodLookup)
                val field2G: Field? = invoke(NetworkClass2GFieldLookup)
                val field3G: Field? = invoke(NetworkClass3GFieldLookup)
                val field4G: Field? = invoke(NetworkClass4GFieldLookup)

                network2GType = invoke(ReadNetworkClass2G(field2G)) ?: -1
                network3GType = invoke(ReadNetworkClass3G(field3G)) ?: -1
                network4GType = invoke(ReadNetworkClass4G(field4G)) ?: -1
            }
        }

        /**
         * Method.invoke with a null receiver only works for a static method. Any failure,
         * including the !! on a null handle, goes to the name check: for example "wifi" becomes
         * "WIFI", which gives true.
         */
        fun isWifi(type: Int, typeName: String): Boolean {
            return try {
                isWifiMethod!!.invoke(null, type) == true
            } catch (exception: Exception) {
                // 方法不可用时按名称兜底
                arrayOf("WIFI", "WIFI_P2P").contains(typeName.uppercase(Locale.getDefault()))
            }
        }

    }
}
