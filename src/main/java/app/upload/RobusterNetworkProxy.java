/*
 * Sends every request through the call factory that RobusterConfiguration provides.
 */
package app.upload;

import com.tencent.qcloud.core.http.NetworkProxy;
import com.lorvodex.uploader.api.RobusterConfiguration;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 通过 RobusterConfiguration 的 Call 执行请求，保留当前 Call 以便 cancel
 */
public final class RobusterNetworkProxy<T> extends NetworkProxy<T> {

    public volatile Call currentCall;

    @Override
    public final Response callHttpRequest(Request okHttpRequest) throws IOException {
        Call netCall = RobusterConfiguration.INSTANCE.getCallFactory().newCall(okHttpRequest);
        // The call is stored before the blocking execute, so a cancel from another thread during
        // the request reaches it. The field is volatile so that thread sees the write.
        currentCall = netCall;
        return netCall.execute();
    }

    @Override
    public final void cancel() {
        // The field is read once into a local, so the null check and cancel act on the same call
        // even if a newer request replaces it.
        Call call = currentCall;
        if(call!=null){
            call.cancel();
        }
    }
}
