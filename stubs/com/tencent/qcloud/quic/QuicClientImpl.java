// Stand-in for Tencent COS Android SDK's QUIC client (cos-android-quic), which no registry serves: the members the uploader calls.
package com.tencent.qcloud.quic;

import com.tencent.tquic.impl.TnetConfig;

public final class QuicClientImpl {
    private static volatile TnetConfig tnetConfig;

    private QuicClientImpl() {
    }

    public static void setTnetConfig(TnetConfig config) {
        tnetConfig = config;
    }

    public static TnetConfig getTnetConfig() {
        return tnetConfig;
    }
}
