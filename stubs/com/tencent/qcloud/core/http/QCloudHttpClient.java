// Stand-in for Tencent COS Android SDK (cos-android), which no registry serves: the members the uploader calls.
package com.tencent.qcloud.core.http;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public final class QCloudHttpClient {
    private QCloudHttpClient() {
    }

    /** Resolves a host name for the service (HTTP DNS). */
    public interface QCloudDnsFetch {
        List<InetAddress> fetch(String hostname) throws UnknownHostException;
    }
}
