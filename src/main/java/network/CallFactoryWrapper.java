/*
 * Passes each request unchanged to the wrapped CallFactory. ApiClientBuilder registers this
 * wrapper with Retrofit in place of the caller's factory.
 */
package network;

import okhttp3.Call;
import okhttp3.Request;

final public class CallFactoryWrapper implements CallFactory {

    public final CallFactory delegate;

    public CallFactoryWrapper(CallFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Call newCall(Request request) {
        return delegate.newCall(request);
    }
}
