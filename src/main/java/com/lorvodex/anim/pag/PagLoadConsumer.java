/*
 * Turns the success or failure of a PAG load into a call to one of three static PagViewDelegate
 * handlers. It passes along the start time, PAGInfo and listener fixed at construction.
 */
package com.lorvodex.anim.pag;

import com.lorvodex.anim.IResourceLoadListener;
import com.lorvodex.anim.PAGInfo;

import functions.ValueAcceptor;

/**
 * Receives the outcome of a PAG load; {@code kind} selects the handler.
 */
public final class PagLoadConsumer implements ValueAcceptor {
    public final int kind;
    public final PagViewDelegate delegate;
    public final long startTime;
    public final PAGInfo info;
    public final IResourceLoadListener listener;

    public PagLoadConsumer(PagViewDelegate delegate, long startTime, PAGInfo info, IResourceLoadListener listener, int kind) {
        this.kind = kind;
        this.delegate = delegate;
        this.startTime = startTime;
        this.info = info;
        this.listener = listener;
    }

    @Override
    public final void accept(Object payload) {
        // Kind 0 and the default branch cast the payload to Throwable and throw ClassCastException
        // for anything else. Kind 1 passes the payload on uncast, so any success value is
        // accepted.
        switch (kind) {
            case 0:
                PagViewDelegate.handleLoadPagAnimationWithFontLayerError(delegate, startTime, info, listener, (Throwable) payload);
                break;
            case 1:
                PagViewDelegate.handleLoadPagAnimationSuccess(delegate, startTime, info, listener, payload);
                break;
            default:
                PagViewDelegate.handleLoadPagAnimationError(delegate, startTime, info, listener, (Throwable) payload);
                break;
        }
    }
}
