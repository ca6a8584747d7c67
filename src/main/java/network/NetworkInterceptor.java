/*
 * A subtype of OkHttp's Interceptor that adds no methods of its own.
 */
package network;

import okhttp3.Interceptor;

public interface NetworkInterceptor extends Interceptor {
}
