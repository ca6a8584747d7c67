package com.lorvodex.shield.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * JNI bridge of the native signer. The library is loaded by {@link Shield#loadLibrary}; until then
 * every call throws {@link UnsatisfiedLinkError}.
 */
final class Native {

    private Native() {
    }

    static native void initializeNative();

    static native long initialize(String token);

    static native Response intercept(Interceptor.Chain chain, long cPtr) throws IOException;

    static native void destroy(long cPtr);
}
