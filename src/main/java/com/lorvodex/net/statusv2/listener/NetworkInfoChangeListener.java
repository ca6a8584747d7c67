package com.lorvodex.net.statusv2.listener;

import com.lorvodex.net.statusv2.entities.NetworkInfo;

/**
 * Told by the status managers when the network state changes; old is null for the first state
 * (a sticky registration replays the current state with a null old).
 */
public interface NetworkInfoChangeListener {
    void onNetworkInfoChange(NetworkInfo old, NetworkInfo current);
}
