/*
 * Forwards system network callbacks to a ConnectivityStateHandler: onAvailable reports true and
 * onLost reports false, for any Network, without tracking which networks remain connected.
 */
package app.longlink;

import android.net.ConnectivityManager;
import android.net.Network;

import connectivity.ConnectivityStateHandler;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {

    public final ConnectivityStateHandler listener;

    public NetworkChangeCallback(ConnectivityStateHandler listener) {
        this.listener = listener;
    }

    @Override
    public void onAvailable(Network network) {
        listener.onNetworkStateChanged(true);
    }

    @Override
    public void onLost(Network network) {
        listener.onNetworkStateChanged(false);
    }
}
