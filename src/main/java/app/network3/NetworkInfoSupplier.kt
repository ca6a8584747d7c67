/*
 * Function object bound to one Network that fetches that network's NetworkInfo on every call; the
 * result is nullable.
 */
package app.network3

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo

class NetworkInfoSupplier(val network: Network, val connectivityManager: ConnectivityManager) :
    () -> NetworkInfo? {
    override fun invoke(): NetworkInfo? {
        return connectivityManager.getNetworkInfo(network)
    }
}
