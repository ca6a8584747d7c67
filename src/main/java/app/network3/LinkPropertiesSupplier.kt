/*
 * Function object bound to one Network that fetches that network's LinkProperties on every call;
 * the result is nullable.
 */
package app.network3

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network

class LinkPropertiesSupplier(val network: Network, val connectivityManager: ConnectivityManager) :
    () -> LinkProperties? {
    override fun invoke(): LinkProperties? {
        return connectivityManager.getLinkProperties(network)
    }
}
