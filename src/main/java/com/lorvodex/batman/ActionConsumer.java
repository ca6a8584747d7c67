/*
 * Hands one received value to one of several static handlers, chosen by an integer kind fixed at
 * construction, and passes the stored Function1 along with it. Kinds 0 to 11 each map to their own
 * handler. Any other kind treats the value as a ScopeEvent.
 */
package com.lorvodex.batman;

import callback.ValueAcceptor;

import com.lorvodex.batman.badge.component.BadgeNumberOPPOImpl;
import com.lorvodex.batman.monitor.ScreenStatusMonitor;
import com.lorvodex.foundation.framework.v2.ext.LifecycleScopeProviderExtensionKt;

import kotlin.jvm.functions.Function1;

import scope.ScopeEvent;

public final class ActionConsumer implements ValueAcceptor {
    /**
     * Set once in the constructor; values 0 to 11 pick a named handler in accept, and every other
     * value, negatives included, falls through to the default branch.
     */
    public final int kind;

    /**
     * Not called here, only passed on unchanged to whichever handler accept picks.
     */
    public final Function1 callback;

    public ActionConsumer(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    // Routes the value to the handler selected by kind.
    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                BatmanPushManager.forwardResult(obj, callback);
                return;
            case 1:
                BatmanPushManager.forwardEvent(obj, callback);
                return;
            case 2:
                BatmanPushManager.forwardValue(obj, callback);
                return;
            case 3:
                BatmanPushManager.forwardItem(obj, callback);
                return;
            case 4:
                PushTracker.trackResult(obj, callback);
                return;
            case 5:
                PushTracker.trackEvent(obj, callback);
                return;
            case 6:
                PushTracker.trackValue(obj, callback);
                return;
            case 7:
                PushTracker.trackItem(obj, callback);
                return;
            case 8:
                BadgeNumberOPPOImpl.applyBadgeResult(obj, callback);
                return;
            case 9:
                BadgeNumberOPPOImpl.applyBadgeValue(obj, callback);
                return;
            case 10:
                ScreenStatusMonitor.handleScreenEvent(obj, callback);
                return;
            case 11:
                ScreenStatusMonitor.handleScreenValue(obj, callback);
                return;
            default:
                // Reached for any kind outside 0 to 11. The cast throws ClassCastException if obj
                // is a non-null value of another type, while a null obj passes the cast.
                LifecycleScopeProviderExtensionKt.dispatchScopeEvent(callback, (ScopeEvent) obj);
                return;
        }
    }
}
