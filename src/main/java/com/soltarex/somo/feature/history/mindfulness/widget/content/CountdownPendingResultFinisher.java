/*
 * Finishes a broadcast's PendingResult once a group of asynchronous tasks has completed. The
 * tasks' callbacks share one AtomicInteger, and each call decrements it. Only the call that brings
 * the count to zero finishes the result. Every variant follows that same path.
 */
package com.soltarex.somo.feature.history.mindfulness.widget.content;

import android.content.BroadcastReceiver;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class CountdownPendingResultFinisher implements Function0<Unit> {
    public final int variant;
    public final AtomicInteger pending;
    public final BroadcastReceiver.PendingResult pendingResult;

    public CountdownPendingResultFinisher(AtomicInteger atomicInteger, WidgetInternalActionReceiver widgetInternalActionReceiver, BroadcastReceiver.PendingResult pendingResult, int variant) {
        this.variant = variant;
        this.pending = atomicInteger;
        this.pendingResult = pendingResult;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.variant) {
            case 0: {
                // Example: a count starting at 3 needs three calls. The first two leave 2 and 1,
                // and the third reaches 0 and finishes. A fourth call drops the count to -1 and
                // does nothing, so finish runs once per count that reaches zero.
                if (this.pending.decrementAndGet() == 0) {
                    try {
                        // Any Throwable from finish is dropped, so the callback returns Unit to
                        // its caller either way.
                        this.pendingResult.finish();
                    } catch (Throwable ignoredError) {
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                if (this.pending.decrementAndGet() == 0) {
                    try {
                        this.pendingResult.finish();
                    } catch (Throwable ignoredError) {
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                if (this.pending.decrementAndGet() == 0) {
                    try {
                        this.pendingResult.finish();
                    } catch (Throwable ignoredError) {
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                if (this.pending.decrementAndGet() == 0) {
                    try {
                        this.pendingResult.finish();
                    } catch (Throwable ignoredError) {
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
