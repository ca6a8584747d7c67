/*
 * Flow wrapper that, on each collect, wraps the downstream collector in a bk.g0 tagged with a
 * number chosen from variant, then collects the upstream flow into it. Variants 0 to 5 map to tags
 * 2, 3, 4, 5, 6 and 9, and any other variant uses 10. A fresh wrapper is made per collection, so
 * separate collectors share no wrapper state.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class WrappedFlow implements Flow {
    public final int variant;
    /**
     * Source flow; it is collected once per call to collect.
     */
    public final Flow upstream;

    public WrappedFlow(Flow upstream, int variant) {
        this.variant = variant;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (variant) {
            case 0:
                {
                    bk.g0 wrapper = new bk.g0(collector, 2);
                    Object result = upstream.collect(wrapper, continuation);
                    // A suspended upstream passes the suspension marker up; otherwise the upstream
                    // result is dropped and Unit is returned, as in every branch.
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
            case 1:
                {
                    bk.g0 wrapper = new bk.g0(collector, 3);
                    Object result = upstream.collect(wrapper, continuation);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
            case 2:
                {
                    bk.g0 wrapper = new bk.g0(collector, 4);
                    Object result = upstream.collect(wrapper, continuation);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
            case 3:
                {
                    bk.g0 wrapper = new bk.g0(collector, 5);
                    Object result = upstream.collect(wrapper, continuation);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
            case 4:
                {
                    bk.g0 wrapper = new bk.g0(collector, 6);
                    Object result = upstream.collect(wrapper, continuation);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
            case 5:
                {
                    // Tags skip 7 and 8: variant 5 uses 9.
                    bk.g0 wrapper = new bk.g0(collector, 9);
                    Object result = upstream.collect(wrapper, continuation);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
            default:
                {
                    // Variant 6, negative variants and anything larger all use tag 10.
                    bk.g0 wrapper = new bk.g0(collector, 10);
                    Object result = upstream.collect(wrapper, continuation);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
        }
    }
}
