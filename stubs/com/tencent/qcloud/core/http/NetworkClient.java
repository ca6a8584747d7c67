// Stand-in for Tencent COS Android SDK (cos-android), which no registry serves: the members the uploader calls.
package com.tencent.qcloud.core.http;

public abstract class NetworkClient {
    public abstract <T> NetworkProxy<T> getNetworkProxy();
}
