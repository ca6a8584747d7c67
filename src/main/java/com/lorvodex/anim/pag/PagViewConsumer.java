/*
 * Hands a prepared View either to PagViewDelegate's async-load success handler or to a delayed
 * float-view preparation in FloatViewUtils. Which one runs depends on the constructor that built
 * the instance.
 */
package com.lorvodex.anim.pag;

import android.view.View;
import android.view.ViewGroup;

import com.lorvodex.widgets.floatlayer.utils.FloatViewUtils;
import com.lorvodex.widgets.floatlayer.viewer.ViewPrepareListener;

import functions.ValueAcceptor;

/**
 * Receives a prepared {@link View}; the constructor used decides the handler.
 */
public final class PagViewConsumer implements ValueAcceptor {
    public final int kind;
    public final long viewId;
    /**
     * Holds the PagViewDelegate for kind 0 and the ViewPrepareListener for kind 1, and accept
     * casts it back to match.
     */
    public final Object target;
    /**
     * Holds layout params for kind 0 but the PAG file object for kind 1, so this field's meaning
     * follows kind.
     */
    public final Object params;

    public PagViewConsumer(long viewId, PagViewDelegate delegate, ViewGroup.LayoutParams params) {
        this.kind = 0;
        this.viewId = viewId;
        this.target = delegate;
        this.params = params;
    }

    public PagViewConsumer(Object pagFileObj, ViewPrepareListener listener, long viewId) {
        this.kind = 1;
        this.target = listener;
        this.params = pagFileObj;
        this.viewId = viewId;
    }

    @Override
    public final void accept(Object payload) {
        switch (kind) {
            case 0:
                PagViewDelegate.onLoadPagAsyncSuccess(viewId, (PagViewDelegate) target, (ViewGroup.LayoutParams) params, (View) payload);
                break;
            default:
                FloatViewUtils.prepareViewDelayed((ViewPrepareListener) target, params, viewId, (View) payload);
                break;
        }
    }
}
