// Stand-in for Tencent TQUIC (tnet), which no registry serves: the members the uploader calls.
// The native QUIC library is absent, so isSoLoaded() is false and uploads go over TCP.
package com.tencent.tquic.impl;

public final class TnetQuicRequest {
    private TnetQuicRequest() {
    }

    public static boolean isSoLoaded() {
        return false;
    }
}
