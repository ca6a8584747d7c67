/*
 * Global registry of network-change listeners; the copy-on-write list lets callers iterate over it
 * while others add or remove entries.
 */
package app.longlink;

import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkListeners {
    public static final CopyOnWriteArrayList<NetworkListener> listeners = new CopyOnWriteArrayList<>();

    public interface NetworkListener {
        void onNetworkChanged(boolean connected);
    }
}
