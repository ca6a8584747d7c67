/*
 * Looks up, by reflection, TelephonyManager's declared getNetworkClass(int) method; it throws
 * NoSuchMethodException when the method is absent.
 */
package app.concurrent.pool

import android.telephony.TelephonyManager
import java.lang.reflect.Method

internal object NetworkClassMethodLookup : () -> Method {
    override fun invoke(): Method = TelephonyManager::class.java.getDeclaredMethod(
        "getNetworkClass",
        Int::class.java
    )
}
