/*
 * Looks up, by reflection, ConnectivityManager's declared isNetworkTypeMobile(int) method; it
 * throws NoSuchMethodException when the class lacks it.
 */
package app.concurrent.pool

import android.net.ConnectivityManager
import java.lang.reflect.Method

internal object MobileNetworkMethodLookup : () -> Method {
    override fun invoke(): Method = ConnectivityManager::class.java.getDeclaredMethod(
        "isNetworkTypeMobile",
        Int::class.java
    )
}
