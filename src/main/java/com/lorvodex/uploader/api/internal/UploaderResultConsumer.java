/*
 * Routes a value delivered to one ValueAcceptor into one of two UploaderFlow callbacks, passing
 * along the flow and result listener captured at construction.
 */
package com.lorvodex.uploader.api.internal;

import functions.ValueAcceptor;

import com.lorvodex.uploader.api.UploaderResultListener;

import java.util.List;

public final class UploaderResultConsumer implements ValueAcceptor {
    public final int id;

    public final UploaderFlow source;
    public final UploaderResultListener listener;

    public UploaderResultConsumer(UploaderFlow source, UploaderResultListener listener, int id) {
        this.id = id;
        this.source = source;
        this.listener = listener;
    }

    @Override
    public final void accept(Object value) {
        // Id 0 handles a List of requested tokens; every other id treats the value as a Throwable
        // for onTokenRequestError, so the id must match the kind of value that will arrive, or the
        // cast throws.
        switch (id) {
            case 0:
                UploaderFlow.onTokensRequested(source, listener, (List) value);
                return;
            default:
                UploaderFlow.onTokenRequestError(source, listener, (Throwable) value);
                return;
        }
    }
}
