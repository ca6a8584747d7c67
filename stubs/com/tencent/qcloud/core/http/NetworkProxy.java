// Stand-in for Tencent COS Android SDK (cos-android), which no registry serves: the members the uploader calls.
// Sends one HTTP request of the service; a custom NetworkClient hands out its own proxies.
package com.tencent.qcloud.core.http;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public abstract class NetworkProxy<T> {
    protected abstract Response callHttpRequest(Request request) throws IOException;

    protected abstract void cancel();

    public Response execute(Request request) throws IOException {
        return callHttpRequest(request);
    }

    public void cancelRequest() {
        cancel();
    }
}
