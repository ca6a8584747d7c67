/*
 * OkHttp interceptor that hands selected requests to native code. The static initializer runs
 * Shield.reInitialize and then initialises the native layer once per process. Each instance
 * creates a native handle from its token, keeps it in cPtr, and destroys it in finalize. intercept
 * sends requests the predicate rejects straight down the chain and passes the rest, with the
 * handle, to Native.intercept. A null predicate sends every request to native code.
 */
package com.lorvodex.shield.http;

import android.util.Log;

import java.io.IOException;
import java.util.function.Predicate;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class XhsHttpInterceptor implements Interceptor {

    /**
     * Debug TAG
     */
    public static String TAG = new String(new byte[]{});

    /**
     * Native handle for this instance's token; 0 means it has not been created yet, or it was
     * destroyed.
     */
    private volatile long cPtr = 0;

    // Native 是否已初始化
    private static volatile boolean initialized = false;

    // Native 加载是否异常
    private static UnsatisfiedLinkError error;

    static {
        // Runs before native init, so a registered provider is invoked first.
        Shield.reInitialize();
        XhsHttpInterceptor.ensureInitializedNative();
    }

    private final String token;
    private final Predicate<Request> predicate;

    public XhsHttpInterceptor(String token, Predicate<Request> predicate) {
        this.token = token;
        this.predicate = predicate;
        // If native init failed, cPtr stays 0 and the constructor still returns; the failure shows
        // up in intercept.
        ensureInitializedToken();
    }

    @Override
    public synchronized void finalize() throws Throwable {
        super.finalize();
        if (cPtr != 0) {
            Native.destroy(cPtr);
            cPtr = 0;
        }
    }

    /**
     * 创建一个实例
     *
     * @param token token
     * @return new instance
     */
    public static XhsHttpInterceptor newInstance(String token) {
        return new XhsHttpInterceptor(token, null);
    }

    public static XhsHttpInterceptor newInstance(String token, Predicate<Request> predicate) {
        return new XhsHttpInterceptor(token, predicate);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        long t1 = 0;
        if (ContextHolder.sJavaLogEnabled) {
            t1 = System.currentTimeMillis();
        }

        Response response;
        // For example, a predicate that returns false for a request lets it proceed untouched,
        // while true or a null predicate routes it to native code.
        if (predicate != null && !predicate.test(chain.request())) {
            response = chain.proceed(chain.request());
        } else {
            ensureInitializedToken();
            if (!initialized) {
                // Rethrows with the load error recorded by ensureInitializedNative as the cause.
                UnsatisfiedLinkError unsatisfiedLinkError = new UnsatisfiedLinkError();
                unsatisfiedLinkError.initCause(error);
                throw unsatisfiedLinkError;
            } else if (cPtr == 0) {
                // Reached when native init succeeded but Native.initialize returned 0 for this
                // token.
                throw new RuntimeException("invalid cPtr: 0");
            }

            response = Native.intercept(chain, cPtr);
        }

        if (ContextHolder.sJavaLogEnabled) {
            // Appends the elapsed milliseconds when Java logging is on.
            Log.i(TAG, new String(new byte[]{}) + (System.currentTimeMillis() - t1));
        }
        return response;
    }

    /**
     * Double-checked on a volatile flag. A failed init records the error and leaves the flag
     * false, so the next call tries again.
     */
    private static void ensureInitializedNative() {
        if (!initialized) {
            synchronized (XhsHttpInterceptor.class) {
                if (!initialized) {
                    try {
                        Native.initializeNative();
                        initialized = true;
                    } catch (UnsatisfiedLinkError e) {
                        error = e;
                    }
                }
            }
        }
    }

    /**
     * Same double-checked pattern per instance. It is retried on every intercept until a nonzero
     * handle is obtained.
     */
    private void ensureInitializedToken() {
        if (cPtr == 0) {
            synchronized (this) {
                if (cPtr == 0) {
                    ensureInitializedNative();
                    if (initialized) {
                        cPtr = Native.initialize(token);
                    }
                }
            }
        }
    }

}
