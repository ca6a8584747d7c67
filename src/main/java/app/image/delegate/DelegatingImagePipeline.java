/*
 * Hands every overridden pipeline call to another pipeline held in a public field, so the class
 * acts as a forwarding wrapper. Three fetch entry points (a, c and d) fill in default arguments
 * and go through b, which passes the request on. The other overrides (e, f, g, h and i) pass their
 * arguments straight through to the delegate. The field must be assigned before the first
 * overridden call.
 */
package app.image.delegate;

import com.facebook.imagepipeline.cache.InstrumentedMemoryCache;
import com.facebook.imagepipeline.cache.g_2;
import com.facebook.imagepipeline.cache.i_2;

import java.util.Set;

import o5.b;

import u4.e;

import x5.c_2;
import x5.d_2;

/** Pipeline that forwards every call to {@link #delegate}. */
public final class DelegatingImagePipeline extends b {
    /**
     * Read fresh on each call, so reassigning it sends every later call to the new pipeline.
     */
    public b delegate;

    @Override
    public final e a(d_2 imageRequest, Object callerContext, c_2 requestLevel) {
        // Passes null for the listener and for the trailing string, so a and d reach the delegate
        // in exactly the same way.
        return b(imageRequest, callerContext, requestLevel, null, null);
    }

    @Override
    public final e b(d_2 imageRequest, Object callerContext, c_2 lowestPermittedRequestLevel, u5.e requestListener, String str) {
        b pipeline = this.delegate;
        if (pipeline == null) {
            pipeline = null;
        }
        // Every fetch that starts in a, c or d ends up here, so this is where all three leave the
        // class.
        return pipeline.b(imageRequest, callerContext, lowestPermittedRequestLevel, requestListener, str);
    }

    @Override
    public final e c(d_2 imageRequest, String uriString) {
        // The uri string goes in the caller-context slot, and the request level is always
        // FULL_FETCH.
        return b(imageRequest, uriString, c_2.FULL_FETCH, null, null);
    }

    @Override
    public final e d(d_2 imageRequest, Object callerContext, c_2 requestLevel) {
        return b(imageRequest, callerContext, requestLevel, null, null);
    }

    @Override
    public final String e() {
        b pipeline = this.delegate;
        if (pipeline == null) {
            pipeline = null;
        }
        return pipeline.e();
    }

    @Override
    public final i_2 f() {
        b pipeline = this.delegate;
        if (pipeline == null) {
            pipeline = null;
        }
        return pipeline.f();
    }

    @Override
    public final g_2 g() {
        b pipeline = this.delegate;
        if (pipeline == null) {
            pipeline = null;
        }
        return pipeline.g();
    }

    @Override
    public final u5.e h(d_2 imageRequest, u5.e requestListener) {
        b pipeline = this.delegate;
        if (pipeline == null) {
            pipeline = null;
        }
        return pipeline.h(imageRequest, requestListener);
    }

    @Override
    public final e i(d_2 imageRequest, Object callerContext) {
        b pipeline = this.delegate;
        if (pipeline == null) {
            pipeline = null;
        }
        return pipeline.i(imageRequest, callerContext);
    }

    public DelegatingImagePipeline(o5.g_2 source, Set listeners, Set otherListeners, g4.d_2 supplier, InstrumentedMemoryCache memoryCache, g_2 firstCache, g_2 secondCache, o5.c_2 keyFactory) {
        // The arguments only set up the base class, and none of the overrides here read that base
        // state.
        super(source, listeners, otherListeners, supplier, memoryCache, firstCache, secondCache, keyFactory);
    }
}
