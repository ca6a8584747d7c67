/*
 * Forwards one value from a reactive stream to one of eight static handlers chosen by kind,
 * keeping no other state.
 */
package com.lorvodex.anim.pag;

import com.lorvodex.foundation.framework.v2.coroutie.ControllerCoroutineScope;
import com.lorvodex.longlink.utils.LongLinkDNS;
import com.lorvodex.uploader.api.internal.UploadFlowImpl;
import com.lorvodex.utils.core.ScreenShotListenManager;
import com.lorvodex.widgets.floatlayer.viewer.TipFloatWindow;
import com.lorvodex.xhstheme.utils.ViewExtensionsKt;

import functions.ValueAcceptor;

import okhttp3.ResponseBody;

/**
 * Stateless consumer; {@code kind} selects which static handler receives the value.
 */
public final class ThrowableConsumer implements ValueAcceptor {

    /**
     * Values 0 to 6 select fixed handlers, and any other value, negative ones included, reaches
     * the throttle handler.
     */
    public final int kind;

    public ThrowableConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object payload) {
        // Only kind 2 expects a ResponseBody. Every other kind casts the payload to Throwable, so
        // a mismatched kind and payload fails with ClassCastException.
        switch (kind) {
            case 0:
                PagViewDelegate.onLoadPagAsyncError((Throwable) payload);
                break;
            case 1:
                ControllerCoroutineScope.ignoreError((Throwable) payload);
                break;
            case 2:
                // Kinds 2 and 3 both post to LongLinkDNS, one with the response body and the other
                // with the error.
                LongLinkDNS.postDnsResponse((ResponseBody) payload);
                break;
            case 3:
                LongLinkDNS.postDnsFailure((Throwable) payload);
                break;
            case 4:
                UploadFlowImpl.printThrowable((Throwable) payload);
                break;
            case 5:
                ScreenShotListenManager.reportObservableError((Throwable) payload);
                break;
            case 6:
                TipFloatWindow.ignoreShowError((Throwable) payload);
                break;
            default:
                ViewExtensionsKt.ignoreThrottleError((Throwable) payload);
                break;
        }
    }
}
