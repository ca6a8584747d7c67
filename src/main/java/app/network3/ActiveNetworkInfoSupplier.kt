/*
 * Function object that queries the active network's info on each call, returning null when none is
 * reported.
 */
package app.network3

import android.net.ConnectivityManager
import android.net.NetworkInfo

class ActiveNetworkInfoSupplier(val connectivityManager: ConnectivityManager) : () -> NetworkInfo? {
    override fun invoke(): NetworkInfo? {
        return connectivityManager.activeNetworkInfo
    }
}
