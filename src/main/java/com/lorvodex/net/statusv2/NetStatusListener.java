package com.lorvodex.net.statusv2;

import com.lorvodex.net.statusv2.entities.NetworkInfo;
import com.lorvodex.net.statusv2.listener.NetworkInfoChangeListener;

/**
 * A network-state listener that takes the change as one event; registered like any
 * NetworkInfoChangeListener.
 */
public interface NetStatusListener extends NetworkInfoChangeListener {
    void onNetworkStateChanged(NetStatusEvent event);

    @Override
    default void onNetworkInfoChange(NetworkInfo old, NetworkInfo current) {
        onNetworkStateChanged(new NetStatusEvent(old, current));
    }
}
