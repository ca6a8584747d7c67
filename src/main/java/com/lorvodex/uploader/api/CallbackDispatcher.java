/*
 * Routes one accept(Object) callback to one of three handlers, picked by the type fixed at
 * construction. Target and extra are stored untyped and cast only when dispatched, so each caller
 * must pass objects that match its branch or accept throws ClassCastException.
 */
package com.lorvodex.uploader.api;

import android.view.View;

import com.lorvodex.uploader.api.internal.UploadFlowImpl;
import com.lorvodex.widgets.floatlayer.utils.FloatViewUtils;
import com.lorvodex.widgets.floatlayer.viewer.ViewPrepareListener;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CallbackDispatcher implements bg.f {
    public final int type;
    public final Object target;
    public final Object extra;

    public CallbackDispatcher(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void accept(Object value) {
        // Type 0 expects a List value and type 1 a Throwable. Every other type, negatives
        // included, expects a View.
        switch (this.type) {
            case 0:
                RobusterClient.notifyTokenListResult(
                        (Function0) this.target,
                        (Function1) this.extra,
                        (List) value
                );
                return;

            case 1:
                UploadFlowImpl.onQuickUploadError(
                        (UploadFlowImpl) this.target,
                        (String) this.extra,
                        (Throwable) value
                );
                return;

            default:
                ViewPrepareListener listener = (ViewPrepareListener) this.target;
                FloatViewUtils.prepareViewWhenAttached(
                        listener,
                        this.extra,
                        (View) value
                );
        }
    }
}
