package com.lorvodex.longlink.callback;

/**
 * Told the outcome of the link's network detection (is the server reachable).
 */
public interface NetworkDetectListener {
    void onNetworkDetectResult(boolean available);
}
