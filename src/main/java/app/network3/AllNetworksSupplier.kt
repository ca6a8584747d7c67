/*
 * Function object returning the networks ConnectivityManager currently tracks, queried anew on
 * each call.
 */
package app.network3

import android.net.ConnectivityManager
import android.net.Network

class AllNetworksSupplier(val connectivityManager: ConnectivityManager) : () -> Array<Network> {
    override fun invoke(): Array<Network> {
        return connectivityManager.allNetworks
    }
}
