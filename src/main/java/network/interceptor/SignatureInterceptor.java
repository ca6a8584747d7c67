/*
 * Network interceptor that times a request-signing step and logs the elapsed milliseconds before
 * sending the request on. It writes the request body into a buffer, takes the method and URL, and
 * calls RequestSigner.sign. Any throwable from that step is logged and swallowed, so the request
 * still proceeds.
 */
package network.interceptor;

import android.os.SystemClock;

import logging.Logger2;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import network.NetworkInterceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import signing.RequestSigner;

public final class SignatureInterceptor implements NetworkInterceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // uptimeMillis is monotonic, so the measured duration does not jump when the wall clock is
        // changed.
        long uptimeMillis = SystemClock.uptimeMillis();
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        try {
            Buffer buffer = new Buffer();
            RequestBody body = request.body();
            // A request without a body, such as a GET, leaves the buffer empty.
            if (body != null) {
                body.writeTo(buffer);
                buffer.clone().readString(StandardCharsets.UTF_8);
            }
            String method = request.method();
            String url = request.url().toString();
            buffer.readByteArray();
            RequestSigner.sign(method, url);
        } catch (Throwable th) {
            Logger2.error("TinyInterceptor", "签名失败", th);
        }
        Request request2 = builder.build();
        long uptimeMillis2 = SystemClock.uptimeMillis() - uptimeMillis;
        Logger2.info("NetworkLog", "签名耗时: " + uptimeMillis2 + "ms");
        return chain.proceed(request2);
    }
}
