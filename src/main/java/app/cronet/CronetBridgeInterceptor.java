/*
 * OkHttp interceptor that casts the chain's current call to CronetCallFactory.CronetCall, so a
 * chain started by any other Call type fails with ClassCastException.
 */
package app.cronet;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class CronetBridgeInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        CronetCallFactory.CronetCall call = (CronetCallFactory.CronetCall) chain.call();
        throw null;
    }

    public CronetBridgeInterceptor(CronetCallHolder currentRequest, CronetCallFactory factory, AtomicReference<CronetCallHolder.CronetCallState> reference) {
    }
}
